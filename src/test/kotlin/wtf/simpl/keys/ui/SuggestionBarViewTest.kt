package wtf.simpl.keys.ui

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SuggestionBarViewTest {

    @get:Rule
    val compose = createComposeRule()

    @Test
    fun `a tapped suggestion is selected`() {
        var selected = ""
        compose.setContent {
            SuggestionBarView(suggestions = listOf("hello", "help"), theme = KeyboardTheme.Standard, onSelect = { selected = it })
        }
        compose.onNodeWithText("help").performClick()
        assertEquals("help", selected)
    }

    @Test
    fun `Chinese candidates page by width, and the tone strip filters`() {
        var picked = ""
        var tone = 0
        val candidates = (1..30).map { "候选词$it" }
        compose.setContent {
            ChineseCandidateBarView(
                candidates = candidates, pinyinBuffer = "houxuan", theme = KeyboardTheme.Standard,
                onSelect = { picked = it }, onToneSelected = { tone = it },
            )
        }
        compose.onNodeWithText("候选词1").assertExists()
        compose.onNodeWithText("候选词30").assertDoesNotExist()
        repeat(candidates.size) {
            if (compose.onAllNodesWithText("候选词30").fetchSemanticsNodes().isEmpty()) {
                compose.onNodeWithContentDescription("Next candidates page").performClick()
            }
        }
        compose.onNodeWithText("候选词1").assertDoesNotExist()
        compose.onNodeWithText("候选词30").performClick()
        compose.onNodeWithContentDescription("Filter by third tone").performClick()
        assertEquals("候选词30" to 3, picked to tone)
    }
}
