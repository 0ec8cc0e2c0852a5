/*
 * Types PC Arabic layout keys through ArabicInputEngine and joins the text each keystroke inserts.
 * It then checks the word candidates the engine offers for that prefix. reset clears the composed
 * word between the two cases.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ArabicInputEngineTest {

    private fun type(engine: ArabicInputEngine, keys: String) =
        keys.map { engine.processKeystroke(it).insertText }.joinToString("")

    @Test
    fun `PC Arabic keys type Arabic and suggest words, hamza letters included`() {
        val engine = ArabicInputEngine()
        assertEquals("أم", type(engine, "Hl"))
        assertTrue(engine.candidates().toString(), "أمام" in engine.candidates())
        engine.reset()
        // Harakat are ignored when matching: مِن matches من… words.
        assertEquals("مِ", type(engine, "lA"))
        assertTrue(engine.candidates().toString(), engine.candidates().isNotEmpty() && engine.candidates().all { it.startsWith("م") })
    }
}
