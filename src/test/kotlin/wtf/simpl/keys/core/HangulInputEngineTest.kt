package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class HangulInputEngineTest {

    /** Applies each action to a plain text buffer, as the keyboard applies it to the editor. */
    private fun type(engine: HangulInputEngine, keys: String): String {
        val text = StringBuilder()
        for (key in keys) {
            val action = engine.processKeystroke(key)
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
}
