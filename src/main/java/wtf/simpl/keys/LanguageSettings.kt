package wtf.simpl.keys

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wtf.simpl.keys.core.FeatureFlags
import wtf.simpl.keys.core.KeyboardState
import wtf.simpl.keys.core.Language

/**
 * The keyboard's languages: the enabled ones in the order the space bar cycles through them, each
 * movable up or down, then every language with a switch. A language is on when
 * [KeyboardState.getActiveLanguages] includes it, that is when its feature flag is on and it is
 * among the enabled languages; switching it on sets both. The last language on cannot be switched
 * off.
 */
@Composable
fun LanguageSettings(keyboardState: KeyboardState) {
    val state by keyboardState.state.collectAsState()
    var flagChanges by remember { mutableIntStateOf(0) }
    val active = remember(state, flagChanges) { keyboardState.getActiveLanguages() }
    val enabled = state.enabledLanguages.ifEmpty { active.map { it.name }.toSet() }

    SettingsPage {
        SettingsHeading("Order")
        active.forEachIndexed { index, language ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(language.displayName, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f).padding(vertical = 8.dp))
                IconButton(onClick = { keyboardState.setLanguageOrder(moved(active, index, index - 1)) }, enabled = index > 0) {
                    Icon(Icons.Default.KeyboardArrowUp, contentDescription = "Move ${language.displayName} up")
                }
                IconButton(onClick = { keyboardState.setLanguageOrder(moved(active, index, index + 1)) }, enabled = index < active.lastIndex) {
                    Icon(Icons.Default.KeyboardArrowDown, contentDescription = "Move ${language.displayName} down")
                }
            }
        }

        SettingsHeading("Languages")
        Language.entries.forEach { language ->
            val on = language in active
            SettingSwitch(
                title = language.displayName,
                subtitle = language.settingLabel(),
                checked = on,
                enabled = !on || active.size > 1,
                onCheckedChange = { switchOn ->
                    if (switchOn) {
                        languageFlag(language)?.let { FeatureFlags.setEnabled(true, it) }
                        flagChanges++
                        keyboardState.setEnabledLanguages(enabled + language.name)
                    } else {
                        keyboardState.setEnabledLanguages(enabled - language.name)
                    }
                },
            )
        }
    }
}

/** The names of [languages] with the one at [from] moved to [to]. */
private fun moved(languages: List<Language>, from: Int, to: Int): List<String> =
    languages.map { it.name }.toMutableList().apply { add(to, removeAt(from)) }

/** The `<LANGUAGE>_INPUT` flag [Language.isFeatureFlagEnabled] reads; English and Chinese have none. */
internal fun languageFlag(language: Language): FeatureFlags.Feature? =
    FeatureFlags.Feature.entries.firstOrNull { it.name == "${language.name}_INPUT" }
