/*
 * Lists the supported translation languages, each with a code that may carry a region suffix and a
 * name for display. It derives a lowercase base code from each code and gives each language a
 * fixed instruction string for translating into it. isValidPair limits pairs to English plus one
 * other language, and from() resolves a code string back to an entry.
 */
package wtf.simpl.keys.core

enum class TranslationLanguage(
    val code: String,
    val displayName: String,
) {
    ENGLISH("en", "English"),
    /**
     * Order matters for from(): both Chinese entries share the base "zh", and firstOrNull picks
     * this one, the earlier of the two.
     */
    CHINESE_TRADITIONAL("zh-TW", "Chinese (Traditional)"),
    CHINESE_SIMPLIFIED("zh-CN", "Chinese (Simplified)"),
    JAPANESE("ja", "Japanese"),
    KOREAN("ko", "Korean"),
    SPANISH("es", "Spanish"),
    FRENCH("fr", "French"),
    GERMAN("de", "German"),
    PORTUGUESE("pt", "Portuguese"),
    ITALIAN("it", "Italian"),
    ARABIC("ar", "Arabic"),
    RUSSIAN("ru", "Russian");

    /**
     * Valid only when the two languages differ and one of them is English, checked the same way in
     * either direction. JAPANESE.isValidPair(ENGLISH) is true, while JAPANESE.isValidPair(KOREAN)
     * and ENGLISH.isValidPair(ENGLISH) are false.
     */
    fun isValidPair(other: TranslationLanguage): Boolean =
        this != other && (this == ENGLISH || other == ENGLISH)

    // ISO 639-1 base code
    val iso639Code: String get() = code.substringBefore('-')

    // Same symbol for every language
    val symbolName: String get() = "language"

    /**
     * The when lists every entry, so a newly added language fails to compile until it gets a
     * prompt. Some texts name a variant the code does not show, such as Brazilian Portuguese for
     * "pt".
     */
    val promptInstruction: String get() = when (this) {
        ENGLISH              -> "Translate the text below into English. Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
        CHINESE_TRADITIONAL  -> "Translate the text below into Traditional Chinese (繁體中文). Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
        CHINESE_SIMPLIFIED   -> "Translate the text below into Simplified Chinese (简体中文). Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
        JAPANESE             -> "Translate the text below into Japanese. Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
        KOREAN               -> "Translate the text below into Korean. Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
        SPANISH              -> "Translate the text below into Spanish. Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
        FRENCH               -> "Translate the text below into French. Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
        GERMAN               -> "Translate the text below into German. Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
        PORTUGUESE           -> "Translate the text below into Brazilian Portuguese. Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
        ITALIAN              -> "Translate the text below into Italian. Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
        ARABIC               -> "Translate the text below into Modern Standard Arabic. Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
        RUSSIAN              -> "Translate the text below into Russian. Preserve the tone and intent of the original. Return only the translated text, with no preamble or explanation."
    }

    companion object {
        /**
         * Matching ignores case and accepts either the base code or the full code. "ZH-tw" becomes
         * "zh-tw" and matches CHINESE_TRADITIONAL by its full code. A bare "zh" matches the base
         * code of both Chinese entries. Any code that matches no entry returns null.
         */
        fun from(code: String): TranslationLanguage? {
            val lower = code.lowercase()
            return entries.firstOrNull { it.iso639Code == lower || it.code.lowercase() == lower }
        }
    }
}
