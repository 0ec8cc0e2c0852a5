package wtf.simpl.keys.core

import android.util.Log
import wtf.simpl.keys.BuildConfig

/**
 * Circuit breaker is open; serve from the fallback provider instead of attempting a network call.
 */
internal suspend fun LLMAutocomplete.getSuggestionsFallback(
    prefix: String,
    context: String,
    language: Language,
    count: Int
): List<String> {
    // Logging only in debug builds keeps the typed prefix out of release logs.
    if (BuildConfig.DEBUG) {
        Log.d("LLMAutocomplete", "Circuit breaker open - using fallback for '$prefix'")
    }
    // The fallback gets the same count as the network path; it may return fewer suggestions or
    // none.
    val fallback = fallbackProvider.getSuggestions(prefix, context, language, count)
    return fallback
}
