package wtf.simpl.keys

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import wtf.simpl.keys.core.PendingRecordingManager
import wtf.simpl.keys.ui.CopyTranscriptionAction
import wtf.simpl.keys.ui.RetryRecordingAction
import wtf.simpl.keys.ui.dropAllPendingRecordings
import wtf.simpl.keys.ui.dropPendingRecording

/**
 * The pending recordings: recordings whose transcription failed, kept for a retry. The settings
 * list opens it, and so does the keyboard's notice (`show_pending_recordings`). Each recording can
 * be retried (its failed segments, or the whole recording), have its text copied, or be dropped;
 * one retry runs at a time. Outcomes show in a snackbar at the bottom.
 */
@Composable
fun PendingRecordingsScreen() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val recordings = PendingRecordingManager.recordings.collectAsState()
    val retryingRecordingId = remember { mutableStateOf<String?>(null) }
    val retryProgress = remember { mutableStateOf<String?>(null) }
    val snackbarMessage = remember { mutableStateOf<String?>(null) }
    val snackbarIsError = remember { mutableStateOf(false) }
    val onRetrySuccess: (String) -> Unit = {
        snackbarMessage.value = "Transcribed and copied to clipboard"
        snackbarIsError.value = false
    }

    Box(Modifier.fillMaxSize()) {
        SettingsPage {
            if (recordings.value.isEmpty()) {
                Text("No pending recordings", style = MaterialTheme.typography.bodyLarge)
            } else {
                OutlinedButton(onClick = { scope.launch { dropAllPendingRecordings(recordings) } }) { Text("Drop all") }
            }
            recordings.value.forEach { recording ->
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                        Text(recording.displayDescription, style = MaterialTheme.typography.titleSmall)
                        recording.segmentStatusDescription?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                        recording.transcribedText?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
                        recording.lastError?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error) }
                        if (retryingRecordingId.value == recording.id) {
                            Text(retryProgress.value.orEmpty(), style = MaterialTheme.typography.bodySmall)
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                            TextButton(
                                onClick = RetryRecordingAction(
                                    scope, recording, context, onRetrySuccess,
                                    retryingRecordingId, retryProgress, snackbarMessage, snackbarIsError,
                                ),
                                enabled = retryingRecordingId.value == null,
                            ) { Text("Retry") }
                            TextButton(onClick = CopyTranscriptionAction(recording, context, snackbarMessage, snackbarIsError)) { Text("Copy") }
                            TextButton(
                                onClick = { scope.launch { dropPendingRecording(recording) } },
                                enabled = retryingRecordingId.value != recording.id,
                            ) { Text("Drop") }
                        }
                    }
                }
            }
        }
        snackbarMessage.value?.let { message ->
            Snackbar(
                modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                containerColor = if (snackbarIsError.value) MaterialTheme.colorScheme.errorContainer else SnackbarDefaults.color,
                contentColor = if (snackbarIsError.value) MaterialTheme.colorScheme.onErrorContainer else SnackbarDefaults.contentColor,
                action = { TextButton(onClick = { snackbarMessage.value = null }) { Text("Dismiss") } },
            ) { Text(message) }
        }
    }
}
