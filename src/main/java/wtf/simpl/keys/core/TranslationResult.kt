/*
 * Outcome of one translation: the output text, its language pair, and whether it ran on-device.
 */
package wtf.simpl.keys.core

data class TranslationResult(
    val translatedText: String,
    val sourceLanguage: TranslationLanguage,
    val targetLanguage: TranslationLanguage,
    val isOnDevice: Boolean,
)
