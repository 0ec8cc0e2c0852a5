package wtf.simpl.keys.core

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.util.Log

/**
 * Manages haptic feedback patterns for the keyboard.
 *
 * Plays vibration waveforms built from each pattern's timing and amplitude arrays.
 * Patterns are skipped on devices without vibration support.
 *
 * ## Default Patterns
 * - **CLICK**: regular key presses
 * - **THUMP**: delete actions
 * - **TICK**: space key and suggestions
 * - **POP**: enter/send actions
 *
 * @param context Context for accessing the vibrator service
 */
class HapticPatternManager(
    context: Context
) {

    /**
     * Suppression covers the pre-S branch, where VIBRATOR_SERVICE is the only way to reach the
     * vibrator.
     */
    @Suppress("DEPRECATION")
    private val vibrator: Vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Perform haptic feedback for a key action using the appropriate pattern.
     *
     * @param action The key action type
     * @param config The current haptic pattern configuration
     */
    fun performForKeyAction(action: KeyAction, config: HapticPatternConfig) {
        // Enter and Confirm share the send pattern; every action not listed falls back to keyDown.
        val pattern = when (action) {
            KeyAction.Space -> config.space
            KeyAction.Backspace -> config.delete
            KeyAction.Enter, KeyAction.Confirm -> config.send
            else -> config.keyDown
        }
        perform(pattern)
    }

    /**
     * Perform haptic feedback for a suggestion tap using the configured pattern.
     *
     * @param config The current haptic pattern configuration
     */
    fun performForSuggestionTap(config: HapticPatternConfig) {
        perform(config.suggestions)
    }

    /**
     * Perform the given haptic pattern.
     *
     * @param pattern The pattern to perform
     */
    fun perform(pattern: HapticPattern) {
        if (pattern == HapticPattern.NONE) {
            return
        }

        // An empty timings array cannot form a waveform, so it is treated like NONE and nothing
        // plays.
        if (pattern.timings.isEmpty()) {
            return
        }

        // Devices without a vibrator return early instead of building an effect that could not
        // play.
        if (!vibrator.hasVibrator()) {
            return
        }

        // Any failure in building or playing the effect is logged and swallowed, so haptics never
        // interrupt typing.
        try {
            // Repeat index -1: play the waveform once
            val effect = VibrationEffect.createWaveform(
                pattern.timings,
                pattern.amplitudes,
                -1
            )
            vibrator.vibrate(effect)
        } catch (e: Exception) {
            Log.w(TAG, "Failed to perform haptic pattern ${pattern.name}", e)
        }
    }

    companion object {
        private const val TAG = "HapticPatternManager"
    }
}
