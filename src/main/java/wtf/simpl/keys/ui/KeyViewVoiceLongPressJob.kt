package wtf.simpl.keys.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import kotlinx.coroutines.delay

suspend fun keyViewVoiceLongPressJob(
    performHaptic: (HapticFeedbackType) -> Unit,
    isPressedState: MutableState<Boolean>,
    voiceLongPressTriggeredState: MutableState<Boolean>,
    currentOnVoiceLongPress: State<(() -> Unit)?>,
) {
    // The voice hold threshold is a fixed 500ms, not configurable like the accent delay.
    delay(500L)
    // Only trigger the voice action if the key is still held after the delay
    if (isPressedState.value) {
        // The flag is set before the callback so the release handler can tell a long press
        // happened.
        voiceLongPressTriggeredState.value = true
        performHaptic(HapticFeedbackType.LongPress)
        currentOnVoiceLongPress.value?.invoke()
    }
}
