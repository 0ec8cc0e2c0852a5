/*
 * Checks HindiInputEngine's Inscript key mapping, the word candidates for the composed text, and
 * deleteBackward, which returns a HindiAction of characters to delete and text to put back.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class HindiInputEngineTest {

    @Test
    fun `Inscript keys type Devanagari, suggest words and delete by cluster`() {
        val engine = HindiInputEngine()
        val typed = "mJ".map { engine.processKeystroke(it).insertText }.joinToString("")
        assertEquals("स\u0921\u093C", typed)
        assertEquals(listOf("स\u0921\u093Cक"), engine.candidates())
        // reset clears the composed text so the deletion checks start from only "kf".
        engine.reset()
        "kf".forEach { engine.processKeystroke(it) }
        // The first backspace returns HindiAction(1, "क"), putting the consonant back; the second
        // deletes with nothing put back.
        assertEquals(HindiInputEngine.HindiAction(1, "क"), engine.deleteBackward())
        assertEquals(HindiInputEngine.HindiAction(1, ""), engine.deleteBackward())
    }
}
