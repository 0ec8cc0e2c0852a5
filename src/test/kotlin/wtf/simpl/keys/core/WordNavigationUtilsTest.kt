/*
 * Checks how many characters a word-wise cursor move or forward delete crosses.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class WordNavigationUtilsTest {

    @Test
    fun `word moves cross the word and the whitespace beside it`() {
        // Two trailing spaces plus bar give 5. A right move over " foo bar" crosses the leading
        // space, foo and the space after it. A forward delete takes foo and both spaces.
        assertEquals(5, WordNavigationUtils.charsToMoveLeft("foo bar  "))
        assertEquals(3, WordNavigationUtils.charsToMoveLeft("foo"))
        assertEquals(5, WordNavigationUtils.charsToMoveRight(" foo bar"))
        assertEquals(5, WordNavigationUtils.charsToDeleteForward("foo  bar"))
        assertEquals(0, WordNavigationUtils.charsToMoveRight(""))
    }
}
