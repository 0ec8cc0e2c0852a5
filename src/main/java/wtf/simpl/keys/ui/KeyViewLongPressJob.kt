/*
 * Waits out the accent delay, then, if the key is still held, flags the popup as shown, opens it
 * with the key's current variants, position, size and label, and fires a long-press haptic. State
 * values are read after the delay, so they reflect the moment of triggering.
 */
package wtf.simpl.keys.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.unit.IntSize
import kotlinx.coroutines.delay

suspend fun keyViewLongPressJob(
    accentShowDelay: Long,
    accentPopupState: AccentPopupState?,
    isTopRow: Boolean,
    performHaptic: (HapticFeedbackType) -> Unit,
    isPressedState: MutableState<Boolean>,
    showAccentPopupState: MutableState<Boolean>,
    currentAccentVariants: State<List<String>>,
    keyPositionInRoot: MutableState<Offset>,
    keySize: MutableState<IntSize>,
    currentDisplayText: State<String>,
) {
    // Cancelling the job during this wait skips the popup entirely.
    delay(accentShowDelay)
    // Only show the accent popup if the key is still held after the delay
    if (isPressedState.value) {
        showAccentPopupState.value = true
        // With a null accentPopupState the flag is still set and the haptic still fires, but no
        // popup opens.
        accentPopupState?.show(
            variants = currentAccentVariants.value,
            position = keyPositionInRoot.value,
            size = keySize.value,
            base = currentDisplayText.value,
            isTopRow = isTopRow
        )
        performHaptic(HapticFeedbackType.LongPress)
    }
}
