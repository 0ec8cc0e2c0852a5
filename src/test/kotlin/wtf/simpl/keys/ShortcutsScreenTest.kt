/*
 * Seeds two shortcuts through DictionaryManager, a manual English one and a Spanish one learned
 * with the default flag. It then checks that the shortcuts screen lists each with its language
 * code, origin and use count. Finally it checks that removing one deletes it from both the list
 * and the dictionary.
 */
package wtf.simpl.keys

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import wtf.simpl.keys.core.DictionaryManager
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.harness.Onboarded

@RunWith(AndroidJUnit4::class)
class ShortcutsScreenTest {

    @get:Rule(order = 0)
    val onboarded = Onboarded()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun `every shortcut is listed with its language, origin and use, and one is deleted`() {
        DictionaryManager.learnShortcut("omw", "on my way", Language.ENGLISH, autoLearned = false)
        // No autoLearned argument is given, yet the row must show "auto", so learnShortcut's
        // default marks a shortcut as auto-learned.
        DictionaryManager.learnShortcut("qtal", "qué tal", Language.SPANISH)
        compose.onNodeWithText("Shortcuts").performScrollTo().performClick()
        for ((shortcut, details) in listOf("omw" to listOf("EN", "manual"), "qtal" to listOf("ES", "auto"))) {
            (details + "×1").forEach { compose.onNode(hasText(it) and hasAnySibling(hasText(shortcut))).assertExists() }
        }

        // The Remove button is picked by its sibling expansion text "on my way", so only the omw
        // row is removed.
        compose.onNode(hasContentDescription("Remove") and hasAnySibling(hasText("on my way"))).performClick()
        compose.onNodeWithText("omw").assertDoesNotExist()
        compose.onNodeWithText("qtal").assertExists()
        assertEquals(listOf("qtal"), DictionaryManager.getAllShortcuts().map { it.shortcut })
    }
}
