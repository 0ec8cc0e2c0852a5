/*
 * Checks that, with analytics switched on, the keyboard's session, keystrokes and emoji picker
 * opening reach the summary that loadAnalyticsInfoDialog loads. It also checks that the typed
 * words reach TypingInsightsTracker. The shared AnalyticsEngine is enabled and cleared first, so
 * counts from earlier tests do not leak into the expected numbers.
 */
package wtf.simpl.keys.service

import androidx.compose.runtime.mutableStateOf
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import wtf.simpl.keys.core.AnalyticsEngine
import wtf.simpl.keys.core.AnalyticsSummary
import wtf.simpl.keys.harness.KeyboardHost
import wtf.simpl.keys.harness.ShadowWindowContextController
import wtf.simpl.keys.loadAnalyticsInfoDialog
import wtf.simpl.keys.ui.TypingInsightsTracker

@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowWindowContextController::class])
class KeyboardAnalyticsTest {

    @get:Rule
    val tearDown = KeyboardHost.TearDown()

    @Test
    fun `opted in, the keyboard's session, keys and emoji picker reach today's summary, and its words the typing insights`() {
        val host = KeyboardHost()
        // The engine is a singleton that outlives earlier tests' apps.
        runBlocking { AnalyticsEngine.setEnabled(host.service, true).clearAllData() }
        // startInput opens the session that totalSessions counts.
        host.startInput()
        host.type("hi there ")
        host.press("EMOJI")

        val dialog = mutableStateOf<AnalyticsSummary?>(null)
        // loadAnalyticsInfoDialog writes its summary into the state holder, which is read back
        // below.
        runBlocking { loadAnalyticsInfoDialog(host.service, dialog) }
        val summary = dialog.value!!
        assertEquals("hi there ", host.text)
        // The expected 10 keystrokes match the nine characters of "hi there " plus the EMOJI
        // press.
        assertEquals(listOf(1, 10, 1), listOf(summary.totalSessions, summary.totalKeystrokes, summary.emojiPickerOpenCount))
        assertEquals(mapOf("en" to 1), summary.languageSessionCounts)
        // The two words "hi" and "there" are counted under the language's enum name, while the
        // session counts use the code "en".
        assertEquals(mapOf("ENGLISH" to 2), TypingInsightsTracker(host.service).snapshot().wordsTypedByLanguage)
    }
}
