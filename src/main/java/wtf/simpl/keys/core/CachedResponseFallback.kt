package wtf.simpl.keys.core

import android.util.Log
import wtf.simpl.keys.BuildConfig

/**
 * [LLMFallbackProvider] backed by a session LRU cache of previously recorded
 * suggestions. Entries expire after [cacheExpiryMs].
 */
class CachedResponseFallback(
    private val maxCacheSize: Int = 100,
    private val cacheExpiryMs: Long = 5 * 60 * 1000L // 5 minutes
) : LLMFallbackProvider {

    private data class CacheEntry(
        val suggestions: List<String>,
        val timestamp: Long
    )

    // LRU cache: key is "language:context:prefix" for text languages, "T9:context:digits" for Chinese
    private val cache = LinkedHashMap<String, CacheEntry>(
        maxCacheSize, 0.75f, true // accessOrder = true for LRU
    )

    // -------------------------------------------------------------------------
    // Recording
    // -------------------------------------------------------------------------

    /**
     * Stores suggestions for a prefix in the given context and language,
     * evicting the least recently used entries when the cache is full.
     */
    fun recordResponse(prefix: String, context: String, language: Language, suggestions: List<String>) {
        if (suggestions.isEmpty()) return
        val key = buildKey(prefix, context, language)
        synchronized(cache) {
            // With access order on, the first key is the least recently used, so this evicts until
            // there is room for one more entry.
            while (cache.size >= maxCacheSize) {
                val firstKey = cache.keys.firstOrNull() ?: break
                cache.remove(firstKey)
            }
            // The timestamp is reset on every write, so re-recording a key extends its lifetime.
            cache[key] = CacheEntry(suggestions, System.currentTimeMillis())
        }
    }

    /**
     * Stores T9 Chinese candidates directly for a committed digit sequence.
     */
    fun recordT9Response(t9Digits: String, context: String, suggestions: List<String>) {
        if (suggestions.isEmpty()) return
        // The key lacks a language name, so findSimilarEntry, which matches on "language:", never
        // picks up T9 entries.
        val key = "T9:$context:$t9Digits"
        synchronized(cache) {
            while (cache.size >= maxCacheSize) {
                val firstKey = cache.keys.firstOrNull() ?: break
                cache.remove(firstKey)
            }
            cache[key] = CacheEntry(suggestions, System.currentTimeMillis())
        }
    }

    // -------------------------------------------------------------------------
    // LLMFallbackProvider implementation
    // -------------------------------------------------------------------------

    override suspend fun getSuggestions(
        prefix: String,
        context: String,
        language: Language,
        count: Int
    ): List<String> {
        val key = buildKey(prefix, context, language)
        synchronized(cache) {
            val entry = cache[key]
            if (entry != null) {
                val age = System.currentTimeMillis() - entry.timestamp
                // Expired entries are removed only when looked up by exact key, while
                // findSimilarEntry just skips them, so stale entries can stay until evicted.
                if (age > cacheExpiryMs) {
                    cache.remove(key)
                } else {
                    if (BuildConfig.DEBUG) Log.d(TAG, "Cache hit for '$prefix': ${entry.suggestions}")
                    // Reading an entry moves it to the most recently used end of the
                    // access-ordered map.
                    return entry.suggestions.take(count)
                }
            }
            // On a miss or expiry, a shorter cached prefix in the same language is tried.
            return findSimilarEntry(prefix, language).take(count)
        }
    }

    override suspend fun getT9ChineseSuggestions(
        t9Digits: String,
        pinyinCandidates: List<String>,
        context: String
    ): List<String> {
        val key = "T9:$context:$t9Digits"
        synchronized(cache) {
            val entry = cache[key]
            if (entry != null) {
                val age = System.currentTimeMillis() - entry.timestamp
                // Unlike getSuggestions, an expired T9 entry is left in the cache, and there is no
                // prefix fallback.
                if (age <= cacheExpiryMs) {
                    if (BuildConfig.DEBUG) Log.d(TAG, "T9 cache hit for '$t9Digits': ${entry.suggestions}")
                    return entry.suggestions
                }
            }
        }
        return emptyList()
    }

    // -------------------------------------------------------------------------
    // Private helpers
    // -------------------------------------------------------------------------

    /**
     * Looks for a non-expired cache entry in [language] whose prefix equals [prefix]
     * or is a prefix of it. If "hel" doesn't have an entry, but "he" does, those
     * suggestions filtered to words starting with "hel" are returned.
     */
    private fun findSimilarEntry(prefix: String, language: Language): List<String> {
        val langPrefix = "${language.name}:"
        synchronized(cache) {
            val now = System.currentTimeMillis()
            // The order is least recently used first, so the oldest matching entry wins.
            for ((key, entry) in cache) {
                if (!key.startsWith(langPrefix)) continue
                if (now - entry.timestamp > cacheExpiryMs) continue
                val rest = key.removePrefix(langPrefix)
                // Splitting on ":" means a context containing ":" adds parts, but the last part is
                // still the prefix, since the prefix comes after the final colon.
                val parts = rest.split(":")
                if (parts.size < 2) continue
                val cachedPrefix = parts.last()

                val isExactPrefix = cachedPrefix == prefix
                // An empty cached prefix matches any input, for example "he" matches "hel".
                val isLongerPrefix = prefix.startsWith(cachedPrefix)

                if (isExactPrefix || isLongerPrefix) {
                    if (BuildConfig.DEBUG) Log.d(TAG, "Similar cache hit for '$prefix' from '$cachedPrefix'")
                    // Both sides are lowercased, so a capitalised prefix such as "He" still matches.
                    return entry.suggestions.filter { it.lowercase().startsWith(prefix.lowercase()) }
                }
            }
        }
        return emptyList()
    }

    /**
     * Example: language ENGLISH, context "good", prefix "mor" gives "ENGLISH:good:mor".
     */
    private fun buildKey(prefix: String, context: String, language: Language): String =
        "${language.name}:$context:$prefix"

    /**
     * Clear the cache
     */
    fun clear() {
        synchronized(cache) {
            cache.clear()
        }
    }

    /**
     * Get current cache size
     */
    fun cacheSize(): Int {
        synchronized(cache) {
            return cache.size
        }
    }

    companion object {
        private const val TAG = "CachedFallback"
    }
}
