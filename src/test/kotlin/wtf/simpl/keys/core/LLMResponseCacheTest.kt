/*
 * Checks that the response cache matches keys regardless of case and repeated spaces. It also
 * checks that a cached answer serves a longer middle context with the same language and suffix,
 * and that a two-entry cache evicts the least recently used key.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LLMResponseCacheTest {

    @Test
    fun `cached answers are found by normalised key, by a longer context, and evicted least recently used`() {
        val cache = LLMResponseCache(maxEntries = 2)
        cache.put("en:Hello   World:wo", listOf("world"))
        assertEquals(listOf("world"), cache.get("EN:hello world:WO"))
        assertEquals(listOf("world"), cache.get("en:hello world again:wo"))
        assertNull(cache.get("en:hello world:xy"))
        cache.put("en::a", listOf("a"))
        cache.put("en::b", listOf("b"))
        // The reads at 14 and 15 came before "a" and "b" were put, so the hello-world entry is the
        // least recently used one and is the single eviction.
        assertNull(cache.get("en:hello world:wo"))
        assertEquals(listOf("a"), cache.get("en::a"))
        assertEquals(1, cache.getStatistics().evictionCount)
    }
}
