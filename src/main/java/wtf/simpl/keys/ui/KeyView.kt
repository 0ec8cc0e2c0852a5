package wtf.simpl.keys.ui

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import wtf.simpl.keys.core.AccentVariants
import wtf.simpl.keys.core.BackspaceDelay
import wtf.simpl.keys.core.ContextualSymbolSuggestions
import wtf.simpl.keys.core.FeatureFlags
import wtf.simpl.keys.core.HapticIntensity
import wtf.simpl.keys.core.HapticPatternConfig
import wtf.simpl.keys.core.HapticPatternManager
import wtf.simpl.keys.core.InputMode
import wtf.simpl.keys.core.KeyAction
import wtf.simpl.keys.core.KeyDefinition
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.core.LongPressDelay
import wtf.simpl.keys.core.PortugueseAccentHelpers
import wtf.simpl.keys.core.SymbolVariants
import wtf.simpl.keys.core.languageAccentVariants

/**
 * Generate accessibility-friendly labels for keys.
 */
private fun accessibilityLabelForKey(
    key: KeyDefinition,
    displayText: String,
    isShifted: Boolean,
    isVoiceDictationActive: Boolean,
    isVoiceDictationProcessing: Boolean,
    isNetworkAvailable: Boolean,
    isSensitiveField: Boolean = false,
    isPrivacyModeEnabled: Boolean = false,
    recordingDurationSeconds: Int = 0,
): String {
    return when (key.action) {
        is KeyAction.Character -> displayText
        KeyAction.Backspace -> "Delete"
        KeyAction.Enter -> "Return"
        KeyAction.Space -> "Space"
        KeyAction.Shift -> if (isShifted) "Shift on" else "Shift"
        KeyAction.SwitchToNumbers -> "Numbers and symbols"
        KeyAction.SwitchToLetters -> "Letters"
        KeyAction.SwitchToSymbols -> "Symbols"
        KeyAction.SwitchToEnglish -> "Switch to English"
        KeyAction.SwitchToEmoji -> "Emoji"
        KeyAction.SwitchLanguage -> "Switch language"
        KeyAction.LeftArrow -> "Move cursor left"
        KeyAction.RightArrow -> "Move cursor right"
        KeyAction.VoiceDictation -> when {
            isSensitiveField -> "Voice dictation disabled for password field"
            isPrivacyModeEnabled -> "Voice dictation unavailable, privacy mode is active"
            // The network check applies only before recording. A recording already in progress
            // keeps its stop label when the network drops.
            !isNetworkAvailable && !isVoiceDictationActive -> "Voice dictation unavailable, no network"
            isVoiceDictationProcessing -> "Processing audio"
            isVoiceDictationActive -> {
                // Example: 125 seconds gives 2 minutes and 5 seconds, spoken as "2:05 elapsed".
                val minutes = recordingDurationSeconds / 60
                val seconds = recordingDurationSeconds % 60
                "Stop recording, $minutes:${seconds.toString().padStart(2, '0')} elapsed"
            }
            else -> "Voice dictation"
        }
        KeyAction.Confirm -> "Confirm"
        KeyAction.TogglePrivacyMode -> "Toggle privacy mode"
        KeyAction.Dismiss -> "Dismiss keyboard"
        KeyAction.Copy -> "Copy"
        KeyAction.Paste -> "Paste"
        KeyAction.Undo -> "Undo"
        KeyAction.Redo -> "Redo"
        KeyAction.SelectAll -> "Select all"
        KeyAction.DeleteWordForward -> "Delete word forward"
    }
}

/**
 * Generate accessibility hint for keys that support long-press.
 */
private fun accessibilityHintForKey(hasAccentVariants: Boolean): String? {
    // Only keys with long-press variants get a hint. Callers append it to the label after a
    // period.
    return if (hasAccentVariants) {
        "Hold for accent options"
    } else {
        null
    }
}

/**
 * Composable for rendering a keyboard key with tap and long-press support.
 */
@Composable
fun KeyView(
    key: KeyDefinition,
    theme: KeyboardTheme,
    isShifted: Boolean,
    isHapticEnabled: Boolean = false,
    hapticIntensity: HapticIntensity = HapticIntensity.MEDIUM,
    hapticPatternConfig: HapticPatternConfig? = null,
    backspaceRepeatDelay: BackspaceDelay = BackspaceDelay.NORMAL,
    longPressDelay: LongPressDelay = LongPressDelay.NORMAL,
    textBeforeCursor: String? = null, // For contextual symbol suggestions
    currentLanguage: Language? = null, // For language-specific accent variants
    inputMode: InputMode? = null, // Current input mode (for Chinese symbol variants)
    isVoiceDictationActive: Boolean = false, // Voice dictation state for visual feedback
    isVoiceDictationProcessing: Boolean = false, // Voice dictation processing state for visual feedback
    transcriptionCompletedSegments: Int = 0, // Number of completed transcription segments
    transcriptionTotalSegments: Int = 0, // Total number of segments to transcribe
    isNetworkAvailable: Boolean = true, // Network availability for voice button visual feedback
    isSensitiveField: Boolean = false, // Sensitive field state for voice button visual feedback
    isPrivacyModeEnabled: Boolean = false, // Privacy mode state for voice button visual feedback
    voiceRecordingStartTime: Long? = null, // Recording start time for duration display
    hasPendingRecordings: Boolean = false, // Whether there are pending voice recordings to show indicator
    onTap: () -> Unit,
    onLongPress: (String) -> Unit,
    onVoiceLongPress: (() -> Unit)? = null,
    accentPopupState: AccentPopupState? = null,
    isTopRow: Boolean = false, // Position accent popup below key for top row keys
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val hapticFeedback = LocalHapticFeedback.current
    val coroutineScope = rememberCoroutineScope()
    val density = LocalDensity.current

    // A pattern manager exists only when haptics are on and a pattern config is supplied.
    // Otherwise performHaptic falls back to the basic feedback types.
    val hapticManager = remember(isHapticEnabled, hapticPatternConfig) {
        if (isHapticEnabled && hapticPatternConfig != null) {
            HapticPatternManager(context)
        } else {
            null
        }
    }

    val performHaptic: (HapticFeedbackType?) -> Unit = remember(
        isHapticEnabled,
        hapticIntensity,
        hapticPatternConfig,
        key,
        hapticManager,
        hapticFeedback
    ) {
        { feedbackType ->
            if (isHapticEnabled) {
                // Use pattern manager if available, otherwise fall back to basic haptic
                if (hapticManager != null && hapticPatternConfig != null && feedbackType == null) {
                    hapticManager.performForKeyAction(key.action, hapticPatternConfig)
                } else {
                    // Fallback to basic haptic feedback
                    val type = feedbackType ?: when (hapticIntensity) {
                        HapticIntensity.LIGHT -> HapticFeedbackType.TextHandleMove
                        HapticIntensity.MEDIUM -> HapticFeedbackType.TextHandleMove
                        HapticIntensity.HEAVY -> HapticFeedbackType.LongPress
                    }
                    hapticFeedback.performHapticFeedback(type)
                }
            }
        }
    }

    // pointerInput is keyed by key.id and the settings the gesture reads, so the gesture closure
    // lives across other recompositions. Reading callbacks through rememberUpdatedState keeps it
    // calling the latest lambdas.
    val currentOnTap by rememberUpdatedState(onTap)
    val currentOnLongPress by rememberUpdatedState(onLongPress)
    val currentOnVoiceLongPress by rememberUpdatedState(onVoiceLongPress)
    val isPressed = remember { mutableStateOf(false) }
    val voiceLongPressTriggered = remember { mutableStateOf(false) }

    // Unified accent popup state management
    val showAccentPopup = remember { mutableStateOf(false) }
    val selectedAccentIndex = remember { mutableStateOf<Int?>(null) }
    val hasMovedAfterPopup = remember { mutableStateOf(false) }
    val dragLocation = remember { mutableStateOf(Offset.Zero) }

    // Track key size for accent popup positioning
    val keySize = remember { mutableStateOf(IntSize.Zero) }

    val keyPositionInWindow = remember { mutableStateOf(Offset.Zero) }
    val keyPositionInRoot = remember { mutableStateOf(Offset.Zero) }

    // Shifted label when shifted and available, otherwise the primary label
    val displayText = if (isShifted) {
        key.shifted ?: key.primary
    } else {
        key.primary
    }

    // Get accent variants with contextual suggestions support and Chinese symbol variants
    val accentVariants = remember(displayText, currentLanguage, inputMode, textBeforeCursor) {
        // Check for Chinese symbol variants first (SYMBOLS and NUMBERS modes)
        // Chinese numeric/symbol keys have multi-character variants for long press
        if ((inputMode == InputMode.SYMBOLS || inputMode == InputMode.NUMBERS) &&
            currentLanguage == Language.CHINESE
        ) {
            // In Chinese symbol or number mode, the key's base character is looked up first,
            // falling back to the displayed text. An empty result drops through to the general
            // rules below.
            val chineseKey = key.baseCharacter ?: displayText
            val chineseVariants = SymbolVariants.getChineseSymbolVariants(chineseKey)
            if (chineseVariants.isNotEmpty()) {
                return@remember chineseVariants
            }
        }

        // An empty label has no first character, so the key gets no variants and no long-press
        // popup.
        val char = displayText.firstOrNull() ?: return@remember emptyList()

        // Check if Quick Symbol Access is enabled and we have contextual suggestions
        val baseVariants = SymbolVariants.getVariants(char)
        // Precedence order is Chinese symbols, then quick symbol access (contextual suggestions
        // before base variants), then Portuguese, then the language accent map. Once quick symbol
        // access matches, Portuguese variants are never consulted for that character.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.QUICK_SYMBOL_ACCESS) && baseVariants.isNotEmpty()) {
            // Hold key = contextual suggestions based on text context
            if (!textBeforeCursor.isNullOrEmpty()) {
                val contextualSymbols =
                    ContextualSymbolSuggestions().getSuggestedSymbols(char, textBeforeCursor)
                if (contextualSymbols.isNotEmpty()) {
                    return@remember contextualSymbols.map { it.toString() }
                }
            }
            // Fallback to base variants if no contextual suggestions
            return@remember baseVariants.map { it.toString() }
        }

        // Portuguese-specific variants take precedence when Portuguese input is enabled
        if (currentLanguage == Language.PORTUGUESE &&
            FeatureFlags.isEnabled(FeatureFlags.Feature.PORTUGUESE_INPUT)
        ) {
            // The result is returned even when it is empty, so the generic accent map is never
            // used for Portuguese.
            val ptVariants = PortugueseAccentHelpers.portugueseVariants(char)
            return@remember ptVariants.map { it.toString() }
        }

        // Use language-specific variants if available, otherwise an empty language map
        AccentVariants.getVariants(char, currentLanguage?.languageAccentVariants ?: emptyMap())
            .map { it.toString() }
    }

    // Update state for gesture closure capture
    val currentAccentVariants by rememberUpdatedState(accentVariants)
    val currentDisplayText by rememberUpdatedState(displayText)

    // Constants for accent popup
    val accentShowDelay = 150L

    // Check if this is the voice dictation button
    val isVoiceButton = key.action is KeyAction.VoiceDictation

    // Privacy indicator - voice button is disabled when:
    // 1. Sensitive field (password)
    // 2. Privacy mode is enabled
    // 3. No network connectivity (and not currently recording)
    val isVoiceButtonDisabled = isVoiceButton && (
            isSensitiveField || isPrivacyModeEnabled ||
                    (!isNetworkAvailable && !isVoiceDictationActive)
            )

    // Recording duration for timer display
    val recordingDurationSeconds = remember { mutableStateOf(0) }
    // Update recording duration every second while recording
    LaunchedEffect(isVoiceButton, isVoiceDictationActive, voiceRecordingStartTime) {
        // The loop runs until the effect restarts on a key change or leaves composition. Elapsed
        // time comes from the wall clock rather than from counting ticks. For example, 75000 ms
        // gives 75 s, shown as "1:15".
        if (isVoiceButton && isVoiceDictationActive && voiceRecordingStartTime != null) {
            while (true) {
                val elapsedMs = System.currentTimeMillis() - voiceRecordingStartTime
                recordingDurationSeconds.value = (elapsedMs / 1000).toInt()
                delay(1000)
            }
        } else {
            // Any state other than active recording on the voice key resets the timer to zero.
            recordingDurationSeconds.value = 0
        }
    }

    // Breathing animation for voice recording state
    // Creates a subtle pulsing alpha effect instead of rapid blinking
    val infiniteTransition = rememberInfiniteTransition(label = "voice_recording")
    val breathingAlpha by infiniteTransition.animateFloat(
        initialValue = 0.9f,
        targetValue = 0.4f,
        animationSpec = infiniteRepeatable(
            animation = androidx.compose.animation.core.tween(durationMillis = 1000),
            repeatMode = androidx.compose.animation.core.RepeatMode.Reverse
        ),
        label = "breathing_alpha"
    )

    // Spinner rotation for processing state
    // Creates a smooth rotating spinner animation to indicate transcription is in progress
    val processingSpinnerTransition = rememberInfiniteTransition(label = "voice_processing")
    val spinnerRotation by processingSpinnerTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation =
                androidx.compose.animation.core.tween(
                    durationMillis = 1000,
                    easing = androidx.compose.animation.core.LinearEasing
                ),
            repeatMode = androidx.compose.animation.core.RepeatMode.Restart
        ),
        label = "spinner_rotation"
    )

    val backgroundColor = when {
        // The pressed colour wins over every state except an open accent popup, where the key
        // keeps its normal colour under the overlay.
        isPressed.value && !showAccentPopup.value -> theme.keyPressedColor
        // Processing state - blue tint while transcription is in progress
        isVoiceButton && isVoiceDictationProcessing -> androidx.compose.ui.graphics.Color(0xFF007AFF)
        // Recording state - red background with breathing transition
        // Uses a subtle pulsing alpha animation instead of on/off blinking
        isVoiceButton && isVoiceDictationActive -> {
            // Dark red with breathing alpha for visual feedback
            androidx.compose.ui.graphics.Color(0xFF8C1F1F).copy(alpha = breathingAlpha)
        }

        // Dimmed color for disabled state (privacy indicator)
        isVoiceButtonDisabled -> theme.specialKeyColor.copy(alpha = 0.4f)
        key.action is KeyAction.Character -> theme.keyBackgroundColor
        key.action is KeyAction.Space -> theme.keyBackgroundColor

        else -> theme.specialKeyColor
    }

    val fontSize = when (key.action) {
        is KeyAction.Character -> 22.sp
        is KeyAction.Space -> 16.sp
        else -> 18.sp
    }

    // Generate accessibility labels and hints
    val accessibilityLabel = accessibilityLabelForKey(
        key, displayText, isShifted,
        isVoiceDictationActive, isVoiceDictationProcessing,
        isNetworkAvailable, isSensitiveField, isPrivacyModeEnabled,
        recordingDurationSeconds.value
    )
    val accessibilityHint = accessibilityHintForKey(accentVariants.isNotEmpty())

    // Format recording duration for display
    val formattedDuration =
        if (isVoiceButton && isVoiceDictationActive) {
            val minutes = recordingDurationSeconds.value / 60
            val seconds = recordingDurationSeconds.value % 60
            "$minutes:${seconds.toString().padStart(2, '0')}"
        } else {
            null
        }

    // Key container: the key takes all available width of the row
    Row(
        modifier = modifier.height(42.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .weight(1f) // Occupy all available space
                .height(42.dp)
                .onGloballyPositioned { coordinates ->
                    // Measure the actual key size and position for UI components
                    keySize.value = coordinates.size
                    keyPositionInWindow.value = coordinates.positionInWindow()
                    keyPositionInRoot.value = coordinates.positionInRoot()
                }
                .zIndex(if (showAccentPopup.value) 1000f else 0f)
                .semantics(mergeDescendants = true) {
                    // Accessibility annotations for screen readers
                    role = Role.Button
                    val label =
                        if (accessibilityHint != null) {
                            "$accessibilityLabel. $accessibilityHint"
                        } else {
                            accessibilityLabel
                        }
                    contentDescription = label
                },
            contentAlignment = Alignment.TopStart // Align content to the top start
        ) {
            // The actual key button drawn in a second Box, filling the parent Box.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .shadow(1.dp, RoundedCornerShape(theme.keyCornerRadius.dp))
                    .clip(RoundedCornerShape(theme.keyCornerRadius.dp))
                    .background(backgroundColor)
                    .pointerInput(key.id, isHapticEnabled, hapticIntensity, hapticPatternConfig, backspaceRepeatDelay, longPressDelay) {
                        awaitEachGesture {
                            // requireUnconsumed = false lets the key start a press even when
                            // another handler has already consumed the down event, so a press is
                            // never silently dropped.
                            val down = awaitFirstDown(requireUnconsumed = false)
                            isPressed.value = true
                            voiceLongPressTriggered.value = false
                            hasMovedAfterPopup.value = false
                            selectedAccentIndex.value = null
                            dragLocation.value = down.position
                            performHaptic(null)

                            // Both backspace repeat and voice long press wait the user's long-press
                            // delay.
                            val longPressTimeout = longPressDelay.milliseconds.toLong()
                            var backspaceRepeated = false

                            // Delayed press work: backspace repeat, voice long press or accent popup
                            val longPressJob = coroutineScope.launch {
                                // Backspace waits the long-press delay, then repeats
                                // onTap until the finger lifts. backspaceRepeated stops a final
                                // extra tap on release; a short press still deletes once through
                                // the release branch.
                                if (key.action == KeyAction.Backspace) {
                                    delay(longPressTimeout)
                                    backspaceRepeated = true
                                    while (true) {
                                        currentOnTap()
                                        performHaptic(null)
                                        delay(backspaceRepeatDelay.delayMs)
                                    }
                                } else if (isVoiceButton) {
                                    delay(longPressTimeout)
                                    val voiceLongPress = currentOnVoiceLongPress
                                    if (voiceLongPress != null) {
                                        voiceLongPressTriggered.value = true
                                        performHaptic(HapticFeedbackType.LongPress)
                                        voiceLongPress()
                                    }
                                } else {
                                    // Accent variants are read through the updated state, because
                                    // this closure outlives recompositions. The popup uses a 150
                                    // ms delay instead of the long-press delay.
                                    val variants = currentAccentVariants
                                    if (variants.isNotEmpty() && key.action is KeyAction.Character) {
                                        delay(accentShowDelay)
                                        showAccentPopup.value = true
                                        // The key's position and size are copied into the shared
                                        // popup state when the popup opens. FloatingAccentOverlay
                                        // and calculateSelectedIndex use these copies from then
                                        // on.
                                        accentPopupState?.let { popup ->
                                            popup.variants = variants
                                            popup.selectedIndex = null
                                            popup.keyPositionInRoot = keyPositionInRoot.value
                                            popup.keySize = keySize.value
                                            popup.isTopRow = isTopRow
                                            popup.isVisible = true
                                        }
                                        performHaptic(HapticFeedbackType.LongPress)
                                    }
                                }
                            }

                            // Track the finger until it is lifted
                            while (true) {
                                val event = awaitPointerEvent()
                                // If the tracked pointer is no longer in the event, tracking stops
                                // and the press is resolved as if the finger had lifted.
                                val change = event.changes.firstOrNull { it.id == down.id } ?: break
                                if (!change.pressed) {
                                    change.consume()
                                    break
                                }
                                dragLocation.value = change.position
                                val popup = accentPopupState
                                // Any move after the popup opens counts as movement. A release
                                // that then lands outside every variant inserts nothing.
                                if (showAccentPopup.value && popup != null) {
                                    hasMovedAfterPopup.value = true
                                    val index = calculateSelectedIndex(
                                        change.position,
                                        keyPositionInRoot.value,
                                        popup,
                                        density
                                    )
                                    // Haptics fire only when the selection changes to a real
                                    // variant, not on every move event.
                                    if (index != selectedAccentIndex.value) {
                                        selectedAccentIndex.value = index
                                        popup.selectedIndex = index
                                        if (index != null) {
                                            performHaptic(HapticFeedbackType.TextHandleMove)
                                        }
                                    }
                                }
                                change.consume()
                            }

                            longPressJob.cancel()
                            isPressed.value = false

                            // Release resolution works like this. With the popup open, a valid
                            // selected index inserts that variant. Releasing without moving
                            // inserts the key's own text. Moving off every variant inserts
                            // nothing. A key that already acted by voice long press or backspace
                            // repeat sends no tap. Anything else is a normal tap.
                            when {
                                showAccentPopup.value -> {
                                    val variants = currentAccentVariants
                                    val index = selectedAccentIndex.value
                                    // The index is checked against the current variants because
                                    // the list may have been recomputed since the popup opened.
                                    if (index != null && index in variants.indices) {
                                        currentOnLongPress(variants[index])
                                    } else if (!hasMovedAfterPopup.value) {
                                        currentOnLongPress(currentDisplayText)
                                    }
                                    showAccentPopup.value = false
                                    selectedAccentIndex.value = null
                                    // Both the local flag and the shared popup state are cleared,
                                    // so the overlay hides as well as this key.
                                    accentPopupState?.isVisible = false
                                }

                                // The press already acted during the hold, so release does nothing
                                // more.
                                voiceLongPressTriggered.value || backspaceRepeated -> Unit
                                else -> currentOnTap()
                            }
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // Microphone button specific UI (disabled state with privacy indicator)
                // Loading spinner for processing state + recording timer indicator
                // Voice recording and processing UI (voice button only)
                when {
                    isVoiceButton && isVoiceDictationProcessing -> {
                        // Processing state spinner with transcription progress
                        // Show percentage for multi-segment recordings
                        if (transcriptionTotalSegments > 1) {
                            // Show percentage: (completedSegments * 100) / totalSegments
                            val progressPercent = (transcriptionCompletedSegments * 100) / transcriptionTotalSegments
                            Text(
                                text = "$progressPercent%",
                                color = androidx.compose.ui.graphics.Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center
                            )
                        } else {
                            // Single segment - show simple white spinning indicator
                            Canvas(
                                modifier = Modifier
                                    .size(24.dp)
                                    .rotate(spinnerRotation)
                            ) {
                                val strokeWidth = 3.dp.toPx()
                                // The stroke is centred on the arc path, so subtracting its width
                                // keeps the arc inside the canvas. A 24 dp canvas with a 3 dp
                                // stroke gives a radius of 10.5 dp.
                                val radius = (size.minDimension - strokeWidth) / 2
                                val sweepAngle = 270f // 3/4 of a circle

                                drawArc(
                                    color = androidx.compose.ui.graphics.Color.White,
                                    startAngle = 0f,
                                    sweepAngle = sweepAngle,
                                    useCenter = false,
                                    topLeft = Offset(
                                        (size.width - radius * 2) / 2,
                                        (size.height - radius * 2) / 2
                                    ),
                                    size = androidx.compose.ui.geometry.Size(radius * 2, radius * 2),
                                    style =
                                        androidx.compose.ui.graphics.drawscope.Stroke(
                                            width = strokeWidth,
                                            cap = StrokeCap.Round
                                        )
                                )
                            }
                        }
                    }

                    isVoiceButton -> {
                        val contentTint =
                            if (isVoiceButtonDisabled) {
                                theme.keyTextColor.copy(alpha = 0.5f)
                            } else {
                                theme.keyTextColor
                            }

                        // During recording: show timer + indicator instead of icon
                        if (isVoiceDictationActive && formattedDuration != null) {
                            Column(
                                modifier = Modifier.fillMaxSize(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Timer text
                                Text(
                                    text = formattedDuration,
                                    color = androidx.compose.ui.graphics.Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = FontFamily.Monospace,
                                    maxLines = 1
                                )
                                Spacer(modifier = Modifier.height(2.dp))
                                // Recording indicator
                                Box(
                                    modifier = Modifier
                                        .size(16.dp)
                                        .background(
                                            color = androidx.compose.ui.graphics.Color(0xFFFFCC00),
                                            shape = RoundedCornerShape(4.dp)
                                        )
                                )
                            }
                        } else {
                            // Normal state: microphone icon
                            val micDescription =
                                if (isVoiceButtonDisabled) {
                                    "Voice typing unavailable"
                                } else {
                                    "Voice typing"
                                }
                            Icon(
                                painter = painterResource(id = wtf.simpl.keys.R.drawable.ic_mic_notification),
                                contentDescription = micDescription,
                                modifier = Modifier.size(20.dp),
                                tint = contentTint
                            )
                        }
                    }

                    // Regular key text (non-voice button)
                    else -> {
                        Text(
                            text = displayText,
                            color = theme.keyTextColor,
                            fontSize = fontSize,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Pending recordings badge (indicator dot)
                // Show a small badge/dot when there are pending recordings to upload (only on voice button)
                if (isVoiceButton && hasPendingRecordings && !isVoiceDictationActive) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(4.dp)
                            .size(8.dp)
                            .background(
                                color = androidx.compose.ui.graphics.Color(0xFFFF9800), // Orange for pending
                                shape = androidx.compose.foundation.shape.CircleShape
                            )
                    )
                }
            }
        }
    }
}

// Calculate which variant is selected based on drag location and popup state.
// Account for multi-row and centered rows.
private fun calculateSelectedIndex(
    location: Offset,
    keyPositionInRoot: Offset,
    popupState: AccentPopupState,
    density: androidx.compose.ui.unit.Density,
): Int? {
    // With no variants there is nothing to select, and the row maths below would divide zero rows.
    if (popupState.variants.isEmpty()) return null

    // Convert gesture location from key-local coordinates to root coordinates
    val locationInRoot = location + keyPositionInRoot

    // Popup layout constants (matching FloatingAccentOverlay)
    val rowPadding = with(density) { 8.dp.toPx() }
    val variantSize = with(density) { 40.dp.toPx() }
    val rowSpacing = with(density) { 4.dp.toPx() }
    val maxVariantsPerRow = 5
    val variantSpacing = with(density) { 4.dp.toPx() }

    val popupOrigin = popupState.popupOriginInRoot

    // Calculate which row and column we're over using Root coordinates
    val relativeX = locationInRoot.x - popupOrigin.x - rowPadding
    val relativeY = locationInRoot.y - popupOrigin.y - rowPadding

    // Each row slot covers one variant plus the following gap. toInt truncates toward zero, so
    // slightly negative offsets also fall into row 0.
    val row = (relativeY / (variantSize + rowSpacing)).toInt()

    val totalVariants = popupState.variants.size
    // This is ceiling division: 5 variants give 1 row, and 6 give 2.
    val totalRows = (totalVariants + maxVariantsPerRow - 1) / maxVariantsPerRow

    if (row < 0 || row >= totalRows) return null

    // Calculate column within that row
    val variantsInCurrentRow =
        if (row == totalRows - 1) {
            // Only the last row can be short. A remainder of 0 means it is full.
            val remainder = totalVariants % maxVariantsPerRow
            if (remainder == 0) maxVariantsPerRow else remainder
        } else {
            maxVariantsPerRow
        }

    // Calculate the offset for horizontal centering of each row (as per FloatingAccentOverlay)
    val maxVariantsInAnyRow = minOf(totalVariants, maxVariantsPerRow)
    val maxRowWidth =
        maxVariantsInAnyRow * variantSize + (maxVariantsInAnyRow - 1) * variantSpacing
    val actualRowWidth =
        variantsInCurrentRow * variantSize + (variantsInCurrentRow - 1) * variantSpacing
    // Short rows are centred under the widest row. Example at density 1 with 7 variants:
    // maxRowWidth is 5*40+4*4 = 216, the last row is 2*40+4 = 84, and the offset is 66. A finger
    // at relativeX 70 in row 1 becomes 4, which is column 0, giving index 5.
    val horizontalOffset = (maxRowWidth - actualRowWidth) / 2.0f

    // Compensate relativeX for the horizontal offset
    val compensatedRelativeX = relativeX - horizontalOffset

    val column = (compensatedRelativeX / (variantSize + variantSpacing)).toInt()

    if (column < 0 || column >= variantsInCurrentRow) return null

    val index = row * maxVariantsPerRow + column
    // This is a final bounds guard. The row and column checks above already keep the index under
    // the total.
    return if (index in 0..<totalVariants) index else null
}

/**
 * Floating accent overlay positioned above the pressed key (below it for top row keys).
 * Wraps to multiple rows when there are more than 5 variants.
 */
@Composable
fun FloatingAccentOverlay(
    state: AccentPopupState,
    theme: KeyboardTheme,
    keyboardOffset: Offset,
    keyboardWidth: Int = 0 // Keyboard width in pixels, used to keep the popup within bounds
) {
    // Nothing is drawn when the popup is hidden or has no variants. popupOriginInRoot is then not
    // refreshed.
    if (!state.isVisible || state.variants.isEmpty()) return

    val density = LocalDensity.current
    val variants = state.variants
    val selectedIndex = state.selectedIndex

    // Variant size
    val regularVariantSize = 40.dp
    val variantSpacing = 4.dp
    val rowSpacing = 4.dp // Vertical spacing between rows
    val padding = 8.dp
    val maxVariantsPerRow = 5
    val gapAboveKey = 4.dp // Minimal gap between key and popup

    // Calculate rows needed
    val totalRows = (variants.size + maxVariantsPerRow - 1) / maxVariantsPerRow

    // Calculate popup dimensions with multi-row support
    val popupHeight = (regularVariantSize * totalRows) + (rowSpacing * (totalRows - 1)) + padding * 2

    // Width of the widest row
    val variantsInFirstRow = minOf(variants.size, maxVariantsPerRow)
    val popupWidth =
        (regularVariantSize * variantsInFirstRow) + (variantSpacing * (variantsInFirstRow - 1)) + padding * 2

    // Position popup above the key, accounting for keyboard bounds.
    val keyPosition = state.keyPositionInRoot

    // Convert key position from root coordinates to keyboard-local coordinates.
    val keyX = with(density) { (keyPosition.x - keyboardOffset.x).toDp() }
    val keyY = with(density) { (keyPosition.y - keyboardOffset.y).toDp() }

    val keyWidth = with(density) { state.keySize.width.toDp() }
    val keyHeight = with(density) { state.keySize.height.toDp() }

    // Calculate popup position that stays within keyboard bounds
    // For top row keys, position popup BELOW the key instead of above
    val popupY = if (state.isTopRow) {
        // Top row: show popup below the key
        (keyY + keyHeight + gapAboveKey).coerceAtLeast(0.dp)
    } else {
        // Other rows: show popup above the key
        (keyY - popupHeight - gapAboveKey).coerceAtLeast(0.dp)
    }

    // Center popup above key, but clamp to keyboard bounds
    val ideal = keyX + keyWidth / 2 - popupWidth / 2
    val popupX =
        if (keyboardWidth > 0) {
            val keyboardWidthDp = with(density) { keyboardWidth.toDp() }
            // maxX is floored at zero so coerceIn always gets a valid range, even when the popup
            // is wider than the keyboard. In that case the popup is pinned to the left edge.
            val maxX = (keyboardWidthDp - popupWidth).coerceAtLeast(0.dp)
            ideal.coerceIn(0.dp, maxX)
        } else {
            // With no known keyboard width, only the left edge is clamped.
            ideal.coerceAtLeast(0.dp)
        }

    // The floating container
    Box(
        modifier = Modifier
            .offset(popupX, popupY)
            .zIndex(10000f)
            .onGloballyPositioned { coordinates ->
                // Track the popup's actual top-left corner in root coordinates.
                // Used by pointerInput to correctly map finger position to variant index.
                state.popupOriginInRoot = coordinates.positionInRoot()
            },
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .wrapContentSize()
                .shadow(4.dp, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp))
                .background(theme.keyBackgroundColor.copy(alpha = 0.95f))
                .padding(padding),
            verticalArrangement = Arrangement.spacedBy(rowSpacing),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Rows are chunked by the same 5 used in calculateSelectedIndex, so rowIndex * 5 +
            // colIndex matches the index that selection produces.
            variants.chunked(maxVariantsPerRow).forEachIndexed { rowIndex, rowVariants ->
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.spacedBy(variantSpacing),
                    verticalAlignment = Alignment.Top
                ) {
                    rowVariants.forEachIndexed { colIndex, variant ->
                        val index = rowIndex * maxVariantsPerRow + colIndex
                        val isSelected = selectedIndex == index

                        // Animated scale only - color is set directly based on selection
                        val animatedScale by animateFloatAsState(
                            targetValue = if (isSelected) 1.1f else 1.0f,
                            label = "accent_scale_$index"
                        )

                        Box(
                            modifier = Modifier
                                .size(regularVariantSize)
                                .scale(animatedScale)
                                .semantics(mergeDescendants = true) {
                                    role = Role.Button
                                    contentDescription = variant
                                },
                            contentAlignment = Alignment.TopStart
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .shadow(
                                        if (isSelected) 4.dp else 2.dp,
                                        RoundedCornerShape(8.dp)
                                    )
                                    .clip(RoundedCornerShape(8.dp))
                                    .background(
                                        if (isSelected) {
                                            theme.accentSelectedColor
                                        } else {
                                            theme.keyPressedColor.copy(alpha = 0.3f)
                                        }
                                    ),
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = variant,
                                    color = if (isSelected) {
                                        Color.White
                                    } else {
                                        theme.keyTextColor
                                    },
                                    fontSize = if (isSelected) 22.sp else 20.sp,
                                    fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Normal
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Single-row accent popup showing the variants with the selected one highlighted.
 */
@Composable
fun AccentPopupView(
    variants: List<String>,
    selectedIndex: Int,
    theme: KeyboardTheme,
    modifier: Modifier = Modifier
) {
    // Fixed sizes for a compact popup
    val variantSize = 40.dp
    val padding = 4.dp

    // This popup is single-row and has no selection maths. The selected index is compared only for
    // the background colour, so an index outside the list highlights nothing.
    Row(
        modifier = modifier
            .shadow(3.dp, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .background(theme.keyBackgroundColor)
            .padding(padding),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Top
    ) {
        variants.forEachIndexed { index, variant ->
            Box(
                modifier = Modifier
                    .size(30.dp, variantSize) // Use a fixed size for compact popup
                    .clip(RoundedCornerShape(4.dp))
                    .background(
                        if (index == selectedIndex) theme.keyPressedColor else theme.keyBackgroundColor
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = variant,
                    color = theme.keyTextColor,
                    fontSize = 20.sp
                )
            }
        }
    }
}
