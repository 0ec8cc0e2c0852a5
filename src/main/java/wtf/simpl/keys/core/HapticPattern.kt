/*
 * Named vibration patterns, each with equal-length timing and amplitude arrays and a display
 * label.
 */
package wtf.simpl.keys.core

enum class HapticPattern(
    val timings: LongArray,
    val amplitudes: IntArray,
    val displayName: String
) {
    /**
     * NONE has empty arrays, so it describes no steps.
     */
    NONE(longArrayOf(), intArrayOf(), "Off"),
    CLICK(longArrayOf(0, 10), intArrayOf(0, 80), "Click"),
    TICK(longArrayOf(0, 5), intArrayOf(0, 40), "Tick"),
    THUMP(longArrayOf(0, 20), intArrayOf(0, 120), "Thump"),
    POP(longArrayOf(0, 8, 40, 12), intArrayOf(0, 100, 0, 60), "Pop")
}
