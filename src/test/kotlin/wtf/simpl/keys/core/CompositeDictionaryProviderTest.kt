/*
 * Checks that CompositeDictionaryProvider merges InMemoryDictionaryProvider lookups in list order,
 * keeps the first copy of a repeated value, matches "NI" to the lowercase key, and unions keys for
 * contains and keys.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CompositeDictionaryProviderTest {

    @Test
    fun `providers are merged in order without duplicates`() {
        val composite = CompositeDictionaryProvider(
            listOf(
                InMemoryDictionaryProvider(mapOf("ni" to listOf("你", "尼"))),
                InMemoryDictionaryProvider(mapOf("ni" to listOf("你", "泥"), "hao" to listOf("好"))),
            )
        )
        // 你 appears in both providers but is listed once, at the first provider's position, and 泥
        // from the second follows 尼.
        assertEquals(listOf("你", "尼", "泥"), composite.lookup("NI"))
        assertTrue(composite.contains("hao"))
        assertFalse(composite.contains("ma"))
        assertEquals(setOf("ni", "hao"), composite.keys())
    }
}
