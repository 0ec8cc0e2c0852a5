/*
 * Closed set of translation failures thrown as exceptions; the two message-carrying cases override
 * Exception.message, and UnsupportedLanguagePair keeps the rejected source and target.
 */
package wtf.simpl.keys.core

sealed class TranslationError : Exception() {

    data object RateLimitExceeded : TranslationError()

    data object NotAuthenticated : TranslationError()

    data class InvalidInput(override val message: String) : TranslationError()

    data class NetworkError(override val message: String) : TranslationError()

    data object OnDeviceUnavailable : TranslationError()

    data class UnsupportedLanguagePair(
        val source: TranslationLanguage,
        val target: TranslationLanguage,
    ) : TranslationError()
}
