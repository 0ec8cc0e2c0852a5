/*
 * Checks that GrammarEngine finds nothing while its enabled lambda returns false; when on it
 * reports subject-verb agreement and a/an errors with their replacements in text order, and marks
 * long text for LLM escalation.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GrammarEngineTest {

    @Test
    fun `offline checks find agreement and article errors, and only while the flag is on`() {
        var enabled = false
        // The lambda is read at each check, so flipping enabled changes behaviour without a new
        // engine.
        val engine = GrammarEngine { enabled }
        assertTrue(engine.check("They was here.").suggestions.isEmpty())
        enabled = true
        // "doesn't know" is correct and must not be flagged; only "he do" becomes "he does", and
        // the replacement for "a apple." keeps the period.
        val found = engine.check("He doesn't know if he do it. I ate a apple.").suggestions
        assertEquals(
            listOf(
                GrammarIssueType.SUBJECT_VERB_AGREEMENT to "he does",
                GrammarIssueType.ARTICLE_CORRECTION to "an apple.",
            ),
            found.map { it.type to it.replacement },
        )
        val long = (1..20).joinToString(" ") { "word" }
        // Twenty repeated words carry no error found offline, yet the length alone sets
        // requiresLLMEscalation.
        assertTrue(engine.check(long).requiresLLMEscalation)
    }
}
