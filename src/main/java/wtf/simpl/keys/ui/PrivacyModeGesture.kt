/*
 * Handles one press on a key: it waits for the first touch, marks the key pressed with a haptic
 * tick, waits until every pointer has lifted, and then fires the current tap callback.
 */
package wtf.simpl.keys.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal suspend fun AwaitPointerEventScope.privacyModeGesture(
    hapticFeedback: HapticFeedback,
    isPressed: MutableState<Boolean>,
    currentOnTap: State<() -> Unit>,
) {
    awaitFirstDown()
    isPressed.value = true
    hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
    try {
        var event = awaitPointerEvent()
        while (event.changes.any { it.pressed }) {
            event = awaitPointerEvent()
        }
        currentOnTap.value.invoke()
    } finally {
        // This runs even when the gesture is cancelled or the callback throws, so the key is never
        // left drawn as pressed.
        isPressed.value = false
    }
}
