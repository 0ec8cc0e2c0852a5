package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import wtf.simpl.keys.BuildConfig

/**
 * Maintains the current state of the keyboard and provides methods
 * to modify the state in a thread-safe manner.
 */
class KeyboardState {

    private var prefs: SharedPreferences? = null

    /**
     * Any write to this file, including this class's own setters, triggers a full reload. The
     * reload reapplies persisted values over in-memory state and resyncs PendingRecordingManager
     * and FeatureFlags.
     */
    private val prefsChangeListener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
        restoreState()
    }

    /**
     * Initialize SharedPreferences persistence.
     */
    fun initPersistence(context: Context) {
        val sharedPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs = sharedPrefs
        // restoreState pushes settings into FeatureFlags, which must be initialised for that
        // whichever of the two is set up first.
        if (!FeatureFlags.isInitialized()) FeatureFlags.initialize(context)
        // State is restored before the listener is registered, so the initial load happens exactly
        // once and is not triggered again by the listener.
        restoreState()
        sharedPrefs.registerOnSharedPreferenceChangeListener(prefsChangeListener)
    }

    companion object {
        private const val PREFS_NAME = "wtf.simpl.keys.keyboard_state"
        private const val KEY_INPUT_MODE = "input_mode"
        private const val KEY_LANGUAGE = "current_language"
        private const val KEY_HAPTIC_INTENSITY = "haptic_intensity"
        private const val KEY_HAPTIC_PATTERN_KEY_DOWN = "haptic_pattern_key_down"
        private const val KEY_HAPTIC_PATTERN_SPACE = "haptic_pattern_space"
        private const val KEY_HAPTIC_PATTERN_DELETE = "haptic_pattern_delete"
        private const val KEY_HAPTIC_PATTERN_SEND = "haptic_pattern_send"
        private const val KEY_HAPTIC_PATTERN_SUGGESTIONS = "haptic_pattern_suggestions"
        private const val KEY_KEYBOARD_HEIGHT = "keyboard_height"
        private const val KEY_BACKSPACE_DELAY = "backspace_repeat_delay"
        private const val KEY_THEME_MODE = "theme_mode"
        private const val KEY_LONG_PRESS_DELAY = "long_press_delay"
        private const val KEY_AUTO_CORRECTION_LEVEL = "auto_correction_level"
        private const val KEY_LANGUAGE_ORDER = "language_order"
        private const val KEY_PER_LANGUAGE_LLM = "per_language_llm_enabled"
        private const val KEY_PRIVACY_MODE = "privacy_mode_enabled"
        private const val KEY_HAS_COMPLETED_ONBOARDING = "has_completed_onboarding"
        private const val KEY_VOICE_BASELINE_WPM = "voice_baseline_wpm"
        private const val KEY_SELECTED_API_PROVIDER = "selected_api_provider"
        private const val KEY_CHINESE_VARIANT = "chinese_variant"
        private const val KEY_CHINESE_INPUT_MODE = "chinese_input_mode"
        private const val KEY_KEY_SIZE_PROFILE = "key_size_profile"
        private const val KEY_REDUCED_MOTION = "reduced_motion_enabled"
        private const val KEY_MAX_RECORDING_HISTORY_COUNT = "max_recording_history_count"
        private const val KEY_MOTOR_IMPAIRMENT_CORRECTION = "motor_impairment_correction_enabled"

        /**
         * Sentence-ending punctuation marks that trigger auto-capitalization.
         * Used by shouldAutoCapitalize() to detect when the next word should be capitalized.
         * Includes both ASCII (. ! ?) and CJK full-width (。！？) variants.
         */
        val sentenceEnders: Set<Char> = setOf('.', '!', '?', '。', '！', '？')
    }

    private val _state = MutableStateFlow(KeyboardStateData())
    val state: StateFlow<KeyboardStateData> = _state.asStateFlow()

    /** Maximum number of entries kept in the deletion history. */
    private val maxDeletionHistorySize = 10

    private fun restoreState() {
        // Before initPersistence runs, restoring does nothing and the in-memory defaults stay in
        // effect.
        val preferences = prefs ?: return
        _state.update { current ->
            val language = preferences.getString(KEY_LANGUAGE, null)
                ?.let { try { Language.valueOf(it) } catch (e: IllegalArgumentException) { null } }
                ?: current.currentLanguage

            // Missing or unknown stored names keep the current in-memory value for language and
            // input mode. The other enum settings fall back to fixed defaults.
            val inputMode = preferences.getString(KEY_INPUT_MODE, null)
                ?.let { try { InputMode.valueOf(it) } catch (e: IllegalArgumentException) { null } }
                ?: current.inputMode

            val hapticIntensity = preferences.getString(KEY_HAPTIC_INTENSITY, null)
                ?.let { try { HapticIntensity.valueOf(it) } catch (e: IllegalArgumentException) { null } }
                ?: HapticIntensity.MEDIUM  // Default to MEDIUM

            // Haptic pattern configuration
            // Parse individual pattern settings with graceful degradation
            val hapticPatternConfig = HapticPatternConfig(
                keyDown = parseHapticPattern(
                    preferences.getString(KEY_HAPTIC_PATTERN_KEY_DOWN, null),
                    HapticPattern.CLICK
                ),
                space = parseHapticPattern(
                    preferences.getString(KEY_HAPTIC_PATTERN_SPACE, null),
                    HapticPattern.TICK
                ),
                delete = parseHapticPattern(
                    preferences.getString(KEY_HAPTIC_PATTERN_DELETE, null),
                    HapticPattern.THUMP
                ),
                send = parseHapticPattern(
                    preferences.getString(KEY_HAPTIC_PATTERN_SEND, null),
                    HapticPattern.POP
                ),
                suggestions = parseHapticPattern(
                    preferences.getString(KEY_HAPTIC_PATTERN_SUGGESTIONS, null),
                    HapticPattern.TICK
                )
            )

            // Keyboard height preference
            val keyboardHeight = preferences.getString(KEY_KEYBOARD_HEIGHT, null)
                ?.let { try { KeyboardHeight.valueOf(it) } catch (e: IllegalArgumentException) { null } }
                ?: KeyboardHeight.STANDARD  // Default to STANDARD

            // Backspace repeat delay
            val backspaceRepeatDelay = preferences.getString(KEY_BACKSPACE_DELAY, null)
                ?.let { try { BackspaceDelay.valueOf(it) } catch (e: IllegalArgumentException) { null } }
                ?: BackspaceDelay.NORMAL  // Default to NORMAL

            // Theme mode
            val themeMode = preferences.getString(KEY_THEME_MODE, null)
                ?.let { try { ThemeMode.valueOf(it) } catch (e: IllegalArgumentException) { null } }
                ?: ThemeMode.AUTO  // Default to AUTO

            // Long press delay
            val longPressDelay = preferences.getString(KEY_LONG_PRESS_DELAY, null)
                ?.let { try { LongPressDelay.valueOf(it) } catch (e: IllegalArgumentException) { null } }
                ?: LongPressDelay.NORMAL  // Default to NORMAL

            // Auto-correction level
            val autoCorrectionLevel = preferences.getString(KEY_AUTO_CORRECTION_LEVEL, null)
                ?.let { try { AutoCorrectionLevel.valueOf(it) } catch (e: IllegalArgumentException) { null } }
                ?: AutoCorrectionLevel.BALANCED  // Default to BALANCED

            // Language order
            val languageOrder = preferences.getString(KEY_LANGUAGE_ORDER, null)
                ?.split(",")
                ?.filter { it.isNotEmpty() }
                ?: emptyList()

            // Per-language LLM settings
            val perLanguageLLMEnabled = preferences.getString(KEY_PER_LANGUAGE_LLM, null)
                ?.takeIf { it.isNotEmpty() }
                ?.let { serialized ->
                    try {
                        // The format is "NAME:true;NAME:false", as written by
                        // setPerLanguageLLMEnabled. A malformed entry maps to the empty key, which
                        // filterKeys then drops. So "ENGLISH:false;junk" yields {ENGLISH=false}.
                        serialized.split(";").associate { entry ->
                            val parts = entry.split(":")
                            if (parts.size == 2) {
                                // toBoolean is true only for "true", ignoring case. Any other
                                // text, such as "yes", reads as false.
                                parts[0] to parts[1].toBoolean()
                            } else {
                                "" to true
                            }
                        }.filterKeys { it.isNotEmpty() }
                    } catch (e: Exception) {
                        // If anything fails while parsing, every per-language entry is dropped,
                        // and isLLMEnabledForLanguage then reports true for all languages.
                        emptyMap()
                    }
                } ?: emptyMap()

            // Selected API provider for cloud transcription
            val selectedApiProvider = preferences.getString(KEY_SELECTED_API_PROVIDER, null)
                ?.let { APIProvider.fromKey(it) }
                ?: APIProvider.GROQ

            // Chinese input preferences
            val chineseVariant = ChineseVariant.fromName(
                preferences.getString(KEY_CHINESE_VARIANT, null) ?: ""
            )
            val chineseInputMode = ChineseInputMode.fromName(
                preferences.getString(KEY_CHINESE_INPUT_MODE, null) ?: ""
            )

            // Key size profile
            val keySizeProfile = preferences.getString(KEY_KEY_SIZE_PROFILE, null)
                ?.let { runCatching { KeySizeProfile.valueOf(it) }.getOrNull() }
                ?: KeySizeProfile.DEFAULT

            // Reduced motion accessibility
            val reducedMotionEnabled = preferences.getBoolean(KEY_REDUCED_MOTION, false)

            // Motor impairment corrections
            val motorImpairmentCorrectionEnabled = preferences.getBoolean(KEY_MOTOR_IMPAIRMENT_CORRECTION, false)

            // Max pending recording history
            val maxRecordingHistoryCount =
                preferences.getInt(KEY_MAX_RECORDING_HISTORY_COUNT, 10)

            // Copying the current state keeps transient fields such as the shift state,
            // suggestions and pinyin buffer. Only persisted settings are overwritten.
            current.copy(
                currentLanguage = language,
                inputMode = inputMode,
                isPrivacyModeEnabled = preferences.getBoolean(KEY_PRIVACY_MODE, false),
                isDoubleSpacePeriodEnabled = preferences.getBoolean("double_space_period", true),
                suggestionCount = preferences.getInt("suggestion_count", 5),
                isHapticFeedbackEnabled = preferences.getBoolean("haptic_feedback_enabled", false),
                hapticIntensity = hapticIntensity,
                hapticPatternConfig = hapticPatternConfig,
                isKeySoundEnabled = preferences.getBoolean("sound_feedback_enabled", false),
                soundProfile = preferences.getString("sound_profile", null)
                    ?.let { SoundProfile.fromKey(it) }
                    ?: SoundProfile.DEFAULT,
                keyboardHeight = keyboardHeight,
                isVoiceAutoPunctuationEnabled = preferences.getBoolean("voice_auto_punctuation", true),
                isVoiceAnonymizationEnabled = preferences.getBoolean("voice_anonymization_enabled", false),
                isEnhancedEditingEnabled = preferences.getBoolean("enhanced_editing_enabled", false),
                enhancedEditingDomain = EnhancedEditingDomain.fromKey(
                    preferences.getString("enhanced_editing_domain", null) ?: ""
                ),
                isAutoCapitalizationEnabled = preferences.getBoolean("auto_capitalization_enabled", true),
                backspaceRepeatDelay = backspaceRepeatDelay,
                themeMode = themeMode,
                longPressDelay = longPressDelay,
                autoCorrectionLevel = autoCorrectionLevel,
                isDeveloperModeEnabled = preferences.getBoolean("developer_mode_enabled", false),
                enabledLanguages = preferences.getStringSet("enabled_languages", null)
                    ?.toSet()
                    ?: setOf("ENGLISH"),
                languageOrder = languageOrder,
                perLanguageLLMEnabled = perLanguageLLMEnabled,
                hasCompletedOnboarding = preferences.getBoolean(KEY_HAS_COMPLETED_ONBOARDING, false),
                voiceBaselineWPM = if (preferences.contains(KEY_VOICE_BASELINE_WPM)) {
                    // Reading a 0 or negative value returns null, so an unset or invalid
                    // calibration disables isTranscriptionSuspectlyLow instead of comparing
                    // against zero.
                    preferences.getFloat(KEY_VOICE_BASELINE_WPM, 0f).toDouble().takeIf { it > 0 }
                } else {
                    null
                },
                selectedApiProvider = selectedApiProvider,
                chineseVariant = chineseVariant,
                chineseInputMode = chineseInputMode,
                keySizeProfile = keySizeProfile,
                isReducedMotionEnabled = reducedMotionEnabled,
                isMotorImpairmentCorrectionEnabled = motorImpairmentCorrectionEnabled,
                maxRecordingHistoryCount = maxRecordingHistoryCount
            )
        }

        // Sync PendingRecordingManager max capacity from persisted state
        val restoredState = _state.value
        // These run after the update has been committed, so they use the final restored values and
        // run only once, even if the update lambda retried.
        PendingRecordingManager.setMaxRecordings(restoredState.maxRecordingHistoryCount)

        // Sync FeatureFlags with persisted settings
        FeatureFlags.setEnabled(
            restoredState.isVoiceAnonymizationEnabled,
            FeatureFlags.Feature.VOICE_ANONYMIZATION
        )
        FeatureFlags.setEnabled(
            restoredState.isEnhancedEditingEnabled,
            FeatureFlags.Feature.ENHANCED_EDITING
        )
    }

    /**
     * Release persistence listeners.
     */
    fun cleanup() {
        prefs?.unregisterOnSharedPreferenceChangeListener(prefsChangeListener)
    }

    /**
     * Parse a HapticPattern from a stored string, with graceful degradation.
     * Returns the default value if the stored value is null or invalid.
     */
    private fun parseHapticPattern(stored: String?, defaultValue: HapticPattern): HapticPattern {
        return stored?.let { runCatching { HapticPattern.valueOf(it) }.getOrNull() } ?: defaultValue
    }

    private fun saveLanguage() {
        prefs?.edit { putString(KEY_LANGUAGE, _state.value.currentLanguage.name) }
    }

    private fun saveInputMode() {
        prefs?.edit { putString(KEY_INPUT_MODE, _state.value.inputMode.name) }
    }

    private fun savePrivacyMode() {
        prefs?.edit { putBoolean(KEY_PRIVACY_MODE, _state.value.isPrivacyModeEnabled) }
    }

    /**
     * Set the Chinese character variant.
     */
    fun setChineseVariant(variant: ChineseVariant) {
        _state.update { it.copy(chineseVariant = variant) }
        prefs?.edit { putString(KEY_CHINESE_VARIANT, variant.name) }
    }

    /**
     * Set the Chinese input method.
     * Clears any pending composition on mode switch.
     */
    fun setChineseInputMode(mode: ChineseInputMode) {
        _state.update {
            it.copy(
                chineseInputMode = mode,
                pinyinBuffer = "",
                pinyinDisplay = "",
                chineseCandidates = emptyList()
            )
        }
        prefs?.edit { putString(KEY_CHINESE_INPUT_MODE, mode.name) }
    }

    /**
     * Set the key size profile for accessibility.
     */
    fun setKeySizeProfile(profile: KeySizeProfile) {
        _state.update { it.copy(keySizeProfile = profile) }
        prefs?.edit { putString(KEY_KEY_SIZE_PROFILE, profile.name) }
    }

    /**
     * Enable or disable reduced motion mode for accessibility.
     */
    fun setReducedMotionEnabled(enabled: Boolean) {
        _state.update { it.copy(isReducedMotionEnabled = enabled) }
        prefs?.edit { putBoolean(KEY_REDUCED_MOTION, enabled) }
    }

    /**
     * Enable or disable motor impairment corrections.
     */
    fun setMotorImpairmentCorrectionEnabled(enabled: Boolean) {
        _state.update { it.copy(isMotorImpairmentCorrectionEnabled = enabled) }
        prefs?.edit { putBoolean(KEY_MOTOR_IMPAIRMENT_CORRECTION, enabled) }
    }

    /**
     * Update max pending recording history capacity.
     */
    fun setMaxRecordingHistoryCount(count: Int) {
        _state.update { it.copy(maxRecordingHistoryCount = count) }
        // The manager is updated right away, before the prefs write, so the new capacity applies
        // even when persistence is not initialized.
        PendingRecordingManager.setMaxRecordings(count)
        prefs?.edit { putInt(KEY_MAX_RECORDING_HISTORY_COUNT, count) }
    }

    /**
     * Get current state (snapshot).
     */
    val currentState: KeyboardStateData
        get() = _state.value

    /**
     * Toggle shift state.
     * - LOWERCASE -> SHIFTED (marks as manual) -> CAPS_LOCK -> LOWERCASE
     */
    fun toggleShift() {
        _state.update { current ->
            val newShiftState = when (current.shiftState) {
                ShiftState.LOWERCASE -> ShiftState.SHIFTED
                ShiftState.SHIFTED -> ShiftState.CAPS_LOCK
                ShiftState.CAPS_LOCK -> ShiftState.LOWERCASE
            }
            // Mark as manual when shift is pressed (not when returning to lowercase)
            val isManual = newShiftState != ShiftState.LOWERCASE
            // Only moves away from LOWERCASE count as manual. That is what keeps
            // resetAutoCapitalize from undoing a shift the user pressed.
            current.copy(shiftState = newShiftState, isManualShift = isManual)
        }
    }

    /**
     * Reset shift after typing a character (unless caps lock).
     */
    fun afterKeyPress() {
        _state.update { current ->
            when (current.shiftState) {
                // CAPS_LOCK and LOWERCASE are left as they are. Only a single-use shift is
                // consumed by a key press.
                ShiftState.SHIFTED -> current.copy(shiftState = ShiftState.LOWERCASE, isManualShift = false)
                else -> current
            }
        }
    }

    /**
     * Cycle to the next language based on enabled languages setting.
     */
    fun cycleLanguage() {
        // These are assigned inside update, whose lambda may run more than once under contention.
        // They keep the value from the attempt that was committed.
        var newLang: Language? = null
        _state.update { current ->
            val enabled = computeActiveLanguages(current)
            // If the current language is not in the active list, cycling proceeds as if from the
            // first entry. The modulo wraps the last entry back to the first.
            val idx = enabled.indexOf(current.currentLanguage).let { if (it < 0) 0 else it }
            val nextLang = enabled[(idx + 1) % enabled.size]
            newLang = nextLang
            current.copy(
                currentLanguage = nextLang,
                suggestions = if (current.isPinyinEducationActive) emptyList() else current.suggestions,
                pinyinBuffer = "",
                pinyinDisplay = "",
                chineseCandidates = emptyList(),
                sourceLanguage = current.currentLanguage,
                isPinyinEducationActive = false
            )
        }
        saveLanguage()
        // Scripts without capital letters never use auto-shift, so a pending automatic shift is
        // dropped. A manual shift is kept.
        newLang?.let { if (!it.isLatinScript()) resetAutoCapitalize() }
    }

    /**
     * Cycle to the previous language based on enabled languages setting.
     */
    fun cycleToPreviousLanguage() {
        var newLang: Language? = null
        _state.update { current ->
            val enabled = computeActiveLanguages(current)
            val idx = enabled.indexOf(current.currentLanguage).let { if (it < 0) 0 else it }
            // Index 0, and the not-found case already mapped to 0, wrap around to the last active
            // language.
            val prevLang = if (idx <= 0) enabled[enabled.size - 1] else enabled[idx - 1]
            newLang = prevLang
            current.copy(
                currentLanguage = prevLang,
                suggestions = if (current.isPinyinEducationActive) emptyList() else current.suggestions,
                pinyinBuffer = "",
                pinyinDisplay = "",
                chineseCandidates = emptyList(),
                sourceLanguage = current.currentLanguage,
                isPinyinEducationActive = false
            )
        }
        saveLanguage()
        newLang?.let { if (!it.isLatinScript()) resetAutoCapitalize() }
    }

    /**
     * Switch directly to a specific language.
     * Clears pinyin buffer.
     */
    fun switchToLanguage(language: Language) {
        _state.update { current ->
            current.copy(
                currentLanguage = language,
                suggestions = if (current.isPinyinEducationActive) emptyList() else current.suggestions,
                pinyinBuffer = "",
                pinyinDisplay = "",
                chineseCandidates = emptyList(),
                sourceLanguage = current.currentLanguage,
                isPinyinEducationActive = false
            )
        }
        saveLanguage()
        if (!language.isLatinScript()) resetAutoCapitalize()
    }

    /**
     * Set input mode.
     */
    fun setInputMode(mode: InputMode) {
        _state.update { it.copy(inputMode = mode) }
        saveInputMode()
    }

    /**
     * Set word suggestions.
     */
    fun setSuggestions(suggestions: List<String>) {
        _state.update { it.copy(suggestions = suggestions) }
    }

    /**
     * Set voice dictation state.
     * When starting dictation, records the start timestamp.
     * @param active True if voice dictation is active
     */
    fun setVoiceDictationActive(active: Boolean) {
        _state.update {
            it.copy(
                isVoiceDictationActive = active,
                voiceRecordingStartTime = if (active) System.currentTimeMillis() else null
            )
        }
    }

    /**
     * Set voice transcription processing state.
     * Segment progress is kept while processing and reset otherwise.
     */
    fun setVoiceDictationProcessing(processing: Boolean) {
        _state.update {
            it.copy(
                isVoiceDictationProcessing = processing,
                transcriptionCompletedSegments = if (processing) it.transcriptionCompletedSegments else 0,
                transcriptionTotalSegments = if (processing) it.transcriptionTotalSegments else 0
            )
        }
    }

    /**
     * Update transcription progress for multi-segment recordings.
     * @param completed Number of segments that have finished
     * @param total Total number of segments in this recording
     */
    fun setTranscriptionProgress(completed: Int, total: Int) {
        _state.update {
            it.copy(
                transcriptionCompletedSegments = completed,
                transcriptionTotalSegments = total
            )
        }
    }

    /**
     * Set network availability status.
     */
    fun setNetworkAvailable(available: Boolean) {
        _state.update { it.copy(isNetworkAvailable = available) }
    }

    /**
     * Set pending recordings status.
     */
    fun setPendingRecordings(hasPending: Boolean) {
        _state.update { it.copy(hasPendingRecordings = hasPending) }
    }

    /**
     * Set pending recordings view state.
     */
    fun setShowingPendingRecordings(showing: Boolean) {
        _state.update { it.copy(isShowingPendingRecordings = showing) }
    }

    /**
     * Set Pinyin composition buffer.
     */
    fun setPinyinBuffer(buffer: String) {
        val oldBuffer = _state.value.pinyinBuffer
        if (BuildConfig.DEBUG) Log.d("KeyboardState", "setPinyinBuffer: '$oldBuffer' -> '$buffer'")
        // Replacing the whole buffer moves the cursor to its end.
        _state.update { it.copy(pinyinBuffer = buffer, pinyinBufferCursorPosition = buffer.length) }
    }

    /**
     * Insert digits into the pinyin buffer at the current cursor position.
     * Returns the new buffer.
     */
    fun appendPinyin(digits: String): String {
        var oldBuffer = ""
        var result = ""
        _state.update { current ->
            oldBuffer = current.pinyinBuffer
            // The cursor is clamped, so a stale position past the end of the buffer appends at the
            // end instead of throwing. For example, buffer "ab" with cursor 1 and digits "3" gives
            // "a3b" with the cursor at 2.
            val cursorPos = current.pinyinBufferCursorPosition.coerceIn(0, current.pinyinBuffer.length)
            val beforeCursor = current.pinyinBuffer.substring(0, cursorPos)
            val afterCursor = current.pinyinBuffer.substring(cursorPos)
            val newBuffer = beforeCursor + digits + afterCursor
            result = newBuffer
            current.copy(
                pinyinBuffer = newBuffer,
                pinyinBufferCursorPosition = cursorPos + digits.length
            )
        }
        if (BuildConfig.DEBUG) Log.d("KeyboardState", "appendPinyin: '$oldBuffer' + '$digits' = '$result'")
        return result
    }

    /**
     * Delete the character before the cursor in the pinyin buffer (for backspace in Pinyin mode).
     * Returns the new buffer, or null if the buffer was empty.
     */
    fun deleteLastPinyin(): String? {
        var result: String? = null
        _state.update { current ->
            if (current.pinyinBuffer.isEmpty()) {
                result = null
                current
            } else if (current.pinyinBufferCursorPosition > 0) {
                val cursorPos = current.pinyinBufferCursorPosition
                // This removes the character before the cursor. With the cursor at 0 and a
                // non-empty buffer, nothing is removed and the unchanged buffer is returned, not
                // null.
                val newBuffer = current.pinyinBuffer.removeRange(cursorPos - 1, cursorPos)
                result = newBuffer
                current.copy(pinyinBuffer = newBuffer, pinyinBufferCursorPosition = cursorPos - 1)
            } else {
                result = current.pinyinBuffer
                current
            }
        }
        return result
    }

    /**
     * Set Chinese IME candidate words.
     */
    fun setChineseCandidates(candidates: List<String>) {
        _state.update { it.copy(chineseCandidates = candidates) }
    }

    /**
     * Set pinyin display text.
     */
    fun setPinyinDisplay(display: String) {
        _state.update { it.copy(pinyinDisplay = display) }
    }

    /**
     * Clear pinyin buffer, display, candidates, cursor and selected tone.
     */
    fun clearBuffers() {
        _state.update {
            it.copy(
                pinyinBuffer = "",
                pinyinDisplay = "",
                chineseCandidates = emptyList(),
                pinyinBufferCursorPosition = 0,
                selectedTone = null
            )
        }
    }

    /**
     * Set selected tone for Chinese composition.
     */
    fun setSelectedTone(tone: Int?) {
        _state.update { it.copy(selectedTone = tone) }
    }

    /**
     * Set pinyin education mode state.
     */
    fun setPinyinEducationActive(active: Boolean) {
        _state.update { it.copy(isPinyinEducationActive = active) }
    }

    /**
     * Set Chinese text context for tone modification.
     */
    fun setChineseTextBeforeCursor(text: String) {
        _state.update { current ->
            if (current.chineseTextBeforeCursor != text) {
                // The update happens only when the text actually changes. An unchanged context
                // keeps education-mode suggestions in place.
                if (current.isPinyinEducationActive) {
                    // Clear education suggestions and leave education mode when context changes
                    current.copy(
                        chineseTextBeforeCursor = text,
                        suggestions = emptyList(),
                        isPinyinEducationActive = false
                    )
                } else {
                    current.copy(chineseTextBeforeCursor = text)
                }
            } else {
                current
            }
        }
    }

    /**
     * Toggle a tone mark in the pinyin buffer (for Chinese tone selection).
     * Inserts tone mark at cursor position.
     */
    fun toggleTone(tone: Int) {
        _state.update { current ->
            if (current.pinyinBuffer.isNotEmpty()) {
                val (newBuffer, newCursorPos) = insertToneAtCursorPosition(
                    tone = tone,
                    buffer = current.pinyinBuffer,
                    cursorPosition = current.pinyinBufferCursorPosition,
                    validSyllables = ChineseLearnedWordsStore.VALID_SYLLABLES
                )
                current.copy(
                    pinyinBuffer = newBuffer,
                    pinyinBufferCursorPosition = newCursorPos
                )
            } else {
                current
            }
        }
    }

    /**
     * Enable or disable emoji picker mode.
     */
    fun setEmojiPicker(enabled: Boolean) {
        _state.update { it.copy(isInEmojiPicker = enabled) }
    }

    /**
     * Set the current IME action from EditorInfo.
     */
    fun setImeAction(action: Int) {
        _state.update { it.copy(imeAction = action) }
    }

    /**
     * Set clipboard items.
     */
    fun setClipboardItems(items: List<ClipboardItem>) {
        _state.update { it.copy(clipboardItems = items) }
    }

    /**
     * Select the first Chinese candidate and clear the buffer after commit.
     * Consumes one syllable segment, preserves remaining pinyin for continued composition.
     * Returns the selected candidate text, or null if no candidates available.
     */
    fun selectFirstChineseCandidateAndClear(): String? {
        var result: String? = null
        _state.update { current ->
            if (current.chineseCandidates.isNotEmpty()) {
                result = current.chineseCandidates.first()
                // Only the first syllable segment is consumed. The rest stays as the buffer, with
                // the cursor at its end, for the next candidate lookup.
                val remainingPinyin = consumeFirstSegment(current.pinyinBuffer)
                current.copy(
                    pinyinBuffer = remainingPinyin,
                    pinyinDisplay = "",
                    chineseCandidates = emptyList(),
                    pinyinBufferCursorPosition = remainingPinyin.length,
                    selectedTone = null
                )
            } else {
                result = null
                current
            }
        }
        return result
    }

    /**
     * Clear the pinyin buffer if not empty (for backspace/delete action).
     * Returns true if buffer was cleared, false if was already empty.
     */
    fun clearPinyinBufferIfNotEmpty(): Boolean {
        var wasCleared = false
        _state.update { current ->
            if (current.pinyinBuffer.isNotEmpty()) {
                wasCleared = true
                current.copy(
                    pinyinBuffer = "",
                    pinyinDisplay = "",
                    chineseCandidates = emptyList(),
                    pinyinBufferCursorPosition = 0,
                    selectedTone = null
                )
            } else {
                wasCleared = false
                current
            }
        }
        return wasCleared
    }

    /**
     * Move pinyin cursor left by one character.
     * Used in Chinese composition mode to navigate within the pinyin buffer.
     */
    fun movePinyinCursorLeft() {
        _state.update { current ->
            if (current.pinyinBufferCursorPosition > 0) {
                current.copy(pinyinBufferCursorPosition = current.pinyinBufferCursorPosition - 1)
            } else {
                current
            }
        }
    }

    /**
     * Move pinyin cursor right by one character.
     * Used in Chinese composition mode to navigate within the pinyin buffer.
     */
    fun movePinyinCursorRight() {
        _state.update { current ->
            if (current.pinyinBufferCursorPosition < current.pinyinBuffer.length) {
                current.copy(pinyinBufferCursorPosition = current.pinyinBufferCursorPosition + 1)
            } else {
                current
            }
        }
    }

    /**
     * Toggle privacy mode.
     */
    fun togglePrivacyMode() {
        _state.update { current ->
            current.copy(isPrivacyModeEnabled = !current.isPrivacyModeEnabled)
        }
        savePrivacyMode()
    }

    /**
     * Set privacy mode state.
     */
    fun setPrivacyMode(enabled: Boolean) {
        _state.update { current ->
            current.copy(isPrivacyModeEnabled = enabled)
        }
        savePrivacyMode()
    }

    /**
     * Set whether the current field is a sensitive field (password/PIN).
     */
    fun setIsSensitiveField(isSensitive: Boolean) {
        _state.update { current ->
            current.copy(isSensitiveField = isSensitive)
        }
    }

    /**
     * Set whether the current field has auto-capitalization enabled.
     */
    fun setFieldAutoCapitalization(enabled: Boolean) {
        _state.update { it.copy(isFieldAutoCapitalizationEnabled = enabled) }
    }

    /**
     * Set the currently active tooltip.
     * @param tooltip The tooltip to display, or null to hide any tooltip
     */
    fun setActiveTooltip(tooltip: TooltipType?) {
        _state.update { it.copy(activeTooltip = tooltip) }
    }

    /**
     * Record deleted text so it can be restored later.
     * Maintains a bounded history of up to [maxDeletionHistorySize] entries.
     * @param text The deleted text; empty text is ignored
     */
    fun recordDeletion(text: String) {
        if (text.isEmpty()) return
        _state.update { current ->
            val newHistory = (current.deletionHistory + text).takeLast(maxDeletionHistorySize)
            current.copy(deletionHistory = newHistory)
        }
    }

    /**
     * Pop the last deleted text from history (LIFO).
     * @return The last deleted text, or null if history is empty
     */
    fun popDeletion(): String? {
        var result: String? = null
        _state.update { current ->
            if (current.deletionHistory.isNotEmpty()) {
                result = current.deletionHistory.last()
                // Taking the last entry makes this LIFO, the opposite end from the one takeLast
                // trims in recordDeletion.
                current.copy(deletionHistory = current.deletionHistory.dropLast(1))
            } else {
                result = null
                current
            }
        }
        return result
    }

    /**
     * Clear the entire deletion history.
     */
    fun clearDeletionHistory() {
        _state.update { it.copy(deletionHistory = emptyList()) }
    }

    // ========== Settings Setters ==========

    fun setDoubleSpacePeriodEnabled(enabled: Boolean) {
        _state.update { it.copy(isDoubleSpacePeriodEnabled = enabled) }
        prefs?.edit { putBoolean("double_space_period", enabled) }
    }

    fun setSuggestionCount(count: Int) {
        _state.update { it.copy(suggestionCount = count) }
        prefs?.edit { putInt("suggestion_count", count) }
    }

    fun setHapticFeedbackEnabled(enabled: Boolean) {
        _state.update { it.copy(isHapticFeedbackEnabled = enabled) }
        prefs?.edit { putBoolean("haptic_feedback_enabled", enabled) }
    }

    /**
     * Set haptic intensity level.
     * Persists to SharedPreferences.
     */
    fun setHapticIntensity(intensity: HapticIntensity) {
        _state.update { it.copy(hapticIntensity = intensity) }
        prefs?.edit { putString(KEY_HAPTIC_INTENSITY, intensity.name) }
    }

    /**
     * Set individual haptic patterns for key events.
     * Null arguments keep the current pattern. Persists to SharedPreferences.
     */
    fun setHapticPatternConfig(
        keyDown: HapticPattern? = null,
        space: HapticPattern? = null,
        delete: HapticPattern? = null,
        send: HapticPattern? = null,
        suggestions: HapticPattern? = null
    ) {
        _state.update { current ->
            val newConfig = current.hapticPatternConfig.copy(
                keyDown = keyDown ?: current.hapticPatternConfig.keyDown,
                space = space ?: current.hapticPatternConfig.space,
                delete = delete ?: current.hapticPatternConfig.delete,
                send = send ?: current.hapticPatternConfig.send,
                suggestions = suggestions ?: current.hapticPatternConfig.suggestions
            )
            current.copy(hapticPatternConfig = newConfig)
        }
        prefs?.edit {
            // The edit reads the committed config, so arguments left null are persisted with their
            // kept values and all five keys stay in step.
            val config = _state.value.hapticPatternConfig
            putString(KEY_HAPTIC_PATTERN_KEY_DOWN, config.keyDown.name)
            putString(KEY_HAPTIC_PATTERN_SPACE, config.space.name)
            putString(KEY_HAPTIC_PATTERN_DELETE, config.delete.name)
            putString(KEY_HAPTIC_PATTERN_SEND, config.send.name)
            putString(KEY_HAPTIC_PATTERN_SUGGESTIONS, config.suggestions.name)
        }
    }

    fun setKeySoundEnabled(enabled: Boolean) {
        _state.update { it.copy(isKeySoundEnabled = enabled) }
        prefs?.edit { putBoolean("sound_feedback_enabled", enabled) }
    }

    fun setSoundProfile(profile: SoundProfile) {
        _state.update { it.copy(soundProfile = profile) }
        prefs?.edit { putString("sound_profile", profile.key) }
    }

    /**
     * Set keyboard height preference.
     * Persists to SharedPreferences.
     */
    fun setKeyboardHeight(height: KeyboardHeight) {
        _state.update { it.copy(keyboardHeight = height) }
        prefs?.edit { putString(KEY_KEYBOARD_HEIGHT, height.name) }
    }

    fun setVoiceAutoPunctuationEnabled(enabled: Boolean) {
        _state.update { it.copy(isVoiceAutoPunctuationEnabled = enabled) }
        prefs?.edit { putBoolean("voice_auto_punctuation", enabled) }
    }

    fun setVoiceAnonymizationEnabled(enabled: Boolean) {
        _state.update { it.copy(isVoiceAnonymizationEnabled = enabled) }
        prefs?.edit { putBoolean("voice_anonymization_enabled", enabled) }
        // Also update FeatureFlags for consistency
        if (FeatureFlags.isInitialized()) {
            FeatureFlags.setEnabled(enabled, FeatureFlags.Feature.VOICE_ANONYMIZATION)
        }
    }

    /**
     * Set enhanced editing enabled/disabled.
     */
    fun setEnhancedEditingEnabled(enabled: Boolean) {
        _state.update { it.copy(isEnhancedEditingEnabled = enabled) }
        prefs?.edit { putBoolean("enhanced_editing_enabled", enabled) }
        // Also update FeatureFlags for consistency
        if (FeatureFlags.isInitialized()) {
            FeatureFlags.setEnabled(enabled, FeatureFlags.Feature.ENHANCED_EDITING)
        }
    }

    /**
     * Set enhanced editing domain context.
     */
    fun setEnhancedEditingDomain(domain: EnhancedEditingDomain) {
        _state.update { it.copy(enhancedEditingDomain = domain) }
        prefs?.edit { putString("enhanced_editing_domain", domain.key) }
    }

    fun setAutoCapitalizationEnabled(enabled: Boolean) {
        _state.update { it.copy(isAutoCapitalizationEnabled = enabled) }
        prefs?.edit { putBoolean("auto_capitalization_enabled", enabled) }
    }

    /**
     * Set the backspace repeat delay.
     */
    fun setBackspaceRepeatDelay(delay: BackspaceDelay) {
        _state.update { it.copy(backspaceRepeatDelay = delay) }
        prefs?.edit { putString(KEY_BACKSPACE_DELAY, delay.name) }
    }

    /**
     * Set the theme mode.
     */
    fun setThemeMode(mode: ThemeMode) {
        _state.update { it.copy(themeMode = mode) }
        prefs?.edit { putString(KEY_THEME_MODE, mode.name) }
    }

    /**
     * Set the long press delay.
     */
    fun setLongPressDelay(delay: LongPressDelay) {
        _state.update { it.copy(longPressDelay = delay) }
        prefs?.edit { putString(KEY_LONG_PRESS_DELAY, delay.name) }
    }

    /**
     * Set the auto-correction level.
     */
    fun setAutoCorrectionLevel(level: AutoCorrectionLevel) {
        _state.update { it.copy(autoCorrectionLevel = level) }
        prefs?.edit { putString(KEY_AUTO_CORRECTION_LEVEL, level.name) }
    }

    /**
     * Set developer mode enabled state.
     */
    fun setDeveloperModeEnabled(enabled: Boolean) {
        _state.update { it.copy(isDeveloperModeEnabled = enabled) }
        prefs?.edit { putBoolean("developer_mode_enabled", enabled) }
    }

    /**
     * Get active languages based on enabled languages setting and feature flags.
     * Filters by enabledLanguages, keeping at least one language enabled (fallback to English).
     */
    fun getActiveLanguages(): List<Language> = computeActiveLanguages(_state.value)

    /**
     * If enabledLanguages is empty, every flag-enabled language is active. If none of the names
     * match, the result falls back to English alone, so callers that index into this list never
     * get an empty list from the filtered path.
     */
    private fun computeActiveLanguages(state: KeyboardStateData): List<Language> {
        // First filter by feature flags, ordered by languageOrder; languages it does not name
        // follow in declaration order
        val flagEnabled = Language.entries.filter { it.isFeatureFlagEnabled() }
            .sortedBy { language ->
                state.languageOrder.indexOf(language.name).let { if (it < 0) Int.MAX_VALUE else it }
            }
        // Then filter by user preferences (enabledLanguages)
        if (state.enabledLanguages.isEmpty()) return flagEnabled
        val filtered = flagEnabled.filter { it.name in state.enabledLanguages }
        // Always return at least English as fallback
        return if (filtered.isEmpty()) listOf(Language.ENGLISH) else filtered
    }

    /**
     * Update enabled languages set. Persists to SharedPreferences.
     */
    fun setEnabledLanguages(languages: Set<String>) {
        _state.update { it.copy(enabledLanguages = languages) }
        prefs?.edit { putStringSet("enabled_languages", languages) }
    }

    /**
     * Set language order.
     */
    fun setLanguageOrder(order: List<String>) {
        _state.update { it.copy(languageOrder = order) }
        // Store as comma-separated string since SharedPreferences doesn't support List<String>
        prefs?.edit { putString(KEY_LANGUAGE_ORDER, order.joinToString(",")) }
    }

    /**
     * Set per-language LLM enabled settings.
     */
    fun setPerLanguageLLMEnabled(settings: Map<String, Boolean>) {
        _state.update { it.copy(perLanguageLLMEnabled = settings) }
        // Serialize map as "key1:value1;key2:value2" format
        val serialized = settings.entries.joinToString(";") { "${it.key}:${it.value}" }
        prefs?.edit { putString(KEY_PER_LANGUAGE_LLM, serialized) }
    }

    /**
     * Toggle LLM enabled for a specific language.
     */
    fun toggleLLMForLanguage(language: Language, enabled: Boolean) {
        _state.update {
            val current = it.perLanguageLLMEnabled.toMutableMap()
            // The copy leaves the map held by the old state untouched, which keeps earlier
            // StateFlow values unchanged.
            current[language.name] = enabled
            it.copy(perLanguageLLMEnabled = current)
        }
        // Update persistence
        prefs?.edit {
            // Serialized from the committed map, so the language just toggled is included along
            // with all earlier entries.
            val serialized = _state.value.perLanguageLLMEnabled.entries
                .joinToString(";") { "${it.key}:${it.value}" }
            putString(KEY_PER_LANGUAGE_LLM, serialized)
        }
    }

    /**
     * Check if LLM is enabled for a specific language (enabled unless set otherwise).
     */
    fun isLLMEnabledForLanguage(language: Language): Boolean {
        return _state.value.perLanguageLLMEnabled[language.name] ?: true
    }

    /**
     * Reset all settings to defaults.
     * Preserves current language, input mode and source language but resets all preferences.
     */
    fun resetAllSettings() {
        // Building a fresh KeyboardStateData also discards transient state such as suggestions,
        // deletion history and the pinyin buffer.
        _state.update { current ->
            KeyboardStateData(
                currentLanguage = current.currentLanguage,
                inputMode = current.inputMode,
                sourceLanguage = current.sourceLanguage,
                isDoubleSpacePeriodEnabled = true,
                soundProfile = SoundProfile.DEFAULT,
                isVoiceAutoPunctuationEnabled = true,
                isEnhancedEditingEnabled = false,
                isAutoCapitalizationEnabled = true,
                hasCompletedOnboarding = true
            )
        }
        // Clear all preferences; onboarding stays completed so the keyboard remains usable
        prefs?.edit {
            // clear() removes every key in this file. Anything not re-put below reads back as its
            // restoreState default on the next load.
            clear()
            putBoolean(KEY_HAS_COMPLETED_ONBOARDING, true)
            // Must match the reset state above
            putBoolean("enhanced_editing_enabled", false)
            putBoolean("voice_auto_punctuation", true)
            putBoolean("auto_capitalization_enabled", true)       // Default on
            putBoolean("double_space_period", true)               // Default on
            // Persist language and input mode
            putString(KEY_LANGUAGE, _state.value.currentLanguage.name)
            putString(KEY_INPUT_MODE, _state.value.inputMode.name)
        }
        // Sync FeatureFlags with reset settings
        if (FeatureFlags.isInitialized()) {
            // These are set directly to false, matching the reset state above, so the flags do not
            // depend on the listener reload.
            FeatureFlags.setEnabled(false, FeatureFlags.Feature.ENHANCED_EDITING)
            FeatureFlags.setEnabled(false, FeatureFlags.Feature.VOICE_ANONYMIZATION)
        }
    }

    /**
     * Auto-shift after sentence-ending punctuation.
     */
    fun autoCapitalize() {
        _state.update { current ->
            if (current.shiftState == ShiftState.LOWERCASE) {
                // Auto shift is not manual
                current.copy(shiftState = ShiftState.SHIFTED, isManualShift = false)
            } else {
                current
            }
        }
    }

    /**
     * Reset auto-shift after typing (keeps manual capitalize).
     */
    fun resetAutoCapitalize() {
        _state.update { current ->
            if (current.shiftState == ShiftState.SHIFTED && !current.isManualShift) {
                current.copy(shiftState = ShiftState.LOWERCASE)
            } else {
                current
            }
        }
    }

    /**
     * Check if the next word should be auto-capitalized based on preceding text.
     *
     * Requires that auto-capitalization is enabled in settings and for the field,
     * the current language uses Latin script and shift is LOWERCASE. Then returns true:
     * - At start of text (cursorPosition == 0)
     * - After a trailing newline (newline resets capitalization)
     * - After a sentence-ending punctuation (. ! ? 。！？) followed by whitespace,
     *   except for periods that look like abbreviations, domains, paths or URLs
     *
     * @param textBeforeCursor Text preceding the cursor position
     * @param cursorPosition Current cursor position in the text field (0 = start of text)
     * @return true if the next character should be auto-capitalized
     */
    fun shouldAutoCapitalize(textBeforeCursor: String?, cursorPosition: Int = 0): Boolean {
        val current = _state.value

        // Check if auto-capitalization is enabled globally
        if (!current.isAutoCapitalizationEnabled) return false

        // Check if field allows auto-capitalization
        if (!current.isFieldAutoCapitalizationEnabled) return false

        // Only auto-capitalize for languages with capital letters (Latin script)
        if (!current.currentLanguage.isLatinScript()) return false

        // Don't interfere if already shifted (manual capitalize)
        if (current.shiftState != ShiftState.LOWERCASE) return false

        // Null text means the field doesn't support text reading - disable auto-cap
        if (textBeforeCursor == null) return false

        // An empty string can also come from a cursor placed away from the start, so only position
        // 0 counts as the start of the field.
        if (textBeforeCursor.isEmpty()) {
            // Empty field - capitalize at start of text
            return cursorPosition == 0
        }

        // Trailing newline check before whitespace stripping
        // Newline resets auto-capitalization
        val whitespaceStripped = run {
            var end = textBeforeCursor.length
            while (end > 0 && (textBeforeCursor[end - 1] == ' ' || textBeforeCursor[end - 1] == '\t')) {
                end--
            }
            textBeforeCursor.subSequence(0, end)
        }
        // A newline followed only by spaces or tabs still counts as a line start, so this check
        // runs on text stripped of spaces and tabs only; trimEnd below would also strip the
        // newline and lose it.
        if (whitespaceStripped.endsWith("\n")) return true

        // Trim trailing whitespace so cursor-at-mid-sentence doesn't trigger false positives
        val trimmed = textBeforeCursor.trimEnd()
        // The text is all whitespace but contains no newline. Capitalize only when the cursor sits
        // at the end of that whitespace, as if at the start of text.
        if (trimmed.isEmpty()) return cursorPosition == textBeforeCursor.length

        // Check if last non-whitespace character is sentence-ending punctuation
        val lastChar = trimmed.lastOrNull() ?: return false
        if (lastChar in sentenceEnders) {
            // Check if there was whitespace between punctuation and cursor (space after sentence)
            val hasTrailingSpace = textBeforeCursor.length > trimmed.length
            if (!hasTrailingSpace) return false

            // Exception for period: avoid capitalizing after abbreviations, domains, paths and URLs
            if (lastChar == '.') {
                // Last whitespace-separated token, including the final period
                val lastWord = trimmed.split(Regex("\\s+")).lastOrNull() ?: ""
                val beforeDot = lastWord.dropLast(1)

                // Count dots in the token (including the final one)
                val dotsInWord = lastWord.count { it == '.' }

                // Characters that indicate file paths, URLs, emails, hashtags, mentions, etc.
                val hasProblematicChars = lastWord.any { it in "@/:_-#%&=" }

                // More than one dot in the token (e.g., "e.g.", "U.S.A.")
                val hasMultipleDots = dotsInWord > 1

                // Check for digits which indicate codes, dates, file extensions, versions
                val hasDigits = lastWord.any { it.isDigit() }

                // Slashes or backslashes before the period suggest a file path
                val isLikelyFilePath = beforeDot.contains('/') || beforeDot.contains('\\')

                // URL protocol or www prefix before the period
                val isLikelyUrl = beforeDot.contains("://") || beforeDot.contains("www.")

                // Any of these signs means the period is treated as part of a token, not a
                // sentence end. For example "v1.2." has digits and "e.g." has two dots, so neither
                // shifts.
                val hasSuspiciousPattern = hasProblematicChars ||
                    hasMultipleDots ||
                    hasDigits ||
                    isLikelyFilePath ||
                    isLikelyUrl

                if (hasSuspiciousPattern) {
                    // This looks like a domain/file path/URL, not a sentence end
                    return false
                }

                // Only a plain word of two or more letters ends a sentence. "Hello." passes, while
                // single letters such as the "A." in "Plan A." or initials do not, and neither do
                // tokens mixing letters with other characters.
                return beforeDot.length >= 2 && beforeDot.all { it.isLetter() }
            }

            return true
        }

        return false
    }

    // ========== Voice Speed Calibration ==========

    /**
     * Set the calibrated voice baseline WPM.
     */
    fun setVoiceBaselineWPM(wpm: Double) {
        _state.update { it.copy(voiceBaselineWPM = wpm) }
        prefs?.edit { putFloat(KEY_VOICE_BASELINE_WPM, wpm.toFloat()) }
    }

    /**
     * Set the selected API provider for cloud transcription.
     */
    fun setSelectedApiProvider(provider: APIProvider) {
        _state.update { it.copy(selectedApiProvider = provider) }
        prefs?.edit { putString(KEY_SELECTED_API_PROVIDER, provider.key) }
    }

    /**
     * Check if transcription is suspiciously low based on calibrated WPM.
     * Compares actual word count to expected word count for the recording duration.
     * Returns true if actual < 20% of expected; recordings of 2 seconds or less are never flagged.
     * @param wordCount Actual word count from transcription
     * @param recordingDurationSeconds Recording duration in seconds
     */
    fun isTranscriptionSuspectlyLow(wordCount: Int, recordingDurationSeconds: Double): Boolean {
        val baseline = _state.value.voiceBaselineWPM ?: return false
        // Recordings of 2 seconds or less expect too few words to judge, and a non-positive
        // baseline would make every count look fine or divide the check into nonsense.
        if (baseline <= 0 || recordingDurationSeconds <= 2.0) return false
        val expectedWords = (recordingDurationSeconds / 60.0) * baseline
        // Flags output under a fifth of the expected words. At a baseline of 120 WPM, a 30 second
        // recording expects 60 words, so fewer than 12 words returns true.
        return wordCount < expectedWords * 0.2
    }

    // ========== Onboarding ==========

    /**
     * Mark onboarding as completed.
     */
    fun completeOnboarding() {
        _state.update { it.copy(hasCompletedOnboarding = true) }
        prefs?.edit { putBoolean(KEY_HAS_COMPLETED_ONBOARDING, true) }
    }

    /**
     * Reset onboarding state.
     */
    fun resetOnboarding() {
        _state.update { it.copy(hasCompletedOnboarding = false) }
        prefs?.edit { putBoolean(KEY_HAS_COMPLETED_ONBOARDING, false) }
    }
}
