package wtf.simpl.keys.core

/**
 * Defines all possible tooltip types that can be shown to users.
 */
enum class TooltipType(val rawValue: String) {
    /** Long-press to access accent variants */
    LONG_PRESS_ACCENTS("long_press_accents"),

    /** Double-tap space to insert a period */
    DOUBLE_TAP_PERIOD("double_tap_period"),

    /** Long-press emoji for skin tone variants */
    EMOJI_SKIN_TONE("emoji_skin_tone"),

    /** Long-press numbers for quick symbol access */
    QUICK_SYMBOL_ACCESS("quick_symbol_access"),

    /** Voice typing with microphone button */
    VOICE_DICTATION("voice_dictation"),

    /** Chinese T9 numeric input */
    CHINESE_T9("chinese_t9"),

    /** AI-powered autocomplete suggestions */
    LLM_AUTOCOMPLETE("llm_autocomplete");

    /** Title for this tooltip. */
    val title: String
        get() = when (this) {
            LONG_PRESS_ACCENTS -> "Accent Variants"
            DOUBLE_TAP_PERIOD -> "Quick Period"
            EMOJI_SKIN_TONE -> "Customize Emoji"
            QUICK_SYMBOL_ACCESS -> "Quick Symbols"
            VOICE_DICTATION -> "Voice Typing"
            CHINESE_T9 -> "Chinese T9 Input"
            LLM_AUTOCOMPLETE -> "AI Suggestions"
        }

    /** Message for this tooltip. */
    val message: String
        get() = when (this) {
            LONG_PRESS_ACCENTS -> "Long-press letter keys to see accent variants (e.g., á, é, ñ)"
            DOUBLE_TAP_PERIOD -> "Double-tap space to insert a period and space"
            EMOJI_SKIN_TONE -> "Long-press emoji to customize skin tone"
            QUICK_SYMBOL_ACCESS -> "Long-press number keys for quick symbol access"
            VOICE_DICTATION -> "Tap the microphone button to dictate text"
            // The example must match exampleInput and exampleOutput for CHINESE_T9 so that the
            // message and the demo agree.
            CHINESE_T9 -> "Type numbers to enter Chinese characters (e.g., 64 → 你)"
            LLM_AUTOCOMPLETE -> "AI-powered suggestions appear as you type"
        }

    /** Example input for showing in the tooltip. */
    val exampleInput: String?
        get() = when (this) {
            LONG_PRESS_ACCENTS -> "a"
            // The two trailing spaces are part of the example; they show a double-tapped space
            // before the conversion.
            DOUBLE_TAP_PERIOD -> "hello  "
            EMOJI_SKIN_TONE -> "👍"
            QUICK_SYMBOL_ACCESS -> "1"
            // A null example means there is no input/output demo for this tooltip; the UI shows
            // only the title and message.
            VOICE_DICTATION -> null
            CHINESE_T9 -> "64"
            LLM_AUTOCOMPLETE -> null
        }

    /** Example output for showing in the tooltip. */
    val exampleOutput: String?
        get() = when (this) {
            LONG_PRESS_ACCENTS -> "á à â ä ã å"
            DOUBLE_TAP_PERIOD -> "hello. "
            EMOJI_SKIN_TONE -> "👍🏻 👍🏼 👍🏽 👍🏾 👍🏿"
            QUICK_SYMBOL_ACCESS -> "! @ # $"
            VOICE_DICTATION -> null
            CHINESE_T9 -> "你 泥 拟"
            LLM_AUTOCOMPLETE -> null
        }

    /** Required language for this tooltip. */
    val requiredLanguage: Language?
        get() = when (this) {
            // Only CHINESE_T9 is tied to a language; every other tooltip applies to all languages.
            CHINESE_T9 -> Language.CHINESE
            else -> null
        }

    /** Priority for showing this tooltip (higher = more important). */
    val priority: Int
        get() = when (this) {
            // suggestTooltip picks the highest value, so equal priorities would leave the choice
            // to list order in getRelevantTooltips.
            LONG_PRESS_ACCENTS -> 90
            DOUBLE_TAP_PERIOD -> 100
            EMOJI_SKIN_TONE -> 70
            QUICK_SYMBOL_ACCESS -> 80
            VOICE_DICTATION -> 60
            CHINESE_T9 -> 50
            LLM_AUTOCOMPLETE -> 30
        }

    companion object {
        /** Reverse-lookup used when loading dismissed tooltips. */
        fun fromRawValue(raw: String): TooltipType? = entries.firstOrNull { it.rawValue == raw }
    }
}
