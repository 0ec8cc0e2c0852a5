/*
 * Counts keyboard usage events per local calendar day and, when a new day is first seen, sends a
 * summary of the previous day to a backend before clearing it. trackEvent first runs the day check
 * under dayCheckMutex, then bumps counters under mutex and persists them. submitIfUserConsents
 * builds a summary through generateDailySummary, posts it with retries when a session token and
 * the backend flag are present, then resets. Only the named counters in dailyAggregates and the
 * day anchor are stored in SharedPreferences; language counts and latency samples live in memory
 * only. The companion keeps one shared instance whose enabled flag comes from the same preferences
 * file.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import wtf.simpl.keys.BuildConfig

/**
 * Analytics engine for collecting and submitting aggregated usage metrics.
 *
 * This engine respects user privacy by:
 * - Only collecting aggregated counts, NOT raw text
 * - Requiring explicit user consent before submission
 * - Supporting complete data deletion
 * - Storing only metadata (timestamps, counts, latencies)
 */
class AnalyticsEngine(
    private val context: Context,
    private val enabled: Boolean = false,
    sessionToken: String? = null,
    httpClient: OkHttpClient? = null,
    private val analyticsBackendEnabledOverride: Boolean? = null
) {
    /**
     * Holds the encoded counter map and the day anchor; the companion reads and writes the enabled
     * flag in this same file.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(
        PREFS_NAME, Context.MODE_PRIVATE
    )

    /**
     * Guards the four collections and lastAggregationDate. It is not reentrant, so code already
     * holding it must not call generateDailySummary or submitIfUserConsents.
     */
    private val mutex = Mutex()
    /**
     * Serializes checkAndResetDaily so that, of several concurrent trackEvent calls, one detects
     * the day change and flushes while the others wait.
     */
    private val dayCheckMutex = Mutex()
    /**
     * Keys here must match the string keys read in generateDailySummary; a misspelt key is still
     * counted but reported as 0.
     */
    private val dailyAggregates = mutableMapOf<String, Int>()
    private val languageUsage = mutableMapOf<String, Int>()
    /**
     * Capped at MAX_LATENCY_SAMPLES per day, so once 1000 samples exist later keystrokes add no
     * latency until the next reset.
     */
    private val keystrokeLatencies = mutableListOf<Double>()
    private val suggestionLatencies = mutableListOf<Double>()
    /**
     * Null means no day has been anchored since creation or clearAllData, so the next day check
     * only sets the anchor and flushes nothing.
     */
    private var lastAggregationDate: Long? = null

    private val json = Json { ignoreUnknownKeys = true }
    /**
     * An injected client is used as given; otherwise a client with 15 s connect and 30 s
     * read/write timeouts is built.
     */
    private val client: OkHttpClient = httpClient ?: OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Volatile so a token set from any thread is seen by the next submission without taking the
     * mutex.
     */
    @Volatile private var currentSessionToken: String? = sessionToken

    /**
     * Runs before the object is shared, so no lock is taken; unreadable stored JSON leaves the
     * counters empty instead of failing construction.
     */
    init {
        // Restore persisted aggregates
        prefs.getString(KEY_AGGREGATES, null)?.let { aggregatedJson ->
            try {
                val loaded = json.decodeFromString(
                    MapSerializer(String.serializer(), Int.serializer()),
                    aggregatedJson
                )
                dailyAggregates.putAll(loaded)
            } catch (e: Exception) {
                // Ignore
            }
        }
        // The default 0 for a missing key becomes null, so a fresh install anchors on its first
        // event without submitting an empty day.
        lastAggregationDate = prefs.getLong(KEY_LAST_AGGREGATION_DATE, 0L).takeIf { it > 0 }
    }

    /**
     * Records an analytics event.
     * No-op if analytics is disabled.
     */
    suspend fun trackEvent(event: AnalyticsEvent) {
        // When disabled, events are dropped before any day check or persistence.
        if (!enabled) return

        // The day check runs before taking the mutex because on a day change it calls
        // submitIfUserConsents, which locks the mutex itself. The Mutex is not reentrant, so
        // calling it inside withLock would deadlock. A separate lock lets only one caller at a time
        // run the day check and any flush.
        dayCheckMutex.withLock { checkAndResetDaily() }

        // Each branch treats a missing key as 0, so the first VoiceDictationUsed of a day stores
        // 1.
        mutex.withLock {
            when (event) {
                is AnalyticsEvent.VoiceDictationUsed -> {
                    dailyAggregates["voiceDictationUsageCount"] =
                        (dailyAggregates["voiceDictationUsageCount"] ?: 0) + 1
                }
                is AnalyticsEvent.LLMSuggestionAccepted -> {
                    dailyAggregates["llmSuggestionAcceptedCount"] =
                        (dailyAggregates["llmSuggestionAcceptedCount"] ?: 0) + 1
                }
                is AnalyticsEvent.EmojiPickerOpened -> {
                    dailyAggregates["emojiPickerOpenCount"] =
                        (dailyAggregates["emojiPickerOpenCount"] ?: 0) + 1
                }
                is AnalyticsEvent.ClipboardOperation -> {
                    dailyAggregates["clipboardOperationCount"] =
                        (dailyAggregates["clipboardOperationCount"] ?: 0) + 1
                }
                is AnalyticsEvent.TextEditingCommand -> {
                    dailyAggregates["textEditingCommandCount"] =
                        (dailyAggregates["textEditingCommandCount"] ?: 0) + 1
                }
                is AnalyticsEvent.LanguageSessionStarted -> {
                    // Languages are counted under the exact string carried by the event, so
                    // differently spelt codes count separately.
                    languageUsage[event.language] = (languageUsage[event.language] ?: 0) + 1
                }
                is AnalyticsEvent.ChineseT9SessionStarted -> {
                    dailyAggregates["chineseT9SessionCount"] =
                        (dailyAggregates["chineseT9SessionCount"] ?: 0) + 1
                }
                is AnalyticsEvent.NetworkError -> {
                    dailyAggregates["networkErrorCount"] =
                        (dailyAggregates["networkErrorCount"] ?: 0) + 1
                }
                is AnalyticsEvent.APIError -> {
                    dailyAggregates["apiErrorCount"] =
                        (dailyAggregates["apiErrorCount"] ?: 0) + 1
                }
                is AnalyticsEvent.TranscriptionError -> {
                    dailyAggregates["transcriptionErrorCount"] =
                        (dailyAggregates["transcriptionErrorCount"] ?: 0) + 1
                }
                is AnalyticsEvent.Keystroke -> {
                    // The cap limits samples only; totalKeystrokes still counts every keystroke,
                    // e.g. 1500 keystrokes give a total of 1500 with 1000 samples.
                    if (keystrokeLatencies.size < MAX_LATENCY_SAMPLES) {
                        keystrokeLatencies.add(event.latencyMs)
                    }
                    dailyAggregates["totalKeystrokes"] =
                        (dailyAggregates["totalKeystrokes"] ?: 0) + 1
                }
                is AnalyticsEvent.SuggestionGenerated -> {
                    // Suggestion events feed only the latency sample list; no counter is kept for
                    // them.
                    if (suggestionLatencies.size < MAX_LATENCY_SAMPLES) {
                        suggestionLatencies.add(event.latencyMs)
                    }
                }
                is AnalyticsEvent.SessionStarted -> {
                    dailyAggregates["totalSessions"] =
                        (dailyAggregates["totalSessions"] ?: 0) + 1
                }
            }
            // Encoded while the lock is held so the stored map is a consistent snapshot; apply
            // writes asynchronously.
            persist()
        }
    }

    /**
     * Generates a daily analytics summary.
     *
     * @return An [AnalyticsSummary] with aggregated metrics for the day.
     */
    suspend fun generateDailySummary(): AnalyticsSummary = mutex.withLock {
        // Both p95 values are computed from the samples under the lock, so no event can change
        // them mid-summary.
        val keystrokeP95 = calculateP95(keystrokeLatencies)
        val suggestionP95 = calculateP95(suggestionLatencies)

        // languageUsage is copied with toMap, and aggregationDate falls back to the current time
        // when no anchor exists.
        AnalyticsSummary(
            voiceDictationUsageCount = dailyAggregates["voiceDictationUsageCount"] ?: 0,
            llmSuggestionAcceptedCount = dailyAggregates["llmSuggestionAcceptedCount"] ?: 0,
            emojiPickerOpenCount = dailyAggregates["emojiPickerOpenCount"] ?: 0,
            clipboardOperationCount = dailyAggregates["clipboardOperationCount"] ?: 0,
            textEditingCommandCount = dailyAggregates["textEditingCommandCount"] ?: 0,
            languageSessionCounts = languageUsage.toMap(),
            chineseT9SessionCount = dailyAggregates["chineseT9SessionCount"] ?: 0,
            networkErrorCount = dailyAggregates["networkErrorCount"] ?: 0,
            apiErrorCount = dailyAggregates["apiErrorCount"] ?: 0,
            transcriptionErrorCount = dailyAggregates["transcriptionErrorCount"] ?: 0,
            p95KeystrokeLatencyMs = keystrokeP95,
            p95SuggestionLatencyMs = suggestionP95,
            totalKeystrokes = dailyAggregates["totalKeystrokes"] ?: 0,
            totalSessions = dailyAggregates["totalSessions"] ?: 0,
            aggregationDate = lastAggregationDate ?: System.currentTimeMillis()
        )
    }

    /**
     * Attempts to submit the current daily summary to the backend.
     *
     * On submission (success or final failure) clears local aggregates. Throws
     * [AnalyticsException.AnalyticsDisabled] if analytics is not enabled.
     */
    @Throws(AnalyticsException.AnalyticsDisabled::class)
    suspend fun submitIfUserConsents() {
        // checkAndResetDaily calls this only when enabled, so the exception reaches callers that
        // invoke it directly.
        if (!enabled) {
            throw AnalyticsException.AnalyticsDisabled
        }

        // The lock is released after the summary is built, so events tracked through a direct call
        // during the upload are cleared by the reset below without being sent.
        val summary = generateDailySummary()

        val token = currentSessionToken
        // A non-null constructor override takes precedence over the feature flag.
        val backendEnabled = analyticsBackendEnabledOverride
            ?: FeatureFlags.isEnabled(FeatureFlags.Feature.ANALYTICS_BACKEND_ENABLED)

        // Without a token or with the backend flag off, the summary is only logged in debug builds
        // and is still cleared below.
        if (token != null && backendEnabled) {
            submitToBackend(summary, token)
        } else {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "Would submit summary: $summary")
            }
        }

        // Runs once submitToBackend returns, whether the post succeeded, got a 4xx or exhausted
        // its retries, so a failed day is not resent.
        mutex.withLock {
            resetAggregates()
        }
    }

    private suspend fun submitToBackend(summary: AnalyticsSummary, token: String) {
        // A new formatter per call uses the device's default time zone, giving an eight-digit
        // year-month-day string.
        val sdf = SimpleDateFormat("yyyyMMdd", Locale.US)
        val dateStr = sdf.format(Date(summary.aggregationDate))
        // A p95 of 0.0 means no suggestion samples were taken, so it is sent as null.
        val p95 = if (summary.p95SuggestionLatencyMs > 0.0) summary.p95SuggestionLatencyMs else null

        val payloadMap = buildMap<String, Any?> {
            put("date", dateStr)
            put("sessionCount", summary.totalSessions)
            put("crashFreeSessionCount", summary.totalSessions)
            put("p50SuggestionLatencyMs", null)
            put("p95SuggestionLatencyMs", p95)
            put("p99SuggestionLatencyMs", null)
            put("avgColdStartMs", null)
            put("avgMemoryKB", null)
        }
        // Hand-built JSON object; values are numbers, nulls or the plain date string
        val payloadJson = payloadMap.entries.joinToString(",", "{", "}") { (k, v) ->
            val jsonVal = when (v) {
                // Strings are quoted without escaping; the only string value is the digit-only
                // date, and numbers use toString, e.g. 3 or 12.5.
                null -> "null"
                is String -> "\"$v\""
                else -> v.toString()
            }
            "\"$k\":$jsonVal"
        }

        val requestBody = payloadJson.toRequestBody(JSON_MEDIA_TYPE)
        val request = Request.Builder()
            .url("$BACKEND_URL/v1/rum")
            .header("Authorization", "Bearer $token")
            .post(requestBody)
            .build()

        // execute blocks, so the loop runs on the IO dispatcher.
        withContext(Dispatchers.IO) {
            var lastStatusCode = -1
            // Up to three attempts, with delays of 1000 ms after the first failure and 2000 ms
            // after the second.
            for (attempt in 0 until MAX_SUBMISSION_RETRIES) {
                try {
                    client.newCall(request).execute().use { response ->
                        lastStatusCode = response.code
                        // Leaves the whole retry loop, not just this iteration.
                        if (response.isSuccessful) return@withContext
                        // Client errors are not retried, since resending the same body would get
                        // the same answer.
                        if (response.code in 400..499) {
                            if (BuildConfig.DEBUG) Log.d(TAG, "Analytics submission 4xx ${response.code}; dropping silently")
                            return@withContext
                        }
                        if (BuildConfig.DEBUG) Log.w(TAG, "Analytics submission ${response.code}; attempt ${attempt + 1}/$MAX_SUBMISSION_RETRIES")
                    }
                } catch (e: Exception) {
                    // Rethrowing cancellation stops the retries when the coroutine is cancelled;
                    // any other error moves on to the next attempt.
                    if (e is CancellationException) throw e
                    if (BuildConfig.DEBUG) Log.w(TAG, "Analytics submission error; attempt ${attempt + 1}/$MAX_SUBMISSION_RETRIES: ${e.message}")
                }
                // No delay follows the last attempt.
                if (attempt < MAX_SUBMISSION_RETRIES - 1) {
                    delay(SUBMISSION_RETRY_DELAY_MS * (attempt + 1))
                }
            }
            // After the last failure the summary is discarded; the caller resets the counters
            // anyway.
            if (BuildConfig.DEBUG) Log.w(TAG, "Analytics submission failed after $MAX_SUBMISSION_RETRIES attempts (last code: $lastStatusCode)")
        }
    }

    /**
     * Deletes all analytics data from local storage.
     *
     * This operation is irreversible.
     */
    suspend fun clearAllData() {
        // Clears memory and both stored keys under one lock; the enabled flag in the same file is
        // kept.
        mutex.withLock {
            dailyAggregates.clear()
            languageUsage.clear()
            keystrokeLatencies.clear()
            suggestionLatencies.clear()
            // A null anchor makes the next event start a new day without submitting.
            lastAggregationDate = null

            prefs.edit()
                .remove(KEY_AGGREGATES)
                .remove(KEY_LAST_AGGREGATION_DATE)
                .apply()
        }
    }

    /**
     * Checks if analytics collection is enabled.
     */
    fun isEnabled(): Boolean = enabled

    /** Updates the in-memory session token for backend submissions. */
    fun setSessionToken(token: String?) {
        // Takes effect at the next submission; null makes submissions skip the backend.
        currentSessionToken = token
    }

    /**
     * Reads the anchor under the mutex and releases it before submitting, because
     * submitIfUserConsents takes the same mutex.
     */
    private suspend fun checkAndResetDaily() {
        val now = System.currentTimeMillis()
        val todayCal = Calendar.getInstance()
        val lastDate = mutex.withLock { lastAggregationDate }

        if (lastDate != null) {
            val lastCal = Calendar.getInstance().also { it.timeInMillis = lastDate }
            // On the same day the anchor is left unchanged, so it keeps the time of the day's
            // first event.
            if (isSameDay(todayCal, lastCal)) return

            // New day — flush previous day before updating the anchor
            if (enabled) {
                // A thrown submission still clears the old day so its counts do not roll into the
                // new one; cancellation propagates before the anchor moves, so the next event
                // tries the flush again.
                try { submitIfUserConsents() } catch (e: Exception) {
                    if (e is CancellationException) throw e
                    mutex.withLock { resetAggregates() }
                }
            } else {
                mutex.withLock { resetAggregates() }
            }
        }

        // Anchors the new day to now and stores it, both on the very first event and after a
        // flush.
        mutex.withLock {
            lastAggregationDate = now
            prefs.edit().putLong(KEY_LAST_AGGREGATION_DATE, now).apply()
        }
    }

    /**
     * Compares year and day of year in the default time zone, so the 31st of December and the 1st
     * of January differ through the year field.
     */
    private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
               cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Callers must hold mutex. The stored JSON still holds the old counts until the next persist
     * call overwrites it.
     */
    private fun resetAggregates() {
        dailyAggregates.clear()
        languageUsage.clear()
        keystrokeLatencies.clear()
        suggestionLatencies.clear()
    }

    /**
     * Stores only dailyAggregates; language counts and latency samples are lost on restart, and
     * encode or write failures are ignored.
     */
    private fun persist() {
        try {
            val encoded = json.encodeToString(
                MapSerializer(String.serializer(), Int.serializer()),
                dailyAggregates
            )
            prefs.edit().putString(KEY_AGGREGATES, encoded).apply()
        } catch (e: Exception) {
            // Ignore
        }
    }

    /**
     * Nearest lower rank: with 10 values the index is (9 × 0.95) = 8.55, truncated to 8, the ninth
     * smallest; a single value is returned as is.
     */
    private fun calculateP95(values: List<Double>): Double {
        if (values.isEmpty()) return 0.0
        val sorted = values.sorted()
        val index = ((sorted.size - 1) * 0.95).toInt()
        return sorted[index]
    }

    companion object {
        private const val TAG = "AnalyticsEngine"
        private const val PREFS_NAME = "wtf.simpl.keys.analytics"
        /**
         * Read only by getInstance and written by setEnabled.
         */
        private const val KEY_ENABLED = "wtf.simpl.keys.analytics.enabled"
        private const val KEY_AGGREGATES = "wtf.simpl.keys.analytics.dailyAggregates"
        private const val KEY_LAST_AGGREGATION_DATE = "wtf.simpl.keys.analytics.lastAggregationDate"

        private const val MAX_LATENCY_SAMPLES = 1000
        /**
         * Counts total attempts, not retries after the first.
         */
        private const val MAX_SUBMISSION_RETRIES = 3
        /**
         * Base delay multiplied by the attempt number for linear backoff.
         */
        private const val SUBMISSION_RETRY_DELAY_MS = 1000L

        private const val BACKEND_URL = "https://api.backend.example"
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()

        @Volatile
        private var instance: AnalyticsEngine? = null

        /**
         * Double-checked creation; the enabled flag is read from preferences only when the first
         * instance is built, and only the application context is kept.
         */
        fun getInstance(context: Context): AnalyticsEngine {
            return instance ?: synchronized(this) {
                instance ?: run {
                    val enabled = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                        .getBoolean(KEY_ENABLED, false)
                    AnalyticsEngine(context.applicationContext, enabled).also {
                        instance = it
                    }
                }
            }
        }

        /**
         * Stores the user's choice, read by [getInstance], and replaces the shared instance with
         * one that follows it.
         */
        fun setEnabled(context: Context, enabled: Boolean): AnalyticsEngine {
            // create receives the flag directly, so it does not depend on the asynchronous write
            // having finished.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, enabled).apply()
            return create(context, enabled)
        }

        /**
         * Replaces the shared instance; callers still holding an older one keep its enabled flag
         * and in-memory counts, and both write the same stored keys.
         */
        fun create(context: Context, enabled: Boolean): AnalyticsEngine {
            return AnalyticsEngine(context.applicationContext, enabled).also {
                synchronized(this) { instance = it }
            }
        }
    }
}
