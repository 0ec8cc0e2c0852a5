package wtf.simpl.keys.ui

import wtf.simpl.keys.core.PendingRecordingManager

/**
 * Drop a single pending recording without retrying.
 */
internal suspend fun dropPendingRecording(recording: PendingRecordingManager.PendingRecording) {
    // Drops the recording without trying transcription again.
    PendingRecordingManager.dropRecording(recording)
}
