/*
 * Checks that the proactive engine, rebuilt from team snippets, suggests the snippet whose title
 * matches words in the recent text. This works for Latin and Cyrillic script alike, and nothing is
 * suggested while the flag lambda returns false.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProactiveSnippetEngineTest {

    @Test
    fun `recent sentences bring up the team snippets they talk about, in any script, while the flag is on`() {
        var enabled = false
        // The flag lambda is read on each suggest call, so flipping the local variable takes
        // effect without a rebuild.
        val engine = ProactiveSnippetEngine { enabled }
        engine.rebuild(
            listOf(
                TeamSnippet("1", "team", "addr", "123 Main Street, Springfield", title = "Office address"),
                TeamSnippet("2", "team", "sig", "Best regards, Anna", title = "Email signature"),
                TeamSnippet("3", "team", "прив", "Привет, как дела?", title = "Приветствие"),
            )
        )
        val context = "Hi. Please send it to our office address."
        assertTrue(engine.suggest(context).isEmpty())
        enabled = true
        assertEquals(listOf("addr"), engine.suggest(context).map { it.snippet.abbreviation })
        // The Cyrillic text shares its words with the "Приветствие" snippet's expansion, not with
        // the English titles.
        assertEquals(listOf("прив"), engine.suggest("Привет! Как дела").map { it.snippet.abbreviation })
    }
}
