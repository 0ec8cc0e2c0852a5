/*
 * Tracks, for each feature, whether it was on at session start and end and how often it was
 * checked, and stores the results as one JSON map in SharedPreferences. recordSessionStart seeds
 * the in-memory records, recordCheck increments them, and recordSessionEnd stamps end states and
 * merges them into storage. allRecords and record read storage only, so counts become visible only
 * after a session end. Each public instance method is synchronized, and all except
 * currentSessionRecords and clearAll return early when the gate lambda is false.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

class FeatureFlagUsageTracker(
    private val prefs: SharedPreferences,
    private val isFlagEnabled: () -> Boolean = { FeatureFlags.isEnabled(FeatureFlags.Feature.FEATURE_FLAG_ANALYTICS) },
    private val featureStateProvider: (FeatureFlags.Feature) -> Boolean = { FeatureFlags.isEnabled(it) }
) {
    // Lets stored JSON that carries extra fields still decode into records.
    private val json = Json { ignoreUnknownKeys = true }
    private val storageKey = "wtf.simpl.keys.featureFlagUsage"
    // Keyed by feature.key. It is held only in memory until recordSessionEnd persists it.
    private val sessionRecords = mutableMapOf<String, FeatureFlagUsageRecord>()

    @Synchronized
    fun recordSessionStart() {
        if (!isFlagEnabled()) return
        val date = todayString()
        // Drops counts left from an earlier session that never reached recordSessionEnd.
        sessionRecords.clear()
        FeatureFlags.Feature.entries.forEach { feature ->
            val enabled = featureStateProvider(feature)
            sessionRecords[feature.key] = FeatureFlagUsageRecord(
                featureKey = feature.key,
                enabledAtStart = enabled,
                enabledAtEnd = null,
                checkCount = 0,
                date = date
            )
        }
    }

    @Synchronized
    fun recordSessionEnd() {
        if (!isFlagEnabled()) return
        FeatureFlags.Feature.entries.forEach { feature ->
            val enabled = featureStateProvider(feature)
            // Without a start record, for example because the gate was off at start, a new record
            // uses the end state for both start and end, with zero checks.
            sessionRecords[feature.key] = sessionRecords[feature.key]?.copy(enabledAtEnd = enabled)
                ?: FeatureFlagUsageRecord(
                    featureKey = feature.key,
                    enabledAtStart = enabled,
                    enabledAtEnd = enabled,
                    checkCount = 0,
                    date = todayString()
                )
        }
        persist()
    }

    @Synchronized
    fun recordCheck(feature: FeatureFlags.Feature) {
        if (!isFlagEnabled()) return
        // Checks made before recordSessionStart are ignored, because there is no record to count
        // on.
        val existing = sessionRecords[feature.key] ?: return
        sessionRecords[feature.key] = existing.copy(checkCount = existing.checkCount + 1)
    }

    @Synchronized
    fun allRecords(): List<FeatureFlagUsageRecord> {
        if (!isFlagEnabled()) return emptyList()
        return loadPersisted().values.sortedBy { it.featureKey }
    }

    @Synchronized
    fun record(feature: FeatureFlags.Feature): FeatureFlagUsageRecord? {
        if (!isFlagEnabled()) return null
        return loadPersisted()[feature.key]
    }

    @Synchronized
    fun currentSessionRecords(): List<FeatureFlagUsageRecord> = sessionRecords.values.sortedBy { it.featureKey }

    @Synchronized
    fun clearAll() {
        sessionRecords.clear()
        prefs.edit().remove(storageKey).apply()
    }

    private fun persist() {
        // Stored keys absent from this session survive, and session keys overwrite. For example,
        // stored {a, b} plus session {b, c} gives {a, b from the session, c}.
        val persisted = loadPersisted().toMutableMap()
        persisted.putAll(sessionRecords)
        val serializer = MapSerializer(String.serializer(), FeatureFlagUsageRecord.serializer())
        val encoded = json.encodeToString(serializer, persisted)
        prefs.edit().putString(storageKey, encoded).apply()
    }

    private fun loadPersisted(): Map<String, FeatureFlagUsageRecord> {
        // A missing or undecodable value reads as empty, so the next persist replaces it.
        val raw = prefs.getString(storageKey, null) ?: return emptyMap()
        return try {
            val serializer = MapSerializer(String.serializer(), FeatureFlagUsageRecord.serializer())
            json.decodeFromString(serializer, raw)
        } catch (e: Exception) {
            emptyMap()
        }
    }

    private fun todayString(): String {
        // UTC day, so 23:30 at UTC-2 records the next day's date.
        val format = SimpleDateFormat("yyyyMMdd", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date())
    }

    companion object {
        private const val PREFS_NAME = "wtf.simpl.keys.feature_flag_usage"

        @Volatile
        private var instance: FeatureFlagUsageTracker? = null

        fun getInstance(context: Context): FeatureFlagUsageTracker {
            // Built once from the application context. Any context passed to later calls is
            // ignored.
            return instance ?: synchronized(this) {
                instance ?: FeatureFlagUsageTracker(
                    prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                ).also { instance = it }
            }
        }

        /**
         * Bypasses the singleton. By default every feature counts as enabled and the gate is open.
         */
        fun create(
            prefs: SharedPreferences,
            featureStateProvider: (FeatureFlags.Feature) -> Boolean = { true },
            isFlagEnabled: () -> Boolean = { true }
        ): FeatureFlagUsageTracker = FeatureFlagUsageTracker(
            prefs = prefs,
            isFlagEnabled = isFlagEnabled,
            featureStateProvider = featureStateProvider
        )
    }
}
