/*
 * Checks the Thai engine on the Kedmanee layout. Keystrokes insert Thai characters, candidates
 * complete the typed word, and delete works on whole clusters.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class ThaiInputEngineTest {

    @Test
    fun `Kedmanee keys type Thai, suggest words and delete by cluster`() {
        val engine = ThaiInputEngine()
        // Each keystroke's insertText is joined, so 'd' and 'k' together must spell "กา".
        assertEquals("กา", "dk".map { engine.processKeystroke(it).insertText }.joinToString(""))
        assertEquals(listOf("การ", "กาง", "กาน"), engine.candidates())
        engine.processKeystroke('h')
        assertEquals(ThaiInputEngine.ThaiAction(1, "า"), engine.deleteBackward())
        assertEquals(ThaiInputEngine.ThaiAction(1, ""), engine.deleteBackward())
        assertEquals(ThaiInputEngine.ThaiAction(0, " "), engine.processKeystroke(' '))
        assertEquals(ThaiInputEngine.ThaiAction(1, ""), engine.deleteBackward())
    }
}
