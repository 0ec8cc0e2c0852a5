/*
 * Drives the custom dictionary screen with Robolectric. Words and shortcuts are seeded straight
 * through DictionaryManager, then the screen is expected to list them by language, filter them,
 * remove them and add a word. The first test also starts a keyboard through KeyboardHost to check
 * that the added word is suggested, and the KeyboardHost.TearDown rule disposes of it. Onboarded
 * runs before the activity rule because of its lower order.
 */
package wtf.simpl.keys

import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import wtf.simpl.keys.core.DictionaryManager
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.harness.KeyboardHost
import wtf.simpl.keys.harness.Onboarded
import wtf.simpl.keys.harness.ShadowWindowContextController

@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowWindowContextController::class])
class CustomDictionaryScreenTest {

    @get:Rule(order = 0)
    val onboarded = Onboarded()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val keyboards = KeyboardHost.TearDown()

    /**
     * performScrollTo is not guarded here, so the node must sit in a scrollable container.
     */
    private fun tap(label: String) = compose.onNodeWithText(label).performScrollTo().performClick()

    /** The node [matcher] finds, scrolled into the list (rows out of view are not composed). */
    private fun row(matcher: SemanticsMatcher): SemanticsNodeInteraction {
        // Scrolls the screen's single scrollable node until a node matching the matcher has been
        // composed.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(matcher)
        return compose.onNode(matcher)
    }

    /**
     * Clicks the clickable node that is a sibling of the text, the row's remove control. The
     * matcher must find exactly one such node.
     */
    private fun removeNextTo(text: String) = row(hasClickAction() and hasAnySibling(hasText(text))).performClick()

    @Test
    fun `learned words and Chinese shortcuts by language and removed, and a word added is suggested by the keyboard`() {
        DictionaryManager.suggestionHelper!!.learnWordSync("mañana", Language.SPANISH)
        DictionaryManager.learnShortcut("nh", "你好", Language.CHINESE, autoLearned = false)
        tap("Custom dictionary")
        // Each row pairs the language's display name with the word or shortcut.
        row(hasText("Español") and hasAnySibling(hasText("mañana"))).assertExists()
        row(hasText("中文") and hasAnySibling(hasText("你好"))).assertExists()

        tap("Language")
        tap("English")
        // Under the English filter the Spanish word is hidden, and the shortcut section is absent
        // because its only shortcut is Chinese.
        compose.onNodeWithText("No learned words").assertExists()
        compose.onNodeWithText("Chinese shortcuts").assertDoesNotExist()
        tap("Language")
        tap("All languages")
        removeNextTo("mañana")
        removeNextTo("你好")
        compose.onNodeWithText("No learned words").assertExists()
        compose.onNodeWithText("你好").assertDoesNotExist()
        // Both stores must be empty, not only the list on screen.
        assertEquals(0, DictionaryManager.learnedWordCount() + DictionaryManager.shortcutCount())

        // The screen's only text field. The word is typed capitalised and is expected to be listed
        // lower-cased under English.
        compose.onNode(hasSetTextAction()).performTextReplacement("Zettel")
        tap("Add word")
        row(hasText("English") and hasAnySibling(hasText("zettel"))).assertExists()

        val keyboard = KeyboardHost()
        // A three-letter prefix of the added word. settle lets the keyboard finish updating its
        // suggestions before they are read.
        keyboard.type("zet")
        keyboard.settle()
        assertTrue("zettel" in keyboard.service.keyboardState.currentState.suggestions)
    }

    @Test
    fun `the learned-word count, and Clear Learned Words clears the chosen language's words after a confirmation`() {
        // The screen opens before the words are learned. The count is checked only after the
        // filter has been changed.
        tap("Custom dictionary")
        DictionaryManager.suggestionHelper!!.learnWordSync("mañana", Language.SPANISH)
        DictionaryManager.suggestionHelper!!.learnWordSync("zettel", Language.ENGLISH)
        tap("Language")
        tap("English")
        // The count covers all languages even while the English filter is active.
        compose.onNodeWithText("Learned words in all languages: 2").assertExists()
        tap("Clear Learned Words")
        // Confirms the dialog; nothing is cleared before this step.
        compose.onNodeWithText("Clear").performClick()
        compose.onNodeWithText("Learned words in all languages: 1").assertExists()
        compose.onNodeWithText("No learned words").assertExists()
        // Only the chosen language's words go; the Spanish word remains.
        assertEquals(listOf("mañana"), DictionaryManager.getLearnedWords().map { it.word })
    }
}
