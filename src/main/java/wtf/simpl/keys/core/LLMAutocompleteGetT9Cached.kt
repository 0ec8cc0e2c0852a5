package wtf.simpl.keys.core

/**
 * Fetch T9 Chinese suggestions, cache the result, learn from non-empty responses, then clean
 * the cache.
 */
internal suspend fun LLMAutocomplete.getT9ChineseSuggestionsCached(
    t9Digits: String,
    candidates: List<String>,
    context: String,
    apiKey: String,
    cacheKey: String
): List<String> {
    // The fetch result is stored whatever its size, including an empty list.
    val result = fetchT9ChineseSuggestions(t9Digits, candidates, context, apiKey)
    // The timestamp is taken after the fetch returns, so entry age starts when the answer arrived.
    suggestionCache[cacheKey] = LLMAutocomplete.CacheEntry(result, System.currentTimeMillis())

    // Learn from non-empty response for cached response fallback
    if (result.isNotEmpty()) {
        // Only non-empty T9 results are recorded as material for the cached-response fallback.
        cachedResponseFallback.recordT9Response(t9Digits, context, result)
    }

    // Cleanup follows the insert, so the fresh entry is covered by the same pruning.
    cleanCache()
    return result
}
