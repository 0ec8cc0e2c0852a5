/*
 * Covers the support screens reached from MainActivity: help search, the bug report form and the
 * developer page. The helpers find nodes by label, scroll before acting, and wait for texts that
 * appear after background work. The feedback test checks the validation order, the stored report
 * and the e-mail intent. The developer test first produces a failed backend call against a
 * LicenceStub and records a privacy decision. It then turns on Developer mode from the Keyboard
 * screen, so the developer page can show the logged call, export the routing log and switch a
 * feature flag.
 */
package wtf.simpl.keys

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.LicenceStub
import wtf.simpl.keys.core.AIFeature
import wtf.simpl.keys.core.AccountService
import wtf.simpl.keys.core.FeatureFlags
import wtf.simpl.keys.core.FeedbackStorage
import wtf.simpl.keys.core.PrivacyDecisionStore
import wtf.simpl.keys.core.ProcessingLocation
import wtf.simpl.keys.harness.Onboarded

@RunWith(AndroidJUnit4::class)
class SupportSettingsTest {

    @get:Rule(order = 0)
    val onboarded = Onboarded()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun tap(label: String) = compose.onNodeWithText(label).performScrollTo().performClick()

    /**
     * Finds the text field that also carries the given text, scrolls to it and replaces its whole
     * content.
     */
    private fun type(label: String, text: String) =
        compose.onNode(hasSetTextAction() and hasText(label)).performScrollTo().performTextReplacement(text)

    /**
     * Uses a substring match, so a message that holds more words than the expected phrase still
     * counts.
     */
    private fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun `help search for emoji opens the emoji article`() {
        tap("Help")
        compose.onNodeWithText("Reporting Bugs").assertExists()
        type("Search help", "emoji")
        // The search filter hides unrelated articles, and going back from an article returns to
        // the filtered list.
        compose.onNodeWithText("Chinese T9 Input").assertDoesNotExist()
        tap("Emoji Picker and Skin Tones")
        compose.onNode(hasText("Tap the emoji button", substring = true)).assertExists()
        compose.activity.onBackPressedDispatcher.onBackPressed()
        compose.onNodeWithText("Emoji Picker and Skin Tones").assertExists()
    }

    @Test
    fun `a bug report is refused while empty, then kept and sent by e-mail with the report`() {
        val storage = FeedbackStorage(compose.activity)
        // Clears earlier feedback so the count and list checked below hold only this report.
        runBlocking { storage.clearAllFeedback() }
        tap("Feedback & Support")
        tap("Send")
        waitFor("Please enter a title")
        type("Title", "Space bar swallows a letter")
        tap("Send")
        waitFor("Please enter a description")
        // A report refused for a missing description is not stored.
        assertEquals(0, runBlocking { storage.getFeedbackCount() })
        type("Description", "The last letter disappears")
        type("Steps to reproduce", "Type abc, tap space")
        type("Expected behaviour", "abc stays")
        tap("Send")
        waitFor("Thank you")
        // Sending starts a SENDTO intent with a mailto URI, which Robolectric records instead of
        // launching.
        val email = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to "mailto:", email.action to email.data.toString())
        assertArrayEquals(arrayOf(FEEDBACK_EMAIL), email.getStringArrayExtra(Intent.EXTRA_EMAIL))
        assertEquals("[Bug Report] Space bar swallows a letter", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val body = email.getStringExtra(Intent.EXTRA_TEXT)!!
        // The body must hold the description, a Markdown-style steps section, the expected
        // behaviour, and a system information block with the app version.
        listOf("The last letter disappears", "**Steps to Reproduce:**\nType abc, tap space", "abc stays", "**System Information:**", "App Version: 1.0.11-dev-20260518-0308")
            .forEach { assertTrue(it, body.contains(it)) }
        // The report is also kept locally, with its title as typed.
        assertEquals(listOf("Space bar swallows a letter"), runBlocking { storage.loadAllFeedback() }.map { it.title })
    }

    @Test
    fun `with developer mode on, the report lists a failed backend call, the routing log exports and a flag switches`() {
        // Resets all flags so the toggle below starts from the flag's enabled default.
        FeatureFlags.resetAll()
        LicenceStub().start().use { licence ->
            System.setProperty("polyglot.backend.url", licence.baseUrl)
            try {
                // The refused session request leaves a logged backend call, which the developer
                // page lists as a 401.
                runBlocking { AccountService(compose.activity).createSession("not-a-bought-key") }
            } finally {
                System.clearProperty("polyglot.backend.url")
            }
        }
        // One recorded routing decision gives the "1 routing decisions recorded" count and the
        // autocomplete entry in the export.
        PrivacyDecisionStore(compose.activity.getSharedPreferences(PrivacyDecisionStore.PREFS_KEY, Context.MODE_PRIVATE))
            .record(AIFeature.AUTOCOMPLETE, ProcessingLocation.OnDevice)
        tap("Developer")
        // Without developer mode the page only asks to turn it on, so the mode is switched on in
        // Keyboard settings before returning.
        compose.onNode(hasText("Turn on Developer mode", substring = true)).assertExists()
        compose.onNodeWithContentDescription("Back").performClick()
        tap("Keyboard")
        tap("Developer mode")
        compose.onNodeWithContentDescription("Back").performClick()
        tap("Developer")

        compose.onNode(hasText("POST /v1/session → 401", substring = true)).assertExists()
        tap("Copy report")
        val clipboard = compose.activity.getSystemService(ClipboardManager::class.java)!!
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.contains("POST /v1/session → 401"))

        compose.onNodeWithText("1 routing decisions recorded").assertExists()
        tap("Export routing log")
        // The export goes through a chooser, so the shared text sits in the chooser intent's
        // EXTRA_INTENT.
        val export = shadowOf(compose.activity.application).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(export.getStringExtra(Intent.EXTRA_TEXT)!!.contains("\"featureKey\": \"autocomplete\""))

        // Scrolls the list's scroll container to the flag first, because plain performScrollTo on
        // that node is not used here.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Quick Symbol Access"))
        tap("Quick Symbol Access")
        assertFalse(FeatureFlags.isEnabled(FeatureFlags.Feature.QUICK_SYMBOL_ACCESS))
        // The reset button returns the flag to its enabled default.
        compose.onNodeWithContentDescription("Reset Quick Symbol Access").performClick()
        assertTrue(FeatureFlags.isEnabled(FeatureFlags.Feature.QUICK_SYMBOL_ACCESS))
    }
}
