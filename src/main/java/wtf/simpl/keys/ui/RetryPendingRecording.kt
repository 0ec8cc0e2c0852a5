/*
 * Retries transcription of one pending recording and reports its state through two shared Compose
 * states. retryingId marks which recording is busy, and retryProgress holds the status text that
 * the dictation's progress callback updates. The recording's stored failed-segment data decides
 * whether only those segments or the whole audio file is retried. Success marks the recording
 * done, partial success stores the new segment split, and both pass any text to onRetrySuccess.
 */
package wtf.simpl.keys.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import wtf.simpl.keys.core.AccountService
import wtf.simpl.keys.core.GroqVoiceDictation
import wtf.simpl.keys.core.PendingRecordingManager

/**
 * Retry transcription for a single pending recording.
 * Handles both segmented and full recording retries.
 */
internal suspend fun retryPendingRecording(
    recording: PendingRecordingManager.PendingRecording,
    context: android.content.Context,
    onRetrySuccess: (String) -> Unit,
    retryingId: MutableState<String?>,
    retryProgress: MutableState<String?>
) {
    retryingId.value = recording.id
    retryProgress.value = "Transcribing..."

    val audioFile = PendingRecordingManager.getAudioFile(recording)
    // With no audio file there is nothing to retry, so clearing both states ends the busy display.
    if (audioFile == null) {
        retryingId.value = null
        retryProgress.value = null
        return
    }

    val voiceDictation = GroqVoiceDictation(
        context = context,
        accountService = AccountService(context)
    )

    // For example, 3 of 4 segments done gives 75%, and a total of 0 shows 100% instead of dividing
    // by zero.
    voiceDictation.setOnProgressUpdate { completed, total ->
        val percent = if (total > 0) (completed * 100 / total) else 100
        retryProgress.value = "Transcribing... $percent%"
    }

    // A segment retry needs all three fields, and a missing totalSegments falls back to 1.
    val result = if (recording.hasSegmentInfo && recording.failedSegmentIndices != null && recording.successfulSegments != null) {
        retryProgress.value = "Retrying ${recording.failedSegmentCount} failed segments..."
        voiceDictation.retryFailedSegments(
            audioFile = audioFile,
            failedSegmentIndices = recording.failedSegmentIndices!!,
            existingSegments = recording.successfulSegments!!,
            totalSegments = recording.totalSegments ?: 1
        )
    } else {
        voiceDictation.retryFullRecording(audioFile)
    }

    // Both states are cleared for every result type before the result is inspected.
    retryingId.value = null
    retryProgress.value = null

    // An Error result changes nothing, so the stored recording is left untouched.
    when (result) {
        is GroqVoiceDictation.DictationResult.Success -> {
            PendingRecordingManager.markAsSuccessful(recording, result.text)
            onRetrySuccess(result.text)
        }
        is GroqVoiceDictation.DictationResult.PartialSuccess -> {
            val newFailedIndices = result.failedSegments
            // The segments transcribed so far are stored by index; the still-failing ones are
            // stored as failed indices only, so a later retry targets just those.
            val newSegments = result.successfulSegments

            PendingRecordingManager.updateAfterSegmentRetry(
                recording = recording,
                successfulSegments = newSegments,
                failedIndices = newFailedIndices,
                errorMessage = result.errorMessage
            )

            // Empty partial text is not passed to the callback.
            if (result.text.isNotEmpty()) {
                onRetrySuccess(result.text)
            }
        }
        is GroqVoiceDictation.DictationResult.Error -> {
        }
    }
}
