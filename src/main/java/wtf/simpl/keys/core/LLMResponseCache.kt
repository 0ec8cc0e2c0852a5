package wtf.simpl.keys.core

import java.util.LinkedHashMap

/**
 * LRU Cache for LLM responses with fuzzy matching support.
 *
 * Features:
 * - LRU (Least Recently Used) eviction policy
 * - Fuzzy matching for similar contexts
 * - TTL (Time To Live) for cache entries
 * - Steady-state memory management
 */
class LLMResponseCache(
    private val maxEntries: Int = 200,
    private val ttlSeconds: Long = 300, // 5 minutes default
    private val enableFuzzyMatching: Boolean = true
) {
    private val ttlMs: Long
        get() = ttlSeconds * 1000
    private data class CacheEntry(
        val value: List<String>,
        val timestamp: Long = System.currentTimeMillis(),
        var lastAccessTime: Long = System.currentTimeMillis()
    ) {
        fun isExpired(ttlMs: Long): Boolean =
            System.currentTimeMillis() - timestamp > ttlMs

        fun touch() {
            lastAccessTime = System.currentTimeMillis()
        }
    }

    // LinkedHashMap with access order for LRU
    private val cache = object : LinkedHashMap<String, CacheEntry>(
        16, 0.75f, true
    ) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, CacheEntry>): Boolean {
            // This runs after each insertion, so the map holds at most maxEntries entries and
            // drops the least recently accessed one. A maxEntries of zero or less removes every
            // new entry.
            if (size > maxEntries) {
                evictionCount++
                return true
            }
            return false
        }
    }

    // Statistics
    private var hitCount = 0
    private var missCount = 0
    private var evictionCount = 0

    /**
     * Put a cache entry.
     */
    @Synchronized
    fun put(key: String, value: List<String>) {
        // Empty lists are never stored, so a null from get cannot be told apart from "no
        // suggestions".
        if (value.isEmpty()) return // Don't cache empty results

        val normalizedKey = normalizeKey(key)
        // Replacing an entry resets its timestamp, so the TTL restarts on each put.
        cache[normalizedKey] = CacheEntry(value)
    }

    /**
     * Get from cache with optional fuzzy matching.
     */
    @Synchronized
    fun get(key: String): List<String>? {
        val normalizedKey = normalizeKey(key)

        // Try exact match first
        cache[normalizedKey]?.let { entry ->
            if (!entry.isExpired(ttlMs)) {
                entry.touch()
                // Reassigning the key moves the entry to the most recently used end, because the
                // map was built with access order set to true.
                cache[normalizedKey] = entry // Move to end (LRU)
                hitCount++
                return entry.value
            } else {
                // Expired entry, remove it
                cache.remove(normalizedKey)
                // An expired exact match returns at once and never falls through to fuzzy
                // matching.
                missCount++
                return null
            }
        }

        missCount++

        // Try fuzzy matching if enabled
        if (enableFuzzyMatching) {
            // Fuzzy lookup scans entries in access order, oldest first, and returns the first live
            // entry with the same language and prefix whose context is a prefix of the other.
            // Expired entries are skipped but stay in the map.
            fuzzyGet(key)?.let { (matchedKey, value) ->
                // Touch the matched entry
                cache[matchedKey]?.let { entry ->
                    entry.touch()
                    cache[matchedKey] = entry // Move to end (LRU)
                }
                hitCount++
                missCount-- // Correct the miss count
                return value
            }
        }

        return null
    }

    /**
     * Clear the cache.
     */
    @Synchronized
    fun clear() {
        cache.clear()
        hitCount = 0
        missCount = 0
        evictionCount = 0
    }

    /**
     * Clear expired entries.
     */
    @Synchronized
    fun clearExpired() {
        // Keys are collected before removal so the map is not changed while its entries are being
        // iterated.
        val toRemove = cache.entries
            .filter { it.value.isExpired(ttlMs) }
            .map { it.key }

        toRemove.forEach { cache.remove(it) }
    }

    /**
     * Get cache statistics.
     */
    @Synchronized
    fun getStatistics(): Statistics {
        return Statistics(
            hitCount = hitCount,
            missCount = missCount,
            totalRequests = hitCount + missCount,
            evictionCount = evictionCount,
            currentSize = cache.size,
            maxSize = maxEntries
        )
    }

    data class Statistics(
        val hitCount: Int,
        val missCount: Int,
        val totalRequests: Int,
        val evictionCount: Int,
        val currentSize: Int,
        val maxSize: Int
    ) {
        val hitRate: Double
            get() = if (totalRequests == 0) 0.0 else hitCount.toDouble() / totalRequests

        /**
         * This is 1.0 even with no requests, because hitRate falls back to 0.0.
         */
        val missRate: Double
            get() = 1.0 - hitRate

        val utilization: Double
            get() = if (maxSize == 0) 0.0 else currentSize.toDouble() / maxSize
    }

    /**
     * Get the current hit rate.
     */
    @Synchronized
    fun getHitRate(): Double = getStatistics().hitRate

    /**
     * Get current cache size.
     */
    @Synchronized
    fun size(): Int = cache.size

    /**
     * Reset statistics while keeping cache data.
     */
    @Synchronized
    fun resetStatistics() {
        // Cached entries are kept, so currentSize is unaffected.
        hitCount = 0
        missCount = 0
        evictionCount = 0
    }

    private fun normalizeKey(key: String): String {
        // Normalize by lowercasing and removing extra spaces
        val firstColonIndex = key.indexOf(':')
        val lastColonIndex = key.lastIndexOf(':')
        // Keys of the form language:context:prefix are normalized per segment. The context keeps
        // only its last 50 characters, so "en:  Hello   World :Wo" becomes "en:hello world:wo". A
        // key with zero or one colon is only lowercased.
        if (firstColonIndex != -1 && firstColonIndex != lastColonIndex) {
            val language = key.substring(0, firstColonIndex).lowercase()
            val context = key.substring(firstColonIndex + 1, lastColonIndex)
                .trim()
                .lowercase()
                .replace(Regex(" +"), " ")
                .let { if (it.length > 50) it.takeLast(50) else it }
            val prefix = key.substring(lastColonIndex + 1).lowercase().trim()
            return "$language:$context:$prefix"
        }
        return key.lowercase()
    }

    private fun fuzzyGet(key: String): Pair<String, List<String>>? {
        // Extract the prefix (word being typed) from the key
        val firstColonIndex = key.indexOf(':')
        val lastColonIndex = key.lastIndexOf(':')
        if (firstColonIndex == -1 || firstColonIndex == lastColonIndex) return null

        val language = key.substring(0, firstColonIndex).lowercase()
        val prefix = key.substring(lastColonIndex + 1).lowercase().trim()
        val context = key.substring(firstColonIndex + 1, lastColonIndex)
            .trim()
            .lowercase()
            .replace(Regex(" +"), " ")
            .let { if (it.length > 50) it.takeLast(50) else it }

        // Look for similar contexts with the same prefix
        for ((cachedKey, entry) in cache.entries) {
            if (entry.isExpired(ttlMs)) continue

            // Extract prefix from cached key
            val cachedFirstColon = cachedKey.indexOf(':')
            val cachedLastColon = cachedKey.lastIndexOf(':')
            if (cachedFirstColon == -1 || cachedFirstColon == cachedLastColon) continue

            // Cached keys are already normalized by put, so no lowercasing is needed here.
            val cachedLanguage = cachedKey.substring(0, cachedFirstColon)
            val cachedContext = cachedKey.substring(cachedFirstColon + 1, cachedLastColon)
            val cachedPrefix = cachedKey.substring(cachedLastColon + 1)

            // Check if prefixes match and contexts are similar
            if (cachedLanguage != language || cachedPrefix != prefix) continue

            if (context.startsWith(cachedContext) ||
                cachedContext.startsWith(context)) {
                return cachedKey to entry.value
            }
        }

        return null
    }
}
