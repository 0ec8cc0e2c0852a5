/*
 * Checks AnalyticsEngine's daily aggregation. Events tracked through an enabled engine feed the
 * summary that the info dialog loads. A stored aggregate from an earlier day is flushed when the
 * next event arrives. Both tests work on the engine's SharedPreferences, which the second test
 * seeds directly under the engine's key names.
 */
package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLog
import wtf.simpl.keys.loadAnalyticsInfoDialog

@RunWith(AndroidJUnit4::class)
class AnalyticsEngineTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun `the info dialog shows today's summary of the tracked events`() = runBlocking {
        val engine = AnalyticsEngine.create(context, enabled = true)
        listOf(
            AnalyticsEvent.SessionStarted, AnalyticsEvent.VoiceDictationUsed, AnalyticsEvent.VoiceDictationUsed,
            AnalyticsEvent.EmojiPickerOpened, AnalyticsEvent.LanguageSessionStarted("en"),
            AnalyticsEvent.Keystroke(10.0), AnalyticsEvent.Keystroke(30.0), AnalyticsEvent.SuggestionGenerated(120.0),
        ).forEach { engine.trackEvent(it) }

        val dialog = mutableStateOf<AnalyticsSummary?>(null)
        // Fills the state holder with the summary the dialog would show.
        loadAnalyticsInfoDialog(context, dialog)
        val summary = dialog.value!!
        assertEquals(2, summary.voiceDictationUsageCount)
        assertEquals(1, summary.emojiPickerOpenCount)
        assertEquals(mapOf("en" to 1), summary.languageSessionCounts)
        assertEquals(2, summary.totalKeystrokes)
        // With samples of 10 and 30 ms, the p95 comes out as 10, so the value is not interpolated
        // toward 30.
        assertEquals(10.0, summary.p95KeystrokeLatencyMs, 0.0)
        assertEquals(120.0, summary.p95SuggestionLatencyMs, 0.0)
        // LanguageSessionStarted is not counted here. Only the one SessionStarted makes
        // totalSessions 1.
        assertEquals(1, summary.totalSessions)

        engine.clearAllData()
        assertEquals(0, engine.generateDailySummary().totalSessions)
    }

    @Test
    fun `the day rollover submits yesterday's counts dated yesterday`() = runBlocking {
        // A last aggregation date one day back, with three sessions stored, makes the next tracked
        // event a day rollover.
        val yesterday = System.currentTimeMillis() - 24 * 60 * 60 * 1000L
        context.getSharedPreferences("wtf.simpl.keys.analytics", Context.MODE_PRIVATE).edit()
            .putLong("wtf.simpl.keys.analytics.lastAggregationDate", yesterday)
            .putString("wtf.simpl.keys.analytics.dailyAggregates", """{"totalSessions":3}""")
            .commit()
        val engine = AnalyticsEngine.create(context, enabled = true)
        // Cleared after create so the only log left for the tag is the flush.
        ShadowLog.clear()

        engine.trackEvent(AnalyticsEvent.SessionStarted)

        // With no session token the flushed summary is logged instead of sent.
        val flushed = ShadowLog.getLogsForTag("AnalyticsEngine").single().msg
        // The flushed summary keeps yesterday's count of 3 and yesterday's date. The new aggregate
        // starts over with this session, so it reads 1.
        assertTrue(flushed, flushed.contains("totalSessions=3,") && flushed.contains("aggregationDate=$yesterday)"))
        assertEquals(1, engine.generateDailySummary().totalSessions)
    }
}
