package wtf.simpl.keys.core

import android.content.Context
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager

/**
 * Accessibility helper for announcing keyboard state changes to screen readers.
 */
object AccessibilityAnnouncement {

    /**
     * Announces a message to screen reader users.
     */
    fun announce(view: View, message: String) {
        view.announceForAccessibility(message)
    }

    /**
     * Announces an accessibility event for screen readers.
     */
    fun announce(context: Context, message: String) {
        // With no AccessibilityManager available, the announcement is dropped without error.
        val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            ?: return

        // When no accessibility service is enabled, no event is built or sent.
        if (!accessibilityManager.isEnabled) return

        // The event carries only the type and the text; no source view is attached, so it is sent
        // through the manager and not through a view.
        val event = AccessibilityEvent.obtain().apply {
            eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            text.add(message)
        }
        accessibilityManager.sendAccessibilityEvent(event)
    }

    /**
     * Announces language change.
     * Example: "Switched to <language name>"
     */
    fun announceLanguageChange(context: Context, language: Language) {
        // The message text is fixed English with the language's displayName inserted, e.g. a
        // displayName of "Deutsch" gives "Switched to Deutsch".
        val message = "Switched to ${language.displayName}"
        announce(context, message)
    }

    /**
     * Announces shift state change.
     * Example: "Lowercase", "Shift on", "Caps lock on"
     */
    fun announceShiftStateChange(context: Context, shiftState: ShiftState, language: Language) {
        // The when has no else branch, so adding a ShiftState value without a message here will
        // not compile. The language parameter is not used in building the message.
        val message = when (shiftState) {
            ShiftState.LOWERCASE -> "Lowercase"
            ShiftState.SHIFTED -> "Shift on"
            ShiftState.CAPS_LOCK -> "Caps lock on"
        }
        announce(context, message)
    }

    /**
     * Announces voice dictation state change.
     * Example: "Recording started", "Recording stopped"
     */
    fun announceVoiceDictationStateChange(context: Context, isRecording: Boolean) {
        val message = if (isRecording) {
            "Recording started"
        } else {
            "Recording stopped"
        }
        announce(context, message)
    }

    /**
     * Announces voice dictation transcription complete.
     */
    fun announceTranscriptionComplete(context: Context, success: Boolean) {
        val message = if (success) {
            "Transcription complete"
        } else {
            "Transcription failed"
        }
        announce(context, message)
    }

    /**
     * Announces input mode change (letters/numbers/symbols).
     */
    fun announceInputModeChange(context: Context, mode: InputMode) {
        // The same exhaustive when applies to InputMode: any new mode needs a message here.
        val message = when (mode) {
            InputMode.LETTERS -> "Letters mode"
            InputMode.NUMBERS -> "Numbers mode"
            InputMode.SYMBOLS -> "Symbols mode"
        }
        announce(context, message)
    }

    /**
     * Announces network status for voice dictation.
     */
    fun announceNetworkChange(context: Context, isAvailable: Boolean) {
        // Only loss of network is announced; regaining it stays silent.
        if (!isAvailable) {
            announce(context, "Network unavailable, voice dictation disabled")
        }
    }
}
