/*
 * Checks HangulInputEngine with dubeolsik keys by replaying its actions into a buffer, where each
 * action deletes deleteCount characters and then inserts insertText, so a syllable being built
 * replaces its earlier form.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class HangulInputEngineTest {

    /**
     * Applies each action to a plain text buffer, as the keyboard applies it to the editor; '\b'
     * is backspace.
     */
    private fun type(engine: HangulInputEngine, keys: String): String {
        val text = StringBuilder()
        for (key in keys) {
            val action = if (key == '\b') engine.deleteBackward() else engine.processKeystroke(key)
            // Trimming before appending is what lets a syllable grow in place: after g and k the
            // buffer holds 하, and s deletes it and inserts 한.
            text.setLength(text.length - action.deleteCount)
            text.append(action.insertText)
        }
        return text.toString()
    }

    @Test
    fun `dubeolsik keys compose syllables`() {
        assertEquals("한", type(HangulInputEngine(), "gks"))
        assertEquals("한글", type(HangulInputEngine(), "gksrmf"))
    }

    @Test
    fun `backspace after an initial and a vowel leaves the initial`() {
        assertEquals("ㅇ", type(HangulInputEngine(), "dk\b"))
        // Backspace removes only the vowel of 가, leaving ㄱ.
        assertEquals("ㄱ", type(HangulInputEngine(), "rk\b"))
        // A lone vowel deleted leaves nothing.
        assertEquals("", type(HangulInputEngine(), "k\b"))
        // With a lone vowel typed first, removing the following final leaves 아.
        assertEquals("아", type(HangulInputEngine(), "ks\b"))
    }
}
