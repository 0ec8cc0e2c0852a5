/*
 * Reduces each emitted list of pending recordings to one flag and stores it in the service's
 * keyboard state.
 */
package wtf.simpl.keys.service

/**
 * Collector that updates KeyboardState with recording state.
 */
class PendingRecordingsCollector(
    private val service: wtf.simpl.keys.service.PolyglotInputMethodService
) : kotlinx.coroutines.flow.FlowCollector<List<wtf.simpl.keys.core.PendingRecordingManager.PendingRecording>> {
    override suspend fun emit(recordings: List<wtf.simpl.keys.core.PendingRecordingManager.PendingRecording>) {
        // The flag is true when at least one recording was not successful; an empty list gives
        // false.
        service.keyboardState.setPendingRecordings(recordings.any { !it.wasSuccessful })
    }
}
