/*
 * Checks that ContextualEmojiSuggestionEngine returns nothing while FeatureFlags has
 * CONTEXT_AWARE_EMOJI_SUGGESTION off, and picks emoji from the words of the text when it is on.
 */
package wtf.simpl.keys.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ContextualEmojiSuggestionEngineTest {

    @Test
    fun `emoji are suggested from the text before the cursor while the flag is on`() {
        // FeatureFlags is initialised with the application context before any flag is set or read.
        FeatureFlags.initialize(ApplicationProvider.getApplicationContext())
        val engine = ContextualEmojiSuggestionEngine.create()
        val text = "The meeting ran late. We had pizza for dinner!"
        FeatureFlags.setEnabled(false, FeatureFlags.Feature.CONTEXT_AWARE_EMOJI_SUGGESTION)
        assertEquals(emptyList<String>(), engine.suggestEmojis(text))
        FeatureFlags.setEnabled(true, FeatureFlags.Feature.CONTEXT_AWARE_EMOJI_SUGGESTION)
        // With limit 1 only the top-ranked emoji remains, expected to be the pizza for "pizza"
        // rather than anything for "meeting" or "dinner".
        assertEquals(listOf("🍕"), engine.suggestEmojis(text, limit = 1))
    }
}
