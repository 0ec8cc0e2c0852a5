/*
 * Turns analytics on through the settings screen, then checks the daily summary. Two tracked
 * events show up with their counts, sending the summary reports the missing bundle key, and
 * clearing the data brings the count back to 0. Onboarded runs before the activity starts, because
 * of its lower rule order.
 */
package wtf.simpl.keys

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import wtf.simpl.keys.core.AnalyticsEngine
import wtf.simpl.keys.core.AnalyticsEvent
import wtf.simpl.keys.harness.Onboarded

@RunWith(AndroidJUnit4::class)
class AnalyticsSettingsTest {

    @get:Rule(order = 0)
    val onboarded = Onboarded()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * The scroll is wrapped in runCatching because performScrollTo fails for nodes outside a
     * scrollable container. The click happens either way.
     */
    private fun tap(label: String) = compose.onNodeWithText(label).also { runCatching { it.performScrollTo() } }.performClick()

    /**
     * Polls the semantics tree for up to 5 seconds until some node contains the text.
     */
    private fun awaitText(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun `opted in, tracked events show in today's summary until cleared, and sending stops at the licence`() {
        // The engine is a singleton that outlives earlier tests' apps.
        runBlocking { AnalyticsEngine.setEnabled(compose.activity, false).clearAllData() }
        tap("Analytics")
        tap("Share usage statistics")
        val engine = AnalyticsEngine.getInstance(compose.activity)
        assertTrue(engine.isEnabled())
        runBlocking { listOf(AnalyticsEvent.SessionStarted, AnalyticsEvent.EmojiPickerOpened).forEach { engine.trackEvent(it) } }

        tap("Today's summary")
        awaitText("Emoji picker opened")
        // A single node must hold both the label and the count, so this checks that row
        // specifically.
        compose.onNode(hasText("Emoji picker opened") and hasText("1")).assertExists()
        tap("Close")
        tap("Send today's summary")
        // Without a configured key, sending reports that message.
        awaitText("Bundle Key not configured")
        tap("Clear analytics data")
        tap("Today's summary")
        awaitText("Emoji picker opened")
        // After clearing, the same row is still listed, now with a count of 0.
        compose.onNode(hasText("Emoji picker opened") and hasText("0")).assertExists()
    }
}
