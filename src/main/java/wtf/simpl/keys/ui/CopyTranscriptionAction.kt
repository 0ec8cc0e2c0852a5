/*
 * Copies a recording's transcription to the clipboard when it is invoked as a no-argument
 * function. It prefers the full transcribed text and falls back to the recording's successful
 * segments, and it shows a confirmation snackbar only when it copies something.
 */
package wtf.simpl.keys.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.compose.runtime.MutableState

import wtf.simpl.keys.core.PendingRecordingManager

/** Copy transcribed text to clipboard */
internal class CopyTranscriptionAction(
    private val recording: PendingRecordingManager.PendingRecording,
    private val context: Context,
    private val snackbarMessage: MutableState<String?>,
    private val snackbarIsError: MutableState<Boolean>,
) : () -> Unit
{
	override fun invoke()
	{
		// A blank transcribedText counts as missing. Segments are sorted by key and joined with
		// single spaces, so {2:"b", 0:"a"} gives "a b".
		val textToCopy = recording.transcribedText?.takeIf { it.isNotEmpty() }
			?: recording.successfulSegments
				?.entries
				?.sortedBy { it.key }
				?.joinToString(" ") { it.value }
				?.takeIf { it.isNotEmpty() }

		// When neither source gives text, nothing is copied and the snackbar is left as it was.
		if (textToCopy != null)
		{
			val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
			val clip = ClipData.newPlainText("Transcription", textToCopy)
			clipboard.setPrimaryClip(clip)

			snackbarMessage.value = "Text copied to clipboard"
			snackbarIsError.value = false
		}
	}
}
