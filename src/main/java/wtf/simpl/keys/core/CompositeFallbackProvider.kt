/*
 * Asks each wrapped LLM provider in list order and returns the first non-empty result, so later
 * providers are asked only when every earlier one came back empty; both methods share this loop,
 * and an empty provider list yields an empty list.
 */
package wtf.simpl.keys.core

import android.util.Log
import wtf.simpl.keys.BuildConfig

/**
 * Composite fallback provider that tries multiple LLM providers in order
 * and returns the first non-empty result.
 */
class CompositeFallbackProvider(
    private val providers: List<LLMFallbackProvider>
) : LLMFallbackProvider {

    companion object {
        private const val TAG = "CompositeFallback"
    }

    override suspend fun getSuggestions(
        prefix: String,
        context: String,
        language: Language,
        count: Int
    ): List<String> {
        for ((index, provider) in providers.withIndex()) {
            // Calls are awaited one at a time, and exceptions are not caught here, so a failing
            // provider stops the search and the exception reaches the caller.
            val suggestions = provider.getSuggestions(prefix, context, language, count)
            if (suggestions.isNotEmpty()) {
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, "Provider $index returned ${suggestions.size} suggestions")
                }
                return suggestions
            }
        }
        return emptyList()
    }

    override suspend fun getT9ChineseSuggestions(
        t9Digits: String,
        pinyinCandidates: List<String>,
        context: String
    ): List<String> {
        for ((index, provider) in providers.withIndex()) {
            // Same first-non-empty rule as getSuggestions, applied to T9 digit input.
            val suggestions = provider.getT9ChineseSuggestions(t9Digits, pinyinCandidates, context)
            if (suggestions.isNotEmpty()) {
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, "Provider $index returned ${suggestions.size} T9 suggestions")
                }
                return suggestions
            }
        }
        return emptyList()
    }
}
