/*
 * Retries the transcription of a pending recording inside the given coroutine scope and reports
 * progress through shared Compose state. invoke marks the recording as retrying and loads its
 * audio. It then runs either a failed-segments-only retry or a full retry on a new dictation
 * instance, clears the retrying state and hands the result to handle. handle stores the outcome
 * with PendingRecordingManager and copies successful text to the clipboard. It forwards any text
 * to the optional callback and sets the snackbar for partial results and errors.
 */
package wtf.simpl.keys.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import wtf.simpl.keys.core.AccountService
import wtf.simpl.keys.core.GroqVoiceDictation
import wtf.simpl.keys.core.PendingRecordingManager

internal class RetryRecordingAction(
    private val scope: CoroutineScope,
    private val recording: PendingRecordingManager.PendingRecording,
    private val context: Context,
    private val onRetrySuccess: ((String) -> Unit)?,
    private val retryingRecordingId: MutableState<String?>,
    private val retryProgress: MutableState<String?>,
    private val snackbarMessage: MutableState<String?>,
    private val snackbarIsError: MutableState<Boolean>,
) : () -> Unit
{
	override fun invoke()
	{
		scope.launch {
			// The retrying id and progress are set before any work. Both exits (missing file and
			// finished retry) reset them to null so the UI leaves the retrying state.
			retryingRecordingId.value = recording.id
			retryProgress.value = "Starting..."

			val audioFile = PendingRecordingManager.getAudioFile(recording)
			if (audioFile == null) {
				snackbarMessage.value = "Recording file not found"
				snackbarIsError.value = true
				retryingRecordingId.value = null
				retryProgress.value = null
				// Returns before a dictation instance is created, so no transcription is
				// attempted.
				return@launch
			}

			// Create a fresh dictation instance for retry
			val dictation = GroqVoiceDictation(context, AccountService(context))

			dictation.onProgressUpdate =
				{ current, total ->
					val percentage = if (recording.hasSegmentInfo) {
						// In segment mode the percentage uses failedSegmentCount instead of the
						// callback's total, so current 2 with 4 failed segments shows 50%. A zero
						// divisor shows 100 rather than dividing by zero.
						if (recording.failedSegmentCount > 0) (current * 100) / recording.failedSegmentCount else 100
					} else {
						if (total > 0) (current * 100) / total else 100
					}
					retryProgress.value = if (recording.hasSegmentInfo) {
						"Retrying failed segments... $percentage%"
					} else {
						"Transcribing... $percentage%"
					}
				}

			// A segment-only retry needs all three conditions: segment info, failed indices and
			// successful segments. If any one is missing, the whole file is transcribed again.
			val result = if (recording.hasSegmentInfo
			                 && recording.failedSegmentIndices != null
			                 && recording.successfulSegments != null)
			{
				// Retry failed segments only
				retryProgress.value = "Retrying ${recording.failedSegmentCount} failed segments..."
				// When totalSegments is null, a total of 1 is passed.
				dictation.retryFailedSegments(
						audioFile,
						recording.failedSegmentIndices,
						recording.successfulSegments,
						recording.totalSegments ?: 1,
						null
					)
			}
			else
			{
				// Retry full recording
				retryProgress.value = "Transcribing..."
				dictation.retryFullRecording(audioFile, null)
			}

			// The progress state is cleared before handle runs, so the indicator is already gone
			// while the outcome is being stored.
			retryingRecordingId.value = null
			retryProgress.value = null

			handle(result)
		}
	}

	/** Stores the outcome of a retry with the recording and shows it. */
	internal suspend fun handle(result: GroqVoiceDictation.DictationResult)
	{
		// On success the snackbar is not changed. Only the partial and error branches set it, and
		// both set it as an error.
		when (result)
		{
			is GroqVoiceDictation.DictationResult.Success ->
			{
				// Mark recording as successful
				PendingRecordingManager.markAsSuccessful(recording, result.text)

				val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
				val clip = ClipData.newPlainText("Transcription", result.text)
				clipboard.setPrimaryClip(clip)

				if (onRetrySuccess != null)
				{
					onRetrySuccess.invoke(result.text)
				}
			}

			is GroqVoiceDictation.DictationResult.PartialSuccess ->
			{
				// The segments transcribed so far are stored by index; the still-failing ones are
				// stored as failed indices only, so a later retry targets just those.
				val updatedSegments = result.successfulSegments

				// Replaces the recording's stored segments and failed indices with this retry's
				// results and keeps its error message.
				PendingRecordingManager.updateAfterSegmentRetry(
					recording,
					updatedSegments,
					result.failedSegments,
					result.errorMessage
				)

				// If there's partial text, pass it on
				if (result.text.isNotEmpty())
				{
					if (onRetrySuccess != null)
					{
						onRetrySuccess.invoke(result.text)
					}
				}

				// The count comes from the segments that still failed after this retry, not from
				// the earlier failure count.
				snackbarMessage.value = "${result.failedSegments.size} segments still failing"
				snackbarIsError.value = true
			}

			is GroqVoiceDictation.DictationResult.Error ->
			{
				snackbarMessage.value = result.message
				snackbarIsError.value = true
			}
		}
	}
}
