package wtf.simpl.keys.core

import android.util.Log
import wtf.simpl.keys.BuildConfig

/**
 * Circuit breaker is open; serve from the fallback provider instead of attempting a network call.
 */
internal suspend fun LLMAutocomplete.getT9ChineseSuggestionsFallback(
    t9Digits: String,
    candidates: List<String>,
    context: String
): List<String> {
    // Logging only in debug builds keeps this message out of release logs.
    if (BuildConfig.DEBUG) {
        Log.d("LLMAutocomplete", "Circuit breaker open for T9 - using local candidates")
    }
    // The local pinyin candidates are handed over unchanged for the offline provider to rank.
    val fallback = fallbackProvider.getT9ChineseSuggestions(t9Digits, candidates, context)
    return fallback
}
