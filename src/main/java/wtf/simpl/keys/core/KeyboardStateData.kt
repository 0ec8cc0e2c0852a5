package wtf.simpl.keys.core

/**
 * Complete keyboard state.
 *
 * All keyboard state is represented in this immutable data class.
 */
data class KeyboardStateData(
    val currentLanguage: Language = Language.ENGLISH,
    val shiftState: ShiftState = ShiftState.LOWERCASE,
    val inputMode: InputMode = InputMode.LETTERS,

    // Text state
    val currentText: String = "",
    val suggestions: List<String> = emptyList(),

    // Voice dictation state
    val isVoiceDictationActive: Boolean = false,
    val voiceRecordingStartTime: Long? = null,
    val isVoiceDictationProcessing: Boolean = false,
    val transcriptionCompletedSegments: Int = 0,
    val transcriptionTotalSegments: Int = 0,
    val isNetworkAvailable: Boolean = true,

    // Chinese input state
    val pinyinBuffer: String = "",           // "nihao"
    val pinyinDisplay: String = "",          // "nǐ hǎo"
    val chineseCandidates: List<String> = emptyList(),
    val pinyinBufferCursorPosition: Int = 0,
    val selectedTone: Int? = null,

    // Clipboard state
    val clipboardItems: List<ClipboardItem> = emptyList(),

    // UI state
    val isInEmojiPicker: Boolean = false,
    val imeAction: Int = 0,

    // Source language
    val sourceLanguage: Language? = null,

    // Privacy state
    val isPrivacyModeEnabled: Boolean = false,

    // Delete revert state
    val deletionHistory: List<String> = emptyList(),

    // Text case state
    val isManualShift: Boolean = false,

    // Field state
    val isSensitiveField: Boolean = false,
    val isFieldAutoCapitalizationEnabled: Boolean = true,

    // Double-space settings
    val isDoubleSpacePeriodEnabled: Boolean = true,

    // Suggestion settings
    val suggestionCount: Int = 5,

    // Haptic settings
    val isHapticFeedbackEnabled: Boolean = false,
    val hapticIntensity: HapticIntensity = HapticIntensity.MEDIUM,
    val hapticPatternConfig: HapticPatternConfig = HapticPatternConfig(),

    // Sound settings
    val isKeySoundEnabled: Boolean = false,
    val soundProfile: SoundProfile = SoundProfile.DEFAULT,

    // Keyboard height
    val keyboardHeight: KeyboardHeight = KeyboardHeight.STANDARD,

    // Voice dictation settings
    val isVoiceAutoPunctuationEnabled: Boolean = true,
    val isVoiceAnonymizationEnabled: Boolean = false,
    val isEnhancedEditingEnabled: Boolean = false,
    val enhancedEditingDomain: EnhancedEditingDomain = EnhancedEditingDomain.NONE,

    // Auto-capitalization
    val isAutoCapitalizationEnabled: Boolean = true,

    // Backspace repeat
    val backspaceRepeatDelay: BackspaceDelay = BackspaceDelay.NORMAL,

    // Theme
    val themeMode: ThemeMode = ThemeMode.AUTO,

    // Long-press delay
    val longPressDelay: LongPressDelay = LongPressDelay.NORMAL,

    // Auto-correction
    val autoCorrectionLevel: AutoCorrectionLevel = AutoCorrectionLevel.BALANCED,

    // Developer
    val isDeveloperModeEnabled: Boolean = false,

    // Multi-language
    val enabledLanguages: Set<String> = setOf("ENGLISH"),
    val languageOrder: List<String> = emptyList(),
    val perLanguageLLMEnabled: Map<String, Boolean> = emptyMap(),

    // Pending recordings
    val hasPendingRecordings: Boolean = false,
    val isShowingPendingRecordings: Boolean = false,

    // Onboarding
    val hasCompletedOnboarding: Boolean = false,

    // Baseline voice words per minute
    val voiceBaselineWPM: Double? = null,

    // Selected API provider
    val selectedApiProvider: APIProvider = APIProvider.GROQ,

    // Pinyin education
    val isPinyinEducationActive: Boolean = false,
    val chineseTextBeforeCursor: String = "",
    val activeTooltip: TooltipType? = null,  // Currently visible tooltip

    // Chinese variant
    val chineseVariant: ChineseVariant = ChineseVariant.SIMPLIFIED,

    // Chinese input mode
    val chineseInputMode: ChineseInputMode = ChineseInputMode.QWERTY_PINYIN,

    // Accessibility
    val keySizeProfile: KeySizeProfile = KeySizeProfile.DEFAULT,
    val isReducedMotionEnabled: Boolean = false,
    val isMotorImpairmentCorrectionEnabled: Boolean = false,

    // Recording history
    val maxRecordingHistoryCount: Int = 10,
) {
    // Both SHIFTED and CAPS_LOCK count as shifted, so callers cannot tell a one-shot shift from a
    // locked one through this property. Read shiftState directly when that difference matters.
    val isShifted: Boolean
        get() = shiftState == ShiftState.SHIFTED || shiftState == ShiftState.CAPS_LOCK

    // True only for action codes 2 through 6. These are exactly the codes that imeActionLabel maps
    // to a non-empty label, so the two must change together. The default of 0 and any other value
    // count as not actionable.
    val hasActionableImeAction: Boolean
        get() = imeAction in listOf(2, 3, 4, 5, 6)

    // Every code outside 2..6, including the default 0, yields an empty string. Callers can
    // therefore check for "" or use hasActionableImeAction before showing a label.
    val imeActionLabel: String
        get() = when (imeAction) {
            2 -> "Go"
            // Code 3 is labelled with a symbol rather than a word. It is written as a UTF-16
            // surrogate pair, so it is one character wide on screen but has length 2 as a Kotlin
            // String.
            3 -> "\uD83D\uDD0D"
            4 -> "Send"
            5 -> "Next"
            6 -> "Done"
            else -> ""
        }

    // Revert is possible whenever any deleted text has been recorded. This depends only on
    // deletionHistory being non-empty, not on what its entries contain, so a history holding only
    // empty strings still reports true.
    val canRevert: Boolean
        get() = deletionHistory.isNotEmpty()
}
