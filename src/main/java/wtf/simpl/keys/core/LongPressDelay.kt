/*
 * Three fixed long-press durations in milliseconds, increasing from SHORT to LONG.
 */
package wtf.simpl.keys.core

enum class LongPressDelay(val milliseconds: Int) {
    SHORT(200), NORMAL(300), LONG(400)
}
