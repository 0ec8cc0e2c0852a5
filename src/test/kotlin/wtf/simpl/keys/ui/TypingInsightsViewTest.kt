package wtf.simpl.keys.ui

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import wtf.simpl.keys.MainActivity
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.harness.Onboarded

@RunWith(AndroidJUnit4::class)
class TypingInsightsViewTest {

    @get:Rule(order = 0)
    val onboarded = Onboarded()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun `the words the keyboard tallied show per language, with the day's streak`() {
        TypingInsightsTracker(compose.activity).apply {
            recordSession()
            listOf(Language.ENGLISH, Language.ENGLISH, Language.FRENCH).forEach(::recordWord)
        }
        compose.onNodeWithText("Typing insights").performScrollTo().performClick()
        for ((label, value) in listOf("Words typed" to "3", "English" to "2 words", "Français" to "1 words", "Day streak" to "1 days")) {
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(label) and hasText(value))
        }
    }
}
