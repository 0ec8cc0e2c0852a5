package wtf.simpl.keys

import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Whether voice dictation may use the microphone, and a button that asks for it. */
@Composable
fun MicrophoneSettings(hasAudioPermission: Boolean, onRequestAudioPermission: () -> Unit) {
    SettingsPage {
        Text(
            if (hasAudioPermission) "Microphone access allowed" else "Microphone access not allowed",
            style = MaterialTheme.typography.bodyLarge,
        )
        Text("Voice dictation records through the microphone.", style = MaterialTheme.typography.bodySmall)
        if (!hasAudioPermission) {
            Button(onClick = onRequestAudioPermission) { Text("Allow microphone") }
        }
    }
}
