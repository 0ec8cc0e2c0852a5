package wtf.simpl.keys

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wtf.simpl.keys.core.AutoCorrectionLevel
import wtf.simpl.keys.core.BackspaceDelay
import wtf.simpl.keys.core.ChineseInputMode
import wtf.simpl.keys.core.ChineseVariant
import wtf.simpl.keys.core.EnhancedEditingDomain
import wtf.simpl.keys.core.HapticIntensity
import wtf.simpl.keys.core.HapticPattern
import wtf.simpl.keys.core.KeySizeProfile
import wtf.simpl.keys.core.KeyboardHeight
import wtf.simpl.keys.core.KeyboardState
import wtf.simpl.keys.core.LongPressDelay
import wtf.simpl.keys.core.SoundProfile
import wtf.simpl.keys.core.ThemeMode

/**
 * Every setting [KeyboardState] persists, each changed through its setter. The keyboard's own
 * [KeyboardState] picks the change up through its preference listener.
 */
@Composable
fun KeyboardSettings(keyboardState: KeyboardState) {
    val state by keyboardState.state.collectAsState()
    var confirmReset by remember { mutableStateOf(false) }

    SettingsPage {
        SettingsHeading("Appearance")
        SettingChoice("Theme", ThemeMode.entries, state.themeMode, { it.settingLabel() }, keyboardState::setThemeMode)
        SettingChoice("Keyboard height", KeyboardHeight.entries, state.keyboardHeight, { it.settingLabel() }, keyboardState::setKeyboardHeight)
        SettingChoice("Key size", KeySizeProfile.entries, state.keySizeProfile, { it.settingLabel() }, keyboardState::setKeySizeProfile)
        SettingSwitch("Reduced motion", state.isReducedMotionEnabled, keyboardState::setReducedMotionEnabled)

        SettingsHeading("Typing")
        SettingChoice("Auto-correction", AutoCorrectionLevel.entries, state.autoCorrectionLevel, { it.settingLabel() }, keyboardState::setAutoCorrectionLevel)
        SettingSwitch("Auto-capitalisation", state.isAutoCapitalizationEnabled, keyboardState::setAutoCapitalizationEnabled)
        SettingSwitch("Double-space period", state.isDoubleSpacePeriodEnabled, keyboardState::setDoubleSpacePeriodEnabled)
        SettingStepper("Suggestions", state.suggestionCount, 1..10, keyboardState::setSuggestionCount)
        SettingChoice("Backspace repeat", BackspaceDelay.entries, state.backspaceRepeatDelay, { "${it.settingLabel()} (${it.delayMs} ms)" }, keyboardState::setBackspaceRepeatDelay)
        SettingChoice("Long-press delay", LongPressDelay.entries, state.longPressDelay, { "${it.settingLabel()} (${it.milliseconds} ms)" }, keyboardState::setLongPressDelay)
        SettingSwitch("Motor-impairment correction", state.isMotorImpairmentCorrectionEnabled, keyboardState::setMotorImpairmentCorrectionEnabled)

        SettingsHeading("Feedback")
        SettingSwitch("Haptic feedback", state.isHapticFeedbackEnabled, keyboardState::setHapticFeedbackEnabled)
        SettingChoice("Haptic intensity", HapticIntensity.entries, state.hapticIntensity, { it.settingLabel() }, keyboardState::setHapticIntensity)
        val patterns = state.hapticPatternConfig
        SettingChoice("Key press pattern", HapticPattern.entries, patterns.keyDown, { it.displayName }) { keyboardState.setHapticPatternConfig(keyDown = it) }
        SettingChoice("Space pattern", HapticPattern.entries, patterns.space, { it.displayName }) { keyboardState.setHapticPatternConfig(space = it) }
        SettingChoice("Delete pattern", HapticPattern.entries, patterns.delete, { it.displayName }) { keyboardState.setHapticPatternConfig(delete = it) }
        SettingChoice("Send pattern", HapticPattern.entries, patterns.send, { it.displayName }) { keyboardState.setHapticPatternConfig(send = it) }
        SettingChoice("Suggestion pattern", HapticPattern.entries, patterns.suggestions, { it.displayName }) { keyboardState.setHapticPatternConfig(suggestions = it) }
        SettingSwitch("Key sound", state.isKeySoundEnabled, keyboardState::setKeySoundEnabled)
        SettingChoice("Sound profile", SoundProfile.entries, state.soundProfile, { it.displayName }, keyboardState::setSoundProfile)

        SettingsHeading("Chinese")
        SettingChoice("Chinese characters", ChineseVariant.entries, state.chineseVariant, { it.englishName }, keyboardState::setChineseVariant)
        SettingChoice("Chinese input", ChineseInputMode.entries, state.chineseInputMode, { it.englishName }, keyboardState::setChineseInputMode)

        SettingsHeading("Voice dictation")
        SettingSwitch("Voice auto-punctuation", state.isVoiceAutoPunctuationEnabled, keyboardState::setVoiceAutoPunctuationEnabled)
        SettingSwitch("Voice anonymisation", state.isVoiceAnonymizationEnabled, keyboardState::setVoiceAnonymizationEnabled)
        SettingSwitch("Enhanced editing", state.isEnhancedEditingEnabled, keyboardState::setEnhancedEditingEnabled)
        SettingChoice("Enhanced editing domain", EnhancedEditingDomain.entries, state.enhancedEditingDomain, { it.displayName }, keyboardState::setEnhancedEditingDomain)
        SettingStepper("Recording history", state.maxRecordingHistoryCount, 1..50, keyboardState::setMaxRecordingHistoryCount)

        SettingsHeading("LLM suggestions")
        keyboardState.getActiveLanguages().forEach { language ->
            SettingSwitch(
                title = "LLM suggestions: ${language.displayName}",
                checked = keyboardState.isLLMEnabledForLanguage(language),
                onCheckedChange = { keyboardState.toggleLLMForLanguage(language, it) },
            )
        }

        SettingsHeading("Privacy")
        SettingSwitch("Privacy mode", state.isPrivacyModeEnabled, keyboardState::setPrivacyMode)

        SettingsHeading("Developer")
        SettingSwitch("Developer mode", state.isDeveloperModeEnabled, keyboardState::setDeveloperModeEnabled)

        SettingsHeading("Defaults")
        if (!confirmReset) {
            OutlinedButton(onClick = { confirmReset = true }) { Text("Reset all settings") }
        } else {
            Text("Reset every keyboard setting to its default?")
            Row {
                Button(onClick = { keyboardState.resetAllSettings(); confirmReset = false }) { Text("Reset") }
                Spacer(Modifier.width(8.dp))
                OutlinedButton(onClick = { confirmReset = false }) { Text("Cancel") }
            }
        }
    }
}
