package wtf.simpl.keys.core

import android.content.Context
import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import wtf.simpl.keys.BuildConfig

class LLMAutocomplete(
    context: Context,
    private val provider: APIProvider = APIProvider.GROQ
) {
    companion object {
        private const val TAG = "LLMAutocomplete"

        private const val CIRCUIT_FAILURE_THRESHOLD = 3
        private const val CIRCUIT_RESET_TIMEOUT_MS = 60_000L

        private var debugLoggingEnabled = BuildConfig.DEBUG
    }

    private val apiEndpoint = provider.chatEndpoint
    private val apiKeyStorage = ApiKeyStorage(context)
    private val model = provider.chatModel

    private val maxRetryAttempts = 3
    private val initialRetryDelayMs = 100L

    /**
     * Short two-second timeouts keep a slow network from stalling suggestions; with up to 3 retry
     * attempts starting at 100 ms delay, a failing call still ends within a bounded time.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(2, TimeUnit.SECONDS)
        .readTimeout(2, TimeUnit.SECONDS)
        .writeTimeout(2, TimeUnit.SECONDS)
        .build()

    @Volatile
    var isEnabled: Boolean = true
        set(value) {
            field = value
            if (!value) {
                // Disabling drops both caches so that re-enabling never serves suggestions
                // produced before the switch was turned off.
                suggestionCache.clear()
                cachedResponseFallback.clear()
            }
        }

    fun resetCircuitBreaker() {
        circuitBreaker.reset()
    }

    fun getCircuitBreakerState(): CircuitBreaker.State = circuitBreaker.getState()

    fun getCircuitBreakerStats(): CircuitBreaker.Stats = circuitBreaker.getStats()

    private val suggestionCache = ConcurrentHashMap<String, CacheEntry>()
    private val cacheTimeoutMs = 30_000L
    private val maxSuggestions = 5

    /**
     * After 3 failures the breaker routes calls to the fallback for 60 seconds before trying the
     * network again.
     */
    private val circuitBreaker = CircuitBreaker<List<String>>(
        "LLM",
        CIRCUIT_FAILURE_THRESHOLD,
        CIRCUIT_RESET_TIMEOUT_MS
    )

    /**
     * Holds up to 100 responses for 300000 ms, far longer than the 30 second suggestion cache, so
     * it can still answer while the circuit is open.
     */
    private val cachedResponseFallback = CachedResponseFallback(100, 300_000L)
    private val frequencyFallback: FrequencyBasedFallback = FrequencyBasedFallback { wtf.simpl.keys.core.DictionaryManager.getSuggestionHelper() }
    /**
     * Fallbacks are listed in order: previously seen LLM responses before frequency-based guesses.
     */
    private val fallbackProvider: LLMFallbackProvider = CompositeFallbackProvider(listOf(cachedResponseFallback, frequencyFallback))

    private val t9Map: Map<Char, String> = mapOf(
        '2' to "abc",
        '3' to "def",
        '4' to "ghi",
        '5' to "jkl",
        '6' to "mno",
        '7' to "pqrs",
        '8' to "tuv",
        '9' to "wxyz"
    )

    /**
     * Get suggestions based on current input.
     * Includes circuit breaker with cached response and frequency-based fallbacks.
     *
     * @param prefix The text before cursor
     * @param context The full text in the current field (if available)
     * @param language The input language
     * @return List of suggestion strings
     */
    suspend fun getSuggestions(
        prefix: String,
        context: String,
        language: Language,
        chineseVariant: ChineseVariant = ChineseVariant.SIMPLIFIED,
        count: Int = maxSuggestions
    ): List<String> = withContext(Dispatchers.IO) {
        if (!isEnabled) {
            return@withContext emptyList()
        }

        // An empty prefix returns nothing before any cache or network lookup.
        if (prefix.isEmpty()) {
            return@withContext emptyList()
        }

        // Fields are joined with NUL so that a context or prefix containing the separator text
        // cannot make two different requests share a key; language and variant are included
        // because the same text yields different suggestions per language.
        val cacheKey = "${language.name}\u0000${chineseVariant.name}\u0000$context\u0000$prefix"
        // An expired entry is not removed here; it is simply ignored and later overwritten when a
        // fresh result arrives.
        suggestionCache[cacheKey]?.let { entry ->
            if (System.currentTimeMillis() - entry.timestamp < cacheTimeoutMs) {
                return@withContext entry.suggestions
            }
        }

        val apiKey = apiKeyStorage.retrieve(provider.keyType)
        // With no key the circuit breaker is bypassed entirely, so missing configuration never
        // counts as a failure or trips the circuit.
        if (apiKey == null) {
            if (BuildConfig.DEBUG) Log.d(TAG, "No API key configured - using fallback")
            return@withContext fallbackProvider.getSuggestions(prefix, context, language, count)
        }

        // First lambda is the fallback, second the primary LLM call
        return@withContext circuitBreaker.execute(
            {
                fallbackProvider.getSuggestions(prefix, context, language, count)
            },
            {
                val suggestions = fetchSuggestions(prefix, context, language, chineseVariant, apiKey, count)
                // Empty results are cached here too, so a prefix that produced nothing is not
                // re-requested for 30 seconds, but only non-empty lists feed the longer-lived
                // fallback cache.
                suggestionCache[cacheKey] = CacheEntry(suggestions, System.currentTimeMillis())
                if (suggestions.isNotEmpty()) {
                    cachedResponseFallback.cacheResponse(prefix, language, suggestions)
                }
                suggestions
            }
        )
    }

    private fun buildLlmRequest(
        apiKey: String,
        messages: JSONArray,
        maxTokens: Int,
        temperature: Double,
        reasoningEffort: String? = null,
    ): Request {
        val request = JSONObject().apply {
            put("model", model)
            put("messages", messages)
            put("max_tokens", maxTokens)
            put("temperature", temperature)
            put("stream", false)
            if (reasoningEffort != null) put("reasoning_effort", reasoningEffort)
        }
        return Request.Builder()
            .url(apiEndpoint)
            .header("Authorization", "Bearer $apiKey")
            .header("Content-Type", "application/json")
            .post(request.toString().toRequestBody("application/json".toMediaType()))
            .build()
    }

    private suspend fun fetchSuggestions(
        prefix: String,
        context: String,
        language: Language,
        chineseVariant: ChineseVariant,
        apiKey: String,
        count: Int = maxSuggestions,
    ): List<String> {
        val conversationPrompt = buildPrompt(prefix, context, language, chineseVariant, count)

        val messages = JSONArray().apply {
            put(JSONObject().apply {
                put("role", "system")
                put("content", systemPrompt(language, chineseVariant, count))
            })

            put(JSONObject().apply {
                put("role", "user")
                put("content", conversationPrompt)
            })
        }

        // A 100-token limit and temperature 0.3 keep replies short and fairly deterministic;
        // reasoning effort "none" asks the model to skip extended reasoning.
        val request = buildLlmRequest(apiKey, messages, 100, 0.3, "none")

        return executeWithRetry(request, count)
    }

}
