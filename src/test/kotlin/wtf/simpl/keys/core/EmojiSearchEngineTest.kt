/*
 * Checks that EmojiSearchEngine ignores case and punctuation in the query, ranks the best match
 * first, lists each emoji once, and finds nothing for digits.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class EmojiSearchEngineTest {

    @Test
    fun `search ranks matches and lists each emoji once`() {
        val engine = EmojiSearchEngine()
        val stars = engine.search("Star!")
        assertEquals("⭐", stars.first())
        assertEquals(1, stars.count { it == "⭐" })
        assertEquals(listOf("⭐"), engine.search("favorite"))
        assertEquals(listOf("🍕"), engine.search("pizza"))
        assertEquals(emptyList<String>(), engine.search("123"))
    }
}
