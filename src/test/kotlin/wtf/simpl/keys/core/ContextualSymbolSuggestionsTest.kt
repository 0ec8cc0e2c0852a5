/*
 * Checks that ContextualSymbolSuggestions classifies the text before the cursor and orders a held
 * digit key's symbols to fit it.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test
import wtf.simpl.keys.core.ContextualSymbolSuggestions.Pattern

class ContextualSymbolSuggestionsTest {

    @Test
    fun `the text before the cursor picks the symbols of a held digit key`() {
        val s = ContextualSymbolSuggestions()
        assertEquals(Pattern.EMAIL, s.detectPattern("write to john.doe"))
        // In an email address the '1' key puts '@' and '.' first.
        assertEquals(listOf('@', '.', '!', '#', '$'), s.getSuggestedSymbols('1', "me@example"))
        // A sentence with a period is not taken for an email despite the dot.
        assertEquals(Pattern.NONE, s.detectPattern("Hello. How are you"))
        // Code-like text with an assignment and a call gives '7' its quote characters.
        assertEquals(listOf('`', '"', '\'', '“'), s.getSuggestedSymbols('7', "val x = f(y)"))
        assertEquals(Pattern.MATH, s.detectPattern("12 + 30"))
    }
}
