package wtf.simpl.keys

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wtf.simpl.keys.core.KeyboardState

/** The sections of the settings app, in the order the list shows them. */
enum class SettingsSection(val title: String) {
    KEYBOARD("Keyboard"),
    LANGUAGES("Languages"),
    ACCOUNT("Account"),
    API_KEYS("API keys"),
    MICROPHONE("Microphone"),
    HELP("Help"),
    FEEDBACK("Feedback & Support"),
    DEVELOPER("Developer"),
    PENDING_RECORDINGS("Pending recordings"),
    CUSTOM_DICTIONARY("Custom dictionary"),
    SHORTCUTS("Shortcuts"),
    ANALYTICS("Analytics"),
    TYPING_INSIGHTS("Typing insights"),
    ONBOARDING("Show Onboarding Again"),
}

/**
 * The settings app: the list of sections, or the open section with a way back to the list. The
 * system back gesture also returns to the list. [showPendingRecordings] opens the pending
 * recordings directly, as the keyboard's notice asks.
 */
@Composable
fun SettingsScreen(
    keyboardState: KeyboardState,
    onRequestAudioPermission: () -> Unit,
    hasAudioPermission: Boolean,
    showPendingRecordings: Boolean,
) {
    var section by rememberSaveable { mutableStateOf<SettingsSection?>(null) }
    LaunchedEffect(showPendingRecordings) {
        if (showPendingRecordings) section = SettingsSection.PENDING_RECORDINGS
    }

    val open = section
    if (open == null) {
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
            Text(
                text = "Polyglot Keyboard",
                style = MaterialTheme.typography.headlineSmall,
                modifier = Modifier.padding(16.dp),
            )
            SettingsSection.entries.forEach { entry ->
                Text(
                    text = entry.title,
                    style = MaterialTheme.typography.bodyLarge,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { section = entry }
                        .padding(16.dp),
                )
                HorizontalDivider()
            }
        }
        return
    }

    BackHandler { section = null }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { section = null }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
            Text(open.title, style = MaterialTheme.typography.titleLarge)
        }
        when (open) {
            SettingsSection.KEYBOARD -> KeyboardSettings(keyboardState)
            SettingsSection.LANGUAGES -> LanguageSettings(keyboardState)
            SettingsSection.ACCOUNT -> AccountSettings()
            SettingsSection.API_KEYS -> ApiKeySettings(keyboardState)
            SettingsSection.MICROPHONE -> MicrophoneSettings(hasAudioPermission, onRequestAudioPermission)
            SettingsSection.HELP -> HelpSettings()
            SettingsSection.FEEDBACK -> FeedbackSettings()
            SettingsSection.DEVELOPER -> DeveloperSettings(keyboardState)
            SettingsSection.PENDING_RECORDINGS -> PendingRecordingsScreen()
            SettingsSection.CUSTOM_DICTIONARY -> CustomDictionaryScreen(keyboardState)
            SettingsSection.SHORTCUTS -> ShortcutsScreen(keyboardState)
            SettingsSection.ANALYTICS -> AnalyticsSettings()
            SettingsSection.TYPING_INSIGHTS -> wtf.simpl.keys.ui.TypingInsightsView()
            SettingsSection.ONBOARDING -> wtf.simpl.keys.ui.OnboardingView(keyboardState) { section = null }
        }
    }
}
