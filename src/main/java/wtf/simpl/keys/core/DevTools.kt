/*
 * Collects debug aids in one singleton: a performance overlay with smoothed latency and heap
 * readings, a capped state-change log, a capped network request and response log, and mock API key
 * settings. Each tool keeps a private MutableStateFlow and exposes it as a read-only StateFlow, so
 * observers get every new value or list. The two loggers also write through DevTools.log, which
 * reaches Logcat only while isEnabled is true in a debug build. Switching isEnabled off hides the
 * overlay and disables both loggers, but switching it on again re-enables none of them.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.os.Build
import android.util.Log
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import wtf.simpl.keys.BuildConfig

object DevTools {
    private const val TAG = "DevTools"

    private var context: Context? = null
    /**
     * True on any build type other than "user", such as "userdebug" or "eng". The setter reaches
     * the tools only when disabling.
     */
    var isEnabled: Boolean = Build.TYPE != "user"
        set(enabled) {
            field = enabled
            if (!enabled) {
                performanceOverlay.setVisible(false)
                stateLogger.setEnabled(false)
                networkInspector.setEnabled(false)
            }
        }

    fun initialize(context: Context) {
        // Keeps the application context, not the caller's, so this singleton does not hold an
        // Activity or Service.
        this.context = context.applicationContext
    }

    /**
     * These are created after isEnabled's default is stored directly in its backing field, so the
     * setter never runs before they exist.
     */
    val performanceOverlay = PerformanceOverlay()
    val stateLogger = StateLogger()
    val networkInspector = NetworkInspector()
    val mockAPIKeys = MockAPIKeys()

    class PerformanceOverlay {
        private val _isVisible = MutableStateFlow(false)
        val isVisible: StateFlow<Boolean> = _isVisible.asStateFlow()

        // Starts at 60.0, and nothing in this class changes it.
        private val _fps = MutableStateFlow(60.0)
        val fps: StateFlow<Double> = _fps.asStateFlow()

        private val _memoryUsageMB = MutableStateFlow(0.0)
        val memoryUsageMB: StateFlow<Double> = _memoryUsageMB.asStateFlow()

        private val _suggestionLatencyMs = MutableStateFlow(0.0)
        val suggestionLatencyMs: StateFlow<Double> = _suggestionLatencyMs.asStateFlow()

        private val _llmLatencyMs = MutableStateFlow(0.0)
        val llmLatencyMs: StateFlow<Double> = _llmLatencyMs.asStateFlow()

        fun setVisible(visible: Boolean) {
            _isVisible.value = visible
        }

        fun recordSuggestionLatency(ms: Double) {
            // Exponential moving average that weights each new sample by 0.1. Starting from 0, two
            // 100 ms samples give 10.0 and then 19.0, so early readings run low. update retries
            // the lambda when writes race, so no sample is lost.
            _suggestionLatencyMs.update { current -> 0.9 * current + 0.1 * ms }
        }

        fun recordLLMLatency(ms: Double) {
            _llmLatencyMs.update { current -> 0.9 * current + 0.1 * ms }
        }

        fun updateMemoryUsage() {
            val runtime = Runtime.getRuntime()
            // Counts only heap that the runtime has allocated and not freed. Dividing by 1024²
            // turns 52,428,800 bytes into 50.0.
            val usedMemory = runtime.totalMemory() - runtime.freeMemory()
            _memoryUsageMB.value = usedMemory / (1024.0 * 1024.0)
        }
    }

    data class StateLogEntry(
        val timestamp: Date,
        val property: String,
        val oldValue: String,
        val newValue: String
    )

    class StateLogger {
        private val _isEnabled = MutableStateFlow(false)
        val isEnabled: StateFlow<Boolean> = _isEnabled.asStateFlow()

        private val _entries = MutableStateFlow<List<StateLogEntry>>(emptyList())
        val entries: StateFlow<List<StateLogEntry>> = _entries.asStateFlow()

        /**
         * The cap is checked on each append, and each append removes at most one entry. Lowering
         * the cap therefore does not shrink a list that is already longer.
         */
        var maxEntries: Int = 100

        fun setEnabled(enabled: Boolean) {
            _isEnabled.value = enabled
        }

        fun logStateChange(property: String, oldValue: Any?, newValue: Any?) {
            if (!_isEnabled.value) return

            val entry = StateLogEntry(
                timestamp = Date(),
                property = property,
                oldValue = oldValue.toString(),
                newValue = newValue.toString()
            )

            // Builds and stores a new list so the StateFlow emits a fresh instance. The oldest
            // entry is at index 0.
            _entries.update { current ->
                val mutableList = current.toMutableList()
                mutableList.add(entry)
                if (mutableList.size > maxEntries) {
                    mutableList.removeAt(0)
                }
                mutableList
            }

            // Whether this reaches Logcat depends on DevTools.isEnabled and the build type, not on
            // this logger's own flag.
            DevTools.log("State changed: $property = $newValue", LogCategory.GENERAL)
        }

        fun clearLog() {
            _entries.value = emptyList()
        }
    }

    data class NetworkRequest(
        val id: UUID,
        val timestamp: Date,
        val url: String,
        val method: String,
        val headers: Map<String, String>?,
        val requestBody: String?,
        val responseStatus: Int?,
        val responseBody: String?,
        val latencyMs: Double?
    )

    class NetworkInspector {
        private val _isEnabled = MutableStateFlow(false)
        val isEnabled: StateFlow<Boolean> = _isEnabled.asStateFlow()

        private val _requests = MutableStateFlow<List<NetworkRequest>>(emptyList())
        val requests: StateFlow<List<NetworkRequest>> = _requests.asStateFlow()

        var maxRequests: Int = 50

        fun setEnabled(enabled: Boolean) {
            _isEnabled.value = enabled
        }

        fun logRequest(
            url: String,
            method: String,
            headers: Map<String, String>? = null,
            body: String? = null
        ): UUID {
            // While disabled, returns a random id that matches no stored request, so a later
            // logResponse with that id finds nothing.
            if (!_isEnabled.value) return UUID.randomUUID()

            val id = UUID.randomUUID()
            val request = NetworkRequest(
                id = id,
                timestamp = Date(),
                url = url,
                method = method,
                headers = headers,
                requestBody = body,
                responseStatus = null,
                responseBody = null,
                latencyMs = null
            )

            _requests.update { current ->
                val mutableList = current.toMutableList()
                mutableList.add(request)
                if (mutableList.size > maxRequests) {
                    mutableList.removeAt(0)
                }
                mutableList
            }

            DevTools.log("Request: $method $url", LogCategory.NETWORK)

            return id
        }

        fun logResponse(requestId: UUID, status: Int, body: String?, latencyMs: Double) {
            if (!_isEnabled.value) return

            // Under contention, update may run the lambda more than once. The flag holds the
            // result of the last run, which is the one that gets stored.
            var wasUpdated = false
            _requests.update { current ->
                val index = current.indexOfFirst { it.id == requestId }
                if (index == -1) {
                    wasUpdated = false
                    return@update current
                }

                wasUpdated = true
                val mutableList = current.toMutableList()
                mutableList[index] = mutableList[index].copy(
                    responseStatus = status,
                    responseBody = body,
                    latencyMs = latencyMs
                )
                mutableList
            }

            // Only log when a matching request was found
            if (wasUpdated) {
                // String.format uses the default locale, so 12.3456 prints as "12.35", or "12,35"
                // in some locales.
                DevTools.log("Response: $status in ${String.format("%.2f", latencyMs)}ms", LogCategory.NETWORK)
            }
        }

        fun clearLog() {
            _requests.value = emptyList()
        }
    }

    class MockAPIKeys {
        var useMockKeys: Boolean = false

        var mockGroqKey: String = "mock_groq_api_key_dev"

        var simulateErrors: Boolean = false

        var errorRate: Double = 0.1

        var simulateDelay: Boolean = true

        var simulatedDelayMs: Long = 500L

        /**
         * Returns null whenever mock keys are off, so callers can fall back to their real key.
         */
        fun getAPIKey(service: String): String? {
            if (!useMockKeys) return null
            // "groq" returns the editable mockGroqKey, and any other name builds a key from it, so
            // "weather" gives "mock_weather_key".
            return if (service == "groq") {
                mockGroqKey
            } else {
                "mock_${service}_key"
            }
        }

        suspend fun simulateAPIDelay() {
            if (simulateDelay) {
                delay(simulatedDelayMs)
            }
        }

        fun shouldSimulateError(): Boolean {
            // Math.random is uniform in [0, 1), so 0.1 fails about one call in ten. A rate of 0 or
            // below never fails, and a rate of 1 or above always does.
            return simulateErrors && Math.random() < errorRate
        }
    }

    // Convenience logging system
    fun log(message: String, category: LogCategory = LogCategory.GENERAL) {
        // Both checks must pass, so release builds never log even when isEnabled is true.
        if (!isEnabled || !BuildConfig.DEBUG) return
        val tag = "$TAG:${category.tag}"
        Log.d(tag, message)
    }

    /**
     * Each tag is appended to TAG, so NETWORK logs under "DevTools:Network".
     */
    enum class LogCategory(val tag: String) {
        GENERAL("General"),
        SUGGESTIONS("Suggestions"),
        LLM("LLM"),
        VOICE("Voice"),
        INPUT("Input"),
        LAYOUT("Layout"),
        NETWORK("Network"),
        PERFORMANCE("Performance")
    }

    /**
     * Times the block with wall-clock milliseconds and returns the elapsed time even when tools
     * are disabled. If the block throws, nothing is logged and the exception propagates.
     */
    fun measure(block: () -> Unit): Long {
        val startTime = System.currentTimeMillis()
        block()
        val endTime = System.currentTimeMillis()
        val elapsed = endTime - startTime
        if (isEnabled) {
            log("Execution time: ${elapsed}ms", LogCategory.PERFORMANCE)
        }
        return elapsed
    }
}
