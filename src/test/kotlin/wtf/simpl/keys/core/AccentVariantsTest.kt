/*
 * Checks long-press variant lists: the quote key gives five distinct quotation marks, a passed
 * language map replaces the built-in list, and plain e starts with è then é.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class AccentVariantsTest {

    @Test
    fun `long-press lists hold no repeated character, and a language map takes precedence`() {
        assertEquals(listOf('“', '”', '„', '»', '«'), AccentVariants.getVariants('"'))
        assertEquals(listOf('ã'), AccentVariants.getVariants('a', mapOf('a' to listOf('ã'))))
        assertEquals(listOf('è', 'é'), AccentVariants.getVariants('e').take(2))
    }
}
