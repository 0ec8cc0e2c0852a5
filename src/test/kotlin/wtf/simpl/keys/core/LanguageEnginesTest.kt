/*
 * Checks the per-language engines. Long-press accent variants come from each language's engine and
 * are empty for English. The Latin and Cyrillic engines both complete a prefix from their word
 * lists and forgive a first letter typed on a neighbouring key.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LanguageEnginesTest {

    @Test
    fun `a language's long-press accents come from its engine`() {
        assertEquals(listOf('é', 'è', 'ê', 'ë'), Language.FRENCH.languageAccentVariants['e'])
        assertEquals(listOf('ң'), Language.KAZAKH.languageAccentVariants['н'])
        assertEquals(listOf('ჩ', 'ჭ'), Language.GEORGIAN.languageAccentVariants['c'])
        assertTrue(Language.ENGLISH.languageAccentVariants.isEmpty())
    }

    @Test
    fun `a Latin engine completes from its corpus and forgives a neighbour key`() {
        val french = LanguageEngines.latin.getValue(Language.FRENCH)
        assertEquals(listOf("ce", "cet", "cette", "ces", "cela"), french.getCandidates("ce"))
        // 'd' neighbours 'c', so "det" is read as "cet" and yields only the words that start with
        // "cet", not every word starting with "ce".
        assertEquals(listOf("cet", "cette"), french.getFuzzyCandidates("det"))
    }

    @Test
    fun `a Cyrillic engine completes from its corpus and forgives a JCUKEN neighbour key`() {
        val kazakh = LanguageEngines.cyrillic.getValue(Language.KAZAKH)
        assertEquals(listOf("ә"), kazakh.getCyrillicVariants('а'))
        // The Kazakh engine's variants for 'а' are just 'ә'. The mistyped first letter of "аіз" is
        // forgiven as its JCUKEN neighbour 'с', giving the "сіз" words in corpus order.
        assertEquals(listOf("сіз", "сізді", "сізге", "сізден"), kazakh.getFuzzyCandidates("аіз"))
    }
}
