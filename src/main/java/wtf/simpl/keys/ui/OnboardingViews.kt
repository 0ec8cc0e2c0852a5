/*
 * Runs first-run setup as one screen per OnboardingStep, switching on currentStep of a single
 * remembered OnboardingState whose step methods move the flow forward and back. Every screen
 * except calibration is laid out by OnboardingPage, which adds the back arrow. The calibration
 * step runs its own phase machine over GroqVoiceDictation and writes only calibrationWPM into the
 * shared state. The last screen calls the local finish, which must pass the key check before flags
 * are set and the collected choices are handed to KeyboardState.
 */
package wtf.simpl.keys.ui

import android.Manifest
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wtf.simpl.keys.SettingChoice
import wtf.simpl.keys.SettingSwitch
import wtf.simpl.keys.core.APIProvider
import wtf.simpl.keys.core.AccountService
import wtf.simpl.keys.core.ApiKeyStorage
import wtf.simpl.keys.core.FeatureFlags
import wtf.simpl.keys.core.GroqVoiceDictation
import wtf.simpl.keys.core.HapticIntensity
import wtf.simpl.keys.core.KeyboardState
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.core.OnboardingState
import wtf.simpl.keys.core.OnboardingStep
import wtf.simpl.keys.core.ThemeMode
import wtf.simpl.keys.languageFlag
import wtf.simpl.keys.settingLabel

/** The passage read aloud for voice calibration. */
private const val CALIBRATION_PASSAGE = "The quick brown fox jumps over the lazy dog. Voice recognition has improved dramatically, allowing us to dictate text with remarkable accuracy. Whether you're composing emails, writing notes, or searching the web, speaking naturally is often faster than typing. Try to speak at your normal, comfortable pace while reading this passage. Take a breath when needed, and speak clearly and naturally."

/** The longest calibration recording; "Stop Early" ends it sooner. */
private const val MAX_CALIBRATION_MS = 60_000L

/**
 * The onboarding flow, one [OnboardingStep] at a time. "Finish Setup" turns on the chosen
 * languages' flags, saves the API key entered, hands the choices to the keyboard with
 * [OnboardingState.applyToKeyboardState] (which completes onboarding) and calls [onFinish].
 */
@Composable
fun OnboardingView(keyboardState: KeyboardState, onFinish: () -> Unit = {}) {
    val context = LocalContext.current
    // remember keeps this state across recompositions but not across a recreated activity, so a
    // rotation restarts the flow at its first step.
    val state = remember { OnboardingState() }
    val apiKeys = remember { ApiKeyStorage(context) }
    // Set only when a key check in finish fails, and shown under the key field; nothing in this
    // file clears it.
    var keyError by remember { mutableStateOf<String?>(null) }

    fun finish() {
        // Trimming drops stray spaces before the check and save, and a field holding only spaces
        // counts as empty, which skips both because the key is optional.
        val key = state.siliconFlowAPIKey.trim()
        // The key is checked and stored under the type of the provider chosen on the same page.
        val keyType = state.selectedProvider.getKeyType()
        if (key.isNotEmpty()) {
            // An invalid key returns before any flag, step or keyboard change, so the user stays
            // on quick settings with the error shown and nothing half applied.
            val result = apiKeys.validate(key, keyType)
            if (!result.isValid) {
                keyError = result.getErrorMessage()
                return
            }
            apiKeys.save(key, keyType)
        }
        // Flags are turned on in enum order for each selected language; a language whose
        // languageFlag is null is skipped, and unselected languages' flags are left untouched.
        Language.entries.filter { state.isLanguageSelected(it) }
            .forEach { language -> languageFlag(language)?.let { FeatureFlags.setEnabled(true, it) } }
        state.nextStep()
        state.applyToKeyboardState(keyboardState)
        onFinish()
    }

    when (state.currentStep) {
        // A null onBack hides the back arrow, so the welcome page has no way back.
        OnboardingStep.WELCOME -> OnboardingPage(null) {
            Text("Welcome to Polyglot Keyboard", style = MaterialTheme.typography.headlineSmall)
            Text("Type in many languages, with suggestions, voice dictation and emoji, on one keyboard.")
            Button(onClick = { state.nextStep() }) { Text("Get Started") }
        }
        OnboardingStep.LANGUAGE_SELECTION -> OnboardingPage({ state.previousStep() }) {
            Text("Choose your languages", style = MaterialTheme.typography.titleLarge)
            // Continue sits above the list and stays disabled until
            // canProceedFromLanguageSelection allows it; each toggle recomposes and re-evaluates
            // it.
            Button(onClick = { state.nextStep() }, enabled = state.canProceedFromLanguageSelection) { Text("Continue") }
            Language.entries.forEach { language ->
                SettingSwitch(
                    title = language.displayName,
                    subtitle = language.settingLabel(),
                    checked = state.isLanguageSelected(language),
                    onCheckedChange = { state.toggleLanguage(language) },
                )
            }
        }
        OnboardingStep.PERMISSIONS_EXPLANATION -> OnboardingPage({ state.previousStep() }) {
            // The permission result is ignored: the page moves on the same way whether
            // notifications were allowed or refused.
            val notifications = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) {}
            Text("Permissions", style = MaterialTheme.typography.titleLarge)
            Text("Notifications show the progress of long dictations. The keyboard must be switched on in the system's keyboard settings before you can use it.")
            OutlinedButton(onClick = { notifications.launch(Manifest.permission.POST_NOTIFICATIONS) }) {
                Icon(Icons.Default.Notifications, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Allow Notifications")
            }
            // FLAG_ACTIVITY_NEW_TASK is added because the composition's context need not be an
            // Activity, and starting an activity from a non-Activity context requires a new task.
            OutlinedButton(onClick = {
                context.startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }) {
                Icon(Icons.Default.Settings, contentDescription = null)
                Spacer(Modifier.width(8.dp))
                Text("Open Keyboard Settings")
            }
            Button(onClick = { state.nextStep() }) { Text("Continue") }
        }
        OnboardingStep.VOICE_CALIBRATION -> VoiceCalibrationStep(state)
        OnboardingStep.TUTORIALS -> OnboardingPage({ state.previousStep() }) {
            val tutorial = state.currentTutorial
            Text("Tutorials", style = MaterialTheme.typography.titleLarge)
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(tutorial.title, style = MaterialTheme.typography.titleMedium)
                    Text(tutorial.description)
                    Text("${tutorial.exampleInput} → ${tutorial.exampleOutput}", color = MaterialTheme.colorScheme.primary)
                }
            }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Skip moves past the tutorial without marking it completed; once
                // hasCompletedAllTutorials holds, the flow goes on to the next step.
                TextButton(onClick = {
                    state.skipCurrentTutorial()
                    if (state.hasCompletedAllTutorials) state.nextStep()
                }) { Text("Skip") }
                // Next marks the shown tutorial completed and then advances exactly as Skip does,
                // so both leave under the same check.
                Button(onClick = {
                    state.completeTutorial(tutorial)
                    state.skipCurrentTutorial()
                    if (state.hasCompletedAllTutorials) state.nextStep()
                }) { Text("Next") }
            }
        }
        // COMPLETE renders the same page as QUICK_SETTINGS, so reaching COMPLETE still leaves the
        // settings and Finish Setup on screen.
        OnboardingStep.QUICK_SETTINGS, OnboardingStep.COMPLETE -> OnboardingPage({ state.previousStep() }) {
            Text("Quick settings", style = MaterialTheme.typography.titleLarge)
            SettingChoice("Theme", ThemeMode.entries, state.selectedThemeMode, { it.settingLabel() }) { state.selectedThemeMode = it }
            SettingSwitch("Haptic feedback", state.isHapticEnabled, { state.isHapticEnabled = it })
            SettingChoice("Haptic intensity", HapticIntensity.entries, state.selectedHapticIntensity, { it.settingLabel() }) {
                state.selectedHapticIntensity = it
            }
            SettingSwitch("Key sounds", state.isKeySoundEnabled, { state.isKeySoundEnabled = it })
            SettingSwitch("Enhanced editing", state.isEnhancedEditingEnabled, { state.isEnhancedEditingEnabled = it })
            SettingChoice("LLM provider", APIProvider.entries, state.selectedProvider, { it.displayName }) { state.selectedProvider = it }
            // siliconFlowAPIKey holds the key for whichever provider is selected; switching
            // provider keeps the typed text while the label follows displayName. The password
            // transformation only masks what is shown.
            OutlinedTextField(
                value = state.siliconFlowAPIKey,
                onValueChange = { state.siliconFlowAPIKey = it },
                label = { Text("${state.selectedProvider.displayName} API key (optional)") },
                singleLine = true,
                visualTransformation = PasswordVisualTransformation(),
                modifier = Modifier.fillMaxWidth(),
            )
            keyError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            // finish is passed by reference, so a click runs the whole check and hand-off.
            Button(onClick = ::finish) { Text("Finish Setup") }
        }
    }
}

/**
 * Voice calibration: the user reads [CALIBRATION_PASSAGE] aloud; the recording is transcribed as
 * dictation is (through the account, which a bought Bundle Key gives) and the words per minute
 * become [OnboardingState.calibrationWPM], which [OnboardingState.applyToKeyboardState] stores
 * with [KeyboardState.setVoiceBaselineWPM].
 */
@Composable
private fun VoiceCalibrationStep(state: OnboardingState) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Both services are remembered so one dictation instance owns the recording from
    // startRecording through stopAndTranscribe or cancelRecording.
    val accountService = remember { AccountService(context) }
    val dictation = remember { GroqVoiceDictation(context, accountService) }
    // Permission is checked before the account, so a user lacking both sees the permission screen
    // first; readyPhase sets the first phase and runs again after the dialog and on Try again.
    fun readyPhase() = when {
        !dictation.hasPermission() -> CalibrationPhase.NO_PERMISSION
        !accountService.hasAccount() -> CalibrationPhase.NO_API_KEY
        else -> CalibrationPhase.IDLE
    }
    var phase by remember { mutableStateOf(readyPhase()) }
    // Wall-clock start, set only when startRecording succeeds; stop measures elapsed time from it.
    var startedAt by remember { mutableLongStateOf(0L) }
    var error by remember { mutableStateOf("") }
    // The granted flag is ignored and readyPhase re-checks, so a grant without an account moves to
    // NO_API_KEY and a refusal stays at NO_PERMISSION.
    val permission = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { phase = readyPhase() }

    fun stop() {
        // Minutes are taken before PROCESSING and before transcription, so transcription time is
        // not counted; stopping after 45 s gives 0.75.
        val minutes = (System.currentTimeMillis() - startedAt) / 60_000.0
        phase = CalibrationPhase.PROCESSING
        scope.launch {
            val result = dictation.stopAndTranscribe()
            // A result that is not Success counts as zero words; text is split on whitespace runs
            // and blank pieces, such as the empty one before leading spaces, are dropped.
            val words = (result as? GroqVoiceDictation.DictationResult.Success)?.text?.split(Regex("\\s+"))?.count { it.isNotBlank() } ?: 0
            if (words > 0) {
                // For example, 60 words over 0.75 minutes gives 80.0.
                state.calibrationWPM = words / minutes
                phase = CalibrationPhase.COMPLETE
            } else {
                // A Success with no words is not an Error, so it takes the fixed message; an Error
                // supplies its own.
                error = (result as? GroqVoiceDictation.DictationResult.Error)?.message ?: "No words were recognised"
                phase = CalibrationPhase.FAILED
            }
        }
    }
    // Keyed on phase, so the 60-second timer starts on entering RECORDING and is cancelled when
    // phase changes; after Stop Early moves to PROCESSING the timer cannot call stop again.
    LaunchedEffect(phase) {
        if (phase == CalibrationPhase.RECORDING) {
            delay(MAX_CALIBRATION_MS)
            stop()
        }
    }
    // Keyed on Unit, so this runs once when the step leaves the composition; reading phase through
    // its delegate gives the latest value, not the first one.
    DisposableEffect(Unit) {
        onDispose {
            // Leaving the step mid-recording still ends the recording and frees the microphone.
            if (phase == CalibrationPhase.RECORDING) dictation.cancelRecording()
        }
    }

    // The arrow does nothing while recording; in any other phase it returns to the previous step.
    OnboardingPage({ if (phase != CalibrationPhase.RECORDING) state.previousStep() }) {
        Text("Voice calibration", style = MaterialTheme.typography.titleLarge)
        when (phase) {
            CalibrationPhase.IDLE -> {
                Text("Read this passage aloud at your normal pace; the keyboard learns how fast you speak.")
                Passage()
                // startRecording reports failure by returning false, which goes to FAILED without
                // setting startedAt.
                Button(onClick = {
                    if (dictation.startRecording()) {
                        startedAt = System.currentTimeMillis()
                        phase = CalibrationPhase.RECORDING
                    } else {
                        error = "Could not start recording"
                        phase = CalibrationPhase.FAILED
                    }
                }) {
                    Icon(Icons.Default.Mic, contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                    Text("Start Calibration")
                }
                TextButton(onClick = { state.nextStep() }) { Text("Skip for now") }
            }
            CalibrationPhase.NO_PERMISSION -> {
                Text("Calibration records your voice, which needs the microphone permission.")
                Button(onClick = { permission.launch(Manifest.permission.RECORD_AUDIO) }) { Text("Grant Permission") }
                TextButton(onClick = { state.nextStep() }) { Text("Skip calibration") }
            }
            CalibrationPhase.NO_API_KEY -> {
                Text("Calibration transcribes through your account: Bundle Key not configured. You can calibrate later.")
                Button(onClick = { state.nextStep() }) { Text("Continue") }
            }
            CalibrationPhase.RECORDING -> {
                Text("Recording… read the passage aloud.", color = MaterialTheme.colorScheme.primary)
                Passage()
                OutlinedButton(onClick = ::stop) { Text("Stop Early") }
            }
            CalibrationPhase.PROCESSING -> {
                CircularProgressIndicator()
                Text("Measuring your pace…")
            }
            CalibrationPhase.COMPLETE -> {
                // calibrationWPM is set before phase becomes COMPLETE, so the 0.0 fallback does
                // not appear after a measurement; %.0f rounds, so 79.6 shows as 80.
                Text("Your pace: %.0f words per minute".format(state.calibrationWPM ?: 0.0), style = MaterialTheme.typography.titleMedium)
                Button(onClick = { state.nextStep() }) { Text("Continue") }
            }
            CalibrationPhase.FAILED -> {
                Text("Calibration failed: $error", color = MaterialTheme.colorScheme.error)
                Button(onClick = { state.nextStep() }) { Text("Continue") }
                // Try again re-runs readyPhase instead of jumping to IDLE, so a permission or
                // account lost meanwhile is caught before recording again.
                OutlinedButton(onClick = { phase = readyPhase() }) { Text("Try again") }
            }
        }
    }
}

@Composable
private fun Passage() {
    // One composable keeps the passage's text and style identical in the IDLE and RECORDING
    // phases.
    Text(
        text = CALIBRATION_PASSAGE,
        modifier = Modifier.padding(16.dp),
        lineHeight = MaterialTheme.typography.bodyLarge.lineHeight,
        style = MaterialTheme.typography.bodyLarge,
    )
}

/** A step's page: the way back to the previous step (none on the first), then its content. */
@Composable
private fun OnboardingPage(onBack: (() -> Unit)?, content: @Composable ColumnScope.() -> Unit) {
    // Padding comes after verticalScroll, so it sits inside the scrolling content and scrolls with
    // it.
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (onBack != null) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
        }
        content()
    }
}
