package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class FeatureFlagUsageTrackerTest {

    @Test
    fun `a session records each flag's state at start and end and how often it was checked`() {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("wtf.simpl.keys.feature_flag_usage", Context.MODE_PRIVATE)
        val feature = FeatureFlags.Feature.GRAMMAR_CHECKER
        var on = false
        val tracker = FeatureFlagUsageTracker.create(prefs, featureStateProvider = { it == feature && on })
        tracker.recordCheck(feature)
        tracker.recordSessionStart()
        repeat(2) { tracker.recordCheck(feature) }
        on = true
        assertNull(tracker.record(feature))
        tracker.recordSessionEnd()

        val stored = FeatureFlagUsageTracker.create(prefs).record(feature)!!
        assertEquals(Triple(false, true, 2), Triple(stored.enabledAtStart, stored.enabledAtEnd, stored.checkCount))
        assertTrue(FeatureFlagUsageTracker.create(prefs, isFlagEnabled = { false }).allRecords().isEmpty())
    }
}
