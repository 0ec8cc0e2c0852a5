/*
 * Drops each recording held in a Compose state list through PendingRecordingManager, one after
 * another.
 */
package wtf.simpl.keys.ui

import androidx.compose.runtime.State
import wtf.simpl.keys.core.PendingRecordingManager

/**
 * Drop all pending recordings.
 */
internal suspend fun dropAllPendingRecordings(
    recordings: State<List<PendingRecordingManager.PendingRecording>>
) {
    // The list is read once at the start, and an empty list drops nothing.
    recordings.value.forEach { recording ->
        PendingRecordingManager.dropRecording(recording)
    }
}
