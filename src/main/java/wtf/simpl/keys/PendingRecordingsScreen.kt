package wtf.simpl.keys

import androidx.compose.runtime.Composable

/**
 * The pending recordings: recordings whose transcription failed, kept for a retry. The settings
 * list opens it, and so does the keyboard's notice (`show_pending_recordings`).
 */
@Composable
fun PendingRecordingsScreen() {
    SettingsPage { }
}
