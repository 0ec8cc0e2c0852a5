package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Thread-safe, write-through Real User Monitoring (RUM) collector.
 *
 * Metrics are persisted to [SharedPreferences] immediately on every write so
 * data survives process death.
 *
 * Gated by [FeatureFlags.Feature.REAL_USER_MONITORING]; all record-* methods
 * are no-ops while the flag is disabled.
 *
 * Privacy: NO key content is ever stored. Only timing samples and session
 * counts are retained.
 */
class RUMCollector(
    private val prefs: SharedPreferences,
    private val isFlagEnabled: () -> Boolean,
) {
    companion object {
        private const val PREFS_NAME = "wtf.simpl.keys.rum"
        private const val PREFS_KEY = "rumMetrics"
        const val MAX_LATENCY_SAMPLES = 1000

        @Volatile private var instance: RUMCollector? = null

        fun getInstance(context: Context): RUMCollector {
            // Double-checked locking: the volatile field lets the fast path see a fully built
            // instance without taking the lock.
            return instance ?: synchronized(this) {
                instance ?: run {
                    // Uses the application context so the singleton never holds on to an Activity.
                    val prefs = context.applicationContext
                        .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                    val collector = create(prefs) {
                        // Evaluated on every record call, so toggling the flag takes effect
                        // without recreating the collector.
                        FeatureFlags.isEnabled(FeatureFlags.Feature.REAL_USER_MONITORING)
                    }
                    instance = collector
                    collector
                }
            }
        }

        /** Factory that accepts a custom [SharedPreferences] and flag lambda. */
        fun create(
            prefs: SharedPreferences,
            isFlagEnabled: () -> Boolean = { true },
        ): RUMCollector = RUMCollector(prefs, isFlagEnabled)

        /** Returns the given date's key in UTC, formatted as "yyyyMMdd". */
        fun todayString(date: Date = Date()): String {
            // A new formatter per call because SimpleDateFormat is not thread-safe; Locale.US
            // keeps the digits ASCII so keys compare equal across device locales.
            val fmt = SimpleDateFormat("yyyyMMdd", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            return fmt.format(date)
        }
    }

    /**
     * Loaded once at construction; afterwards memory is the source of truth and prefs are only
     * written.
     */
    private var metrics: RUMDailyMetrics = loadMetrics()

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    @Synchronized
    fun recordSessionStart() {
        // Checked before rollover, so a disabled flag leaves the stored day untouched.
        if (!isFlagEnabled()) return
        maybeRolloverDay()
        metrics.sessionCount++
        persist()
    }

    @Synchronized
    fun recordSessionEnd(crashed: Boolean = false) {
        if (!isFlagEnabled()) return
        // Crashed sessions stay in sessionCount but not here, so crash-free rate is
        // crashFreeSessionCount divided by sessionCount.
        if (!crashed) metrics.crashFreeSessionCount++
        persist()
    }

    @Synchronized
    fun recordSuggestionLatency(latencyMs: Double) {
        if (!isFlagEnabled()) return
        maybeRolloverDay()
        appendCapped(metrics.suggestionLatencySamplesMs, latencyMs)
        persist()
    }

    @Synchronized
    fun recordColdStart(timeMs: Double) {
        if (!isFlagEnabled()) return
        maybeRolloverDay()
        metrics.coldStartSamplesMs.add(timeMs)
        persist()
    }

    @Synchronized
    fun recordMemorySample(footprintKB: Double) {
        if (!isFlagEnabled()) return
        maybeRolloverDay()
        metrics.memorySamplesKB.add(footprintKB)
        persist()
    }

    /** Returns a deep copy of the current in-memory metrics (safe to read off-thread). */
    @Synchronized
    fun currentMetrics(): RUMDailyMetrics = metrics.copy(
        suggestionLatencySamplesMs = metrics.suggestionLatencySamplesMs.toMutableList(),
        coldStartSamplesMs = metrics.coldStartSamplesMs.toMutableList(),
        memorySamplesKB = metrics.memorySamplesKB.toMutableList(),
    )

    /** Clears all persisted data. */
    @Synchronized
    fun clearAll() {
        metrics = RUMDailyMetrics(date = todayString())
        prefs.edit().remove(PREFS_KEY).apply()
    }

    // -------------------------------------------------------------------------
    // Internal helpers
    // -------------------------------------------------------------------------

    private fun maybeRolloverDay() {
        val today = todayString()
        // Day keys are UTC "yyyyMMdd" strings, so the record resets at UTC midnight whatever the
        // device time zone, and all earlier counts and samples for the old day are replaced.
        if (metrics.date != today) {
            // New day — start a fresh record
            metrics = RUMDailyMetrics(date = today)
        }
    }

    private fun appendCapped(list: MutableList<Double>, value: Double) {
        // Drops the oldest sample before adding once the list holds MAX_LATENCY_SAMPLES, so it
        // never grows past 1000 and keeps the most recent window.
        if (list.size >= MAX_LATENCY_SAMPLES) list.removeAt(0)
        list.add(value)
    }

    private fun persist() {
        val json = Json.encodeToString(metrics)
        // apply() writes asynchronously; the in-memory record is already updated.
        prefs.edit().putString(PREFS_KEY, json).apply()
    }

    private fun loadMetrics(): RUMDailyMetrics {
        // Missing or undecodable stored JSON falls back to an empty record for today.
        val json = prefs.getString(PREFS_KEY, null) ?: return RUMDailyMetrics(date = todayString())
        return try {
            Json.decodeFromString(json)
        } catch (_: Exception) {
            RUMDailyMetrics(date = todayString())
        }
    }
}
