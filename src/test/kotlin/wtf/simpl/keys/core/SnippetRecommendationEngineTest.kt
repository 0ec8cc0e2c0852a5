/*
 * Checks that the recommendation engine, rebuilt from a snippet list, returns the snippets related
 * to a given one, in Latin or Cyrillic script, and leaves out the snippet itself.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class SnippetRecommendationEngineTest {

    @Test
    fun `a snippet recommends the related ones, in any script`() {
        val snippets = listOf(
            TeamSnippet("1", "team", "addr", "123 Main Street", title = "Office address"),
            TeamSnippet("2", "team", "home", "9 Elm Road", title = "Home address"),
            TeamSnippet("3", "team", "sig", "Best regards, Anna", title = "Email signature"),
            TeamSnippet("4", "team", "прив", "Привет, как дела?"),
            TeamSnippet("5", "team", "привд", "Привет, друзья!"),
        )
        val engine = SnippetRecommendationEngine { true }
        engine.rebuild(snippets)
        // "Office address" shares "address" only with "Home address", and the two greetings share
        // "Привет", so each snippet gets one recommendation.
        assertEquals(listOf("home"), engine.recommend(snippets[0]).map { it.snippet.abbreviation })
        assertEquals(listOf("привд"), engine.recommend(snippets[3]).map { it.snippet.abbreviation })
    }
}
