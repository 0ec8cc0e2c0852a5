package wtf.simpl.keys.core

/**
 * Configuration for haptic feedback patterns assigned to different types of key actions.
 *
 * Each property corresponds to a specific type of key action.
 *
 * @property keyDown Haptic pattern for regular character key presses. Default is [HapticPattern.CLICK].
 * @property space Haptic pattern for the space key press. Default is [HapticPattern.TICK].
 * @property delete Haptic pattern for the backspace/delete key press. Default is [HapticPattern.THUMP].
 * @property send Haptic pattern for the enter/confirm/send key press. Default is [HapticPattern.POP].
 * @property suggestions Haptic pattern for tapping on suggestions. Default is [HapticPattern.TICK].
 *
 * @see HapticPattern
 * @see HapticPatternManager
 */
data class HapticPatternConfig(
    val keyDown: HapticPattern = HapticPattern.CLICK,
    val space: HapticPattern = HapticPattern.TICK,
    val delete: HapticPattern = HapticPattern.THUMP,
    val send: HapticPattern = HapticPattern.POP,
    val suggestions: HapticPattern = HapticPattern.TICK
)
