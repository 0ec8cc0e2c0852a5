/*
 * Checks that the Portuguese segmenter matches unaccented input in any case to accented words,
 * most frequent first, and returns nothing for empty input.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PortugueseWordSegmenterTest {

    @Test
    fun `an unaccented prefix finds the accented words, most frequent first`() {
        assertEquals("ação", PortugueseWordSegmenter.candidates("acao", 1).single().word)
        assertEquals("água", PortugueseWordSegmenter.candidates("AGU", 1).single().word)
        assertTrue(PortugueseWordSegmenter.candidates("", 5).isEmpty())
    }
}
