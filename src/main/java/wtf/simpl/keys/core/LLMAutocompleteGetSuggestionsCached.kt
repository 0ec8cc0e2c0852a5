package wtf.simpl.keys.core

/** Fetch suggestions, cache the result, learn from non-empty responses, then clean the cache. */
internal suspend fun LLMAutocomplete.getSuggestionsCached(
    prefix: String,
    context: String,
    language: Language,
    variant: ChineseVariant,
    apiKey: String,
    count: Int,
    cacheKey: String
): List<String> {
    // The result is cached even when empty, so an empty reply is stored under this key like any
    // other.
    val result = fetchSuggestions(prefix, context, language, variant, apiKey, count)
    // The timestamp is taken after the fetch returns, so entry age is measured from when the
    // result arrived.
    suggestionCache[cacheKey] = LLMAutocomplete.CacheEntry(result, System.currentTimeMillis())

    // Learn from non-empty response for cached response fallback
    if (result.isNotEmpty()) {
        // Only non-empty results are recorded, so this fallback never learns an empty answer.
        cachedResponseFallback.recordResponse(prefix, context, language, result)
    }

    // Cleanup runs after the insert, so the new entry itself is subject to the same pruning.
    cleanCache()
    return result
}
