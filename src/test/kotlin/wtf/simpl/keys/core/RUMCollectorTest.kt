/*
 * Checks that the collector records session, latency, cold-start and memory samples into shared
 * preferences only while its flag lambda is true. It also checks that a second collector built
 * over the same preferences reports the same metrics.
 */
package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class RUMCollectorTest {

    @Test
    fun `samples are recorded while the flag is on and survive a restart`() {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("rum-test", Context.MODE_PRIVATE)
        var flagOn = true
        val collector = RUMCollector.create(prefs) { flagOn }
        collector.recordSessionStart()
        listOf(40.0, 10.0, 20.0).forEach(collector::recordSuggestionLatency)
        collector.recordColdStart(300.0)
        collector.recordMemorySample(2048.0)
        collector.recordSessionEnd()
        flagOn = false
        // With the flag off, this second session start is not recorded, so the count stays at one.
        collector.recordSessionStart()

        // A new collector reads the stored samples, which is what shows they outlive the first
        // one.
        val metrics = RUMCollector.create(prefs).currentMetrics()
        assertEquals(1, metrics.sessionCount)
        assertEquals(1.0, metrics.crashFreeRate!!, 0.0)
        // The latencies sorted are 10, 20 and 40, giving a median of 20 and a 95th percentile of
        // 40, the largest sample.
        assertEquals(20.0, metrics.p50SuggestionLatencyMs!!, 0.0)
        assertEquals(40.0, metrics.p95SuggestionLatencyMs!!, 0.0)
        assertEquals(300.0, metrics.avgColdStartMs!!, 0.0)
        assertEquals(2048.0, metrics.avgMemoryKB!!, 0.0)
    }
}
