/*
 * Checks that ContextualPinyinConverter.convert reads polyphones from phrase context before using
 * the lookup function for other characters.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class ContextualPinyinConverterTest {

    @Test
    fun `phrases fix the reading of polyphones before single characters and the lookup`() {
        val lookup = mapOf("你" to "ni3", "银" to "yin2", "行" to "xing2")
        val convert = { text: String -> ContextualPinyinConverter.convert(text) { lookup[it] } }
        // The lookup gives 行 as xing2, but the phrase 银行 fixes hang2; 还, 可, 以 and 吗 are not in the
        // map, so their readings come from the converter itself.
        assertEquals("yin2 hang2 hai2 ke3 yi3 ma5", convert("银行还可以吗"))
        // The "!" passes through unchanged after the last syllable.
        assertEquals("ni3 hai2!", convert("你还!"))
    }
}
