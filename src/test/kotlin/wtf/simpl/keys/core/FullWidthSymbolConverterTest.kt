/*
 * Checks that FullWidthSymbolConverter swaps ASCII punctuation for full-width forms only when a
 * Chinese character is adjacent.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class FullWidthSymbolConverterTest {

    @Test
    fun `punctuation next to Chinese becomes full width, elsewhere it stays`() {
        assertEquals("你好，世界！", FullWidthSymbolConverter.convertToFullWidth("你好,世界!"))
        assertEquals("Hello, world!", FullWidthSymbolConverter.convertToFullWidth("Hello, world!"))
        // The comma follows a space, not 中, so it stays half-width.
        assertEquals("中 ,a", FullWidthSymbolConverter.convertToFullWidth("中 ,a"))
    }
}
