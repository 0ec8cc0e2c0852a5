/*
 * Checks that a mistyped abbreviation finds its snippet only while the fuzzy flag lambda returns
 * true; with it false, the search returns nothing.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class SnippetSearchEngineTest {

    @Test
    fun `a mistyped abbreviation finds its snippet only with fuzzy search on`() {
        val snippets = listOf(TeamSnippet("1", "team", "addr", "221B Baker Street"), TeamSnippet("2", "team", "sig", "Best, Ann"))

        val fuzzy = SnippetSearchEngine { true }.apply { rebuild(snippets) }
        // "adr" is "addr" with one letter missing, and the suggestion bar gets the snippet "addr".
        assertEquals(SnippetSearchMatch(snippets[0], 1, 1), fuzzy.searchForSuggestionBar("adr"))

        val exact = SnippetSearchEngine { false }.apply { rebuild(snippets) }
        assertEquals(emptyList<SnippetSearchMatch>(), exact.search("adr"))
    }
}
