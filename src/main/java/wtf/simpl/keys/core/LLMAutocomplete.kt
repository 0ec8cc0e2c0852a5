/*
 * Produces word-completion suggestions, Chinese T9 word candidates, tone-numbered pinyin and
 * translations by posting chat-style JSON requests to the provider's chat endpoint with a stored
 * API key. The two suggestion paths first check a shared in-memory cache whose entries stay fresh
 * for 30 seconds. On a miss they run the network call through a circuit breaker, handing it a
 * fallback lambda as well. The word path also records good replies into a cached-response
 * fallback. Every network call is a blocking OkHttp call made on Dispatchers.IO, and suggestion
 * calls retry up to three times with doubling delays. Turning isEnabled off makes all four request
 * methods return early and empties both caches.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.util.Log
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject
import wtf.simpl.keys.BuildConfig

/**
 * LLM-powered autocomplete that provides text suggestions.
 *
 * Features:
 * - English word predictions based on context
 * - Chinese T9 pinyin predictions with context awareness
 */
class LLMAutocomplete(
    context: Context,
    private val provider: APIProvider = APIProvider.GROQ
) {
    /**
     * Holds the log tag, the settings for the word-suggestion breaker and a masking helper for
     * debug logs. debugLoggingEnabled lives here as a single companion var, so it is shared by
     * every instance of this class rather than set per instance.
     */
    companion object {
        private const val TAG = "LLMAutocomplete"

        /**
         * Passed positionally to the word-suggestion CircuitBreaker below. The T9 breaker is built
         * with its own literal 3 and 30_000 ms instead, so changing these two constants affects
         * word suggestions only.
         */
        private const val CIRCUIT_FAILURE_THRESHOLD = 3
        private const val CIRCUIT_RESET_TIMEOUT_MS = 60_000L

        /**
         * Starts equal to BuildConfig.DEBUG. Each T9 log line checks both this flag and
         * BuildConfig.DEBUG, so in a release build those lines stay silent even if this flag were
         * set to true.
         */
        private var debugLoggingEnabled = BuildConfig.DEBUG

        /**
         * Keeps visibleChars characters at each end and replaces the middle with one '*' per
         * character, so the masked text has the same length as the input. Used only for the T9
         * debug log lines.
         */
        private fun maskSensitiveData(data: String, visibleChars: Int = 2): String {
            // A string no longer than the two visible ends together is starred completely, so that
            // no character shows: "abcd" with visibleChars 2 gives "****", and with visibleChars 1
            // the two-letter "ni" gives "**".
            if (data.length <= visibleChars * 2) return "*".repeat(data.length)
            val prefix = data.take(visibleChars)
            val suffix = data.takeLast(visibleChars)
            // Worked example: "hello" with visibleChars 2 gives "he" + "*" + "lo" = "he*lo". The
            // pinyin "xiang" with visibleChars 1 gives "x" + "***" + "g" = "x***g".
            val masked = "*".repeat(data.length - visibleChars * 2)
            return "$prefix$masked$suffix"
        }
    }

    /**
     * Resolved once, when the object is built, and never re-read. A different provider therefore
     * needs a new instance, and the same holds for model below.
     */
    private val apiEndpoint = provider.chatUrl()
    /**
     * The key is fetched through retrieve(provider.getKeyType()) at the start of each request
     * rather than held in a field here. Each public method decides for itself what a null key
     * means.
     */
    private val apiKeyStorage = ApiKeyStorage(context)
    private val model = provider.chatModel

    /**
     * Counts all attempts, not extra retries: 3 means one first try and at most two retries.
     */
    private val maxRetryAttempts = 3
    /**
     * Wait after the first failed attempt. It doubles after each wait, so the waits are 100 ms and
     * then 200 ms, and no wait follows the last attempt.
     */
    private val initialRetryDelayMs = 100L

    /**
     * Built per instance and shared by all four request kinds. Each connect, read and write is
     * limited to 2 seconds, and read and write timeouts surface as SocketTimeoutException, which
     * executeWithRetry treats as a retryable failure. The pinyin and translation calls use this
     * same client but make only one attempt.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(2, TimeUnit.SECONDS)
        .readTimeout(2, TimeUnit.SECONDS)
        .writeTimeout(2, TimeUnit.SECONDS)
        .build()

    @Volatile
    var isEnabled: Boolean = true
        set(value) {
            // The initializer true writes the backing field directly and does not run this setter.
            // The setter therefore never touches suggestionCache or cachedResponseFallback before
            // those fields, declared further down, are initialized.
            field = value
            // Only a switch to false clears anything. A later switch back to true therefore starts
            // from whatever the caches hold at that moment, which is nothing unless an in-flight
            // call wrote to them after the clear.
            if (!value) {
                suggestionCache.clear()
                cachedResponseFallback.clear()
            }
        }

    /**
     * Resets only the word-suggestion breaker. This class exposes no reset for t9CircuitBreaker,
     * which keeps its own state.
     */
    fun resetCircuitBreaker() {
        circuitBreaker.reset()
    }

    /**
     * Both this and getCircuitBreakerStats report the word-suggestion breaker only, never the T9
     * breaker.
     */
    fun getCircuitBreakerState(): CircuitBreaker.State = circuitBreaker.state

    fun getCircuitBreakerStats(): CircuitBreaker.Stats = circuitBreaker.getStats()

    /**
     * One map serves three key formats: the NUL-joined keys from getSuggestions, keys starting
     * "T9:" and keys starting "pinyin:". ConcurrentHashMap lets concurrent IO-dispatched calls
     * read and write it without outside locking. Entries are judged by age only when read, and
     * they leave the map only through cleanCache, clearCache or a disable. The map therefore holds
     * one entry per distinct input until then.
     */
    private val suggestionCache = ConcurrentHashMap<String, CacheEntry>()
    /**
     * An entry is fresh while now - timestamp < 30_000. An entry stored at 1_000 ms is served
     * through 30_999 ms and ignored from 31_000 ms, when the next matching call goes to the
     * network again.
     */
    private val cacheTimeoutMs = 30_000L
    /**
     * Default count for getSuggestions and executeWithRetry. It is also the fixed number written
     * into the T9 prompt, which has no count parameter.
     */
    private val maxSuggestions = 5

    /**
     * Guards only the word-suggestion network call in getSuggestions. execute receives the
     * fallback lambda first and the primary lambda second, as the call site notes.
     */
    private val circuitBreaker = CircuitBreaker<List<String>>(
        "LLM",
        CIRCUIT_FAILURE_THRESHOLD,
        CIRCUIT_RESET_TIMEOUT_MS
    )

    /**
     * Receives only non-empty LLM word results, through recordResponse in getSuggestions. It is
     * emptied together with suggestionCache when isEnabled turns false, but clearCache leaves it
     * alone.
     */
    private val cachedResponseFallback = CachedResponseFallback(100, 300_000L)
    /**
     * The helper is handed over as a lambda, not as a value. Whatever invokes it gets
     * DictionaryManager.suggestionHelper as it is at that moment, not as it was when this object
     * was built.
     */
    private val frequencyFallback: FrequencyBasedFallback = FrequencyBasedFallback { wtf.simpl.keys.core.DictionaryManager.suggestionHelper }
    /**
     * Lists the cached-response fallback first and the frequency fallback second. It answers both
     * when no API key is stored and as the breaker's fallback in getSuggestions. The T9 path never
     * uses it.
     */
    private val fallbackProvider: LLMFallbackProvider = CompositeFallbackProvider(listOf(cachedResponseFallback, frequencyFallback))

    /**
     * Only digits 2 to 9 have letters, so 0, 1 and any other character are silently left out of
     * the mapping text in fetchTranslation's sibling fetchT9ChineseSuggestions: "904" yields
     * "9=wxyz, 4=ghi". The T9 system prompt writes the same mapping out by hand, so the two must
     * be kept in agreement.
     */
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

    // Circuit breaker for T9 LLM suggestions
    private val t9CircuitBreaker = CircuitBreaker<List<String>>(
        "T9 LLM",
        failureThreshold = 3,
        resetTimeoutMs = 30_000L
    )

    /**
     * suggestions holds a word list, a T9 word list, or a one-element list containing a pinyin
     * string, depending on the key it is stored under. timestamp is System.currentTimeMillis() at
     * the time of storing and is compared with cacheTimeoutMs on every read.
     */
    data class CacheEntry(
        val suggestions: List<String>,
        val timestamp: Long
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
        // Returns before the cache lookup, so a disabled instance neither serves old results nor
        // stores new ones.
        if (!isEnabled) {
            return@withContext emptyList()
        }

        // An empty prefix yields nothing even when context is not empty. No request is made and
        // nothing is cached.
        if (prefix.isEmpty()) {
            return@withContext emptyList()
        }

        // Fields are joined with NUL so that a context or prefix containing the separator text
        // cannot make two different requests share a key; language and variant are included
        // because the same text yields different suggestions per language, and the count because a
        // shorter list must not answer a request for more.
        val cacheKey = "${language.name}\u0000${chineseVariant.name}\u0000$count\u0000$context\u0000$prefix"
        // A stale entry is not removed here. It stays under its key until a successful fetch below
        // overwrites it, or until the cache is cleared.
        suggestionCache[cacheKey]?.let { entry ->
            if (System.currentTimeMillis() - entry.timestamp < cacheTimeoutMs) {
                return@withContext entry.suggestions
            }
        }

        // Checked before the breaker, so a missing key never reaches circuitBreaker and goes
        // straight to the fallbacks.
        val apiKey = apiKeyStorage.retrieve(provider.getKeyType())
        if (apiKey == null) {
            if (BuildConfig.DEBUG) Log.d(TAG, "No API key configured - using fallback")
            // Fallback results are not written to suggestionCache, so each call without a key
            // consults the fallbacks again.
            return@withContext fallbackProvider.getSuggestions(prefix, context, language, count)
        }

        // First lambda is the fallback, second the primary LLM call
        return@withContext circuitBreaker.execute(
            {
                // Whatever the breaker returns from this lambda goes back to the caller without
                // entering suggestionCache or cachedResponseFallback.
                fallbackProvider.getSuggestions(prefix, context, language, count)
            },
            {
                // executeWithRetry throws on network failures and on HTTP errors. The caching
                // steps below therefore run only when a 2xx reply came back, whether it parsed
                // into words or gave an empty list from a missing body or unparsable JSON.
                val suggestions = fetchSuggestions(prefix, context, language, chineseVariant, apiKey, count)
                // An empty list is cached as well. An empty reply therefore keeps the same key
                // from going to the network again for 30 seconds.
                suggestionCache[cacheKey] = CacheEntry(suggestions, System.currentTimeMillis())
                if (suggestions.isNotEmpty()) {
                    // Only non-empty lists are recorded, so this call never stores an empty reply
                    // in the cached-response fallback.
                    cachedResponseFallback.recordResponse(prefix, context, language, suggestions)
                }
                suggestions
            }
        )
    }

    /**
     * Builds the one POST shape that all four request kinds share. The JSON carries model,
     * messages, max_tokens, temperature and stream, and the stored key goes in a bearer
     * Authorization header. JSONObject.toString() escapes quotes and control characters in the
     * user's text, so typed input cannot break the JSON body.
     */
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
            // Forced to false because every caller reads the whole body at once with
            // response.body?.string() and parses it as one JSON object.
            put("stream", false)
            // Added only when a value is given. Word and T9 requests pass "none", while pinyin and
            // translation requests leave the field out of the body entirely.
            if (reasoningEffort != null) put("reasoning_effort", reasoningEffort)
        }
        return Request.Builder()
            .url(apiEndpoint)
            .header("Authorization", "Bearer $apiKey")
            .header("Content-Type", "application/json")
            .post(request.toString().toRequestBody("application/json".toMediaType()))
            .build()
    }

    /**
     * Pairs a system message chosen by language with a user message that carries context and
     * prefix. systemPrompt may add a feature-flagged group notice to the system message. The
     * request then goes to executeWithRetry, whose exceptions travel up to circuitBreaker in
     * getSuggestions.
     */
    private suspend fun fetchSuggestions(
        prefix: String,
        context: String,
        language: Language,
        chineseVariant: ChineseVariant,
        apiKey: String,
        count: Int = maxSuggestions,
    ): List<String> {
        // count appears in the user prompt and in the system prompt's example format, and it is
        // passed on so that parseResponse truncates to the same size.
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

        // 100 tokens and temperature 0.3 are tuned for a short comma-separated list. However many
        // items come back, parseResponse keeps at most count of them.
        val request = buildLlmRequest(apiKey, messages, 100, 0.3, "none")

        return executeWithRetry(request, count)
    }

    /**
     * Makes at most maxRetryAttempts calls. A failure is thrown, so that the circuit breaker around
     * the call counts it and serves the fallbacks: the last IOException once the attempts are used
     * up, or at once an IllegalStateException for an HTTP error that is not retried.
     */
    private suspend fun executeWithRetry(request: Request, count: Int = maxSuggestions): List<String> {
        // Holds the last retryable failure so it can be rethrown after the loop. A non-retryable
        // HTTP status never sets this; it throws at once.
        var lastException: IOException? = null
        // Timeline for three timeouts: attempt 1 fails, wait 100 ms. Attempt 2 fails, wait 200 ms.
        // Attempt 3 fails with no wait, and its SocketTimeoutException is thrown. currentDelayMs
        // ends at 400 and is not used again.
        var currentDelayMs = initialRetryDelayMs

        // repeat and use are inline functions, so the return statements inside them leave
        // executeWithRetry itself, not only the lambda.
        repeat(maxRetryAttempts) { attempt ->
            try {
                // use closes the response on every path, including the early returns and the
                // throw. The connection is therefore released before any backoff delay begins.
                client.newCall(request).execute().use { response ->
                    // Check if we got a successful response
                    if (response.isSuccessful) {
                        // A 2xx reply without a body counts as a success that yields an empty
                        // list. It is not retried and is not thrown to the breaker.
                        val responseBody = response.body?.string() ?: return emptyList()
                        // parseResponse catches its own errors, so a malformed 2xx body also
                        // becomes an empty list rather than a retry.
                        return parseResponse(responseBody, count)
                    }

                    // Check if this is a retryable HTTP error (5xx)
                    if (isRetryableHttpError(response)) {
                        if (BuildConfig.DEBUG) {
                            Log.d(TAG, "Retryable HTTP error ${response.code} on attempt ${attempt + 1}/$maxRetryAttempts")
                        }
                        // Wrapped as IOException, so a 5xx that persists through every attempt is
                        // rethrown just like a network error. After this the code falls through to
                        // the backoff below.
                        lastException = IOException("HTTP ${response.code}")
                    } else {
                        // Non-retryable HTTP error - give up at once
                        if (BuildConfig.DEBUG) {
                            Log.d(TAG, "Non-retryable HTTP error ${response.code}, giving up")
                        }
                        // IllegalStateException is neither a SocketTimeoutException nor an
                        // IOException, so the catch blocks below do not see it and it leaves the
                        // method at once. A 401 or a 429, for example, is tried only once.
                        throw IllegalStateException("HTTP ${response.code}")
                    }
                }

                // Wait before retrying (except on last attempt)
                if (attempt < maxRetryAttempts - 1) {
                    // Reached only after a retryable 5xx, because success returns and a
                    // non-retryable status throws before this point.
                    delay(currentDelayMs)
                    currentDelayMs *= 2 // Exponential backoff
                }
            } catch (e: SocketTimeoutException) {
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, "Timeout on attempt ${attempt + 1}/$maxRetryAttempts: ${e.message}")
                }
                lastException = e

                // Wait before retrying (except on last attempt)
                if (attempt < maxRetryAttempts - 1) {
                    delay(currentDelayMs)
                    currentDelayMs *= 2 // Exponential backoff
                }
            } catch (e: IOException) {
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, "Network error on attempt ${attempt + 1}/$maxRetryAttempts: ${e.message}")
                }
                lastException = e

                // Wait before retrying (except on last attempt)
                if (attempt < maxRetryAttempts - 1) {
                    delay(currentDelayMs)
                    currentDelayMs *= 2 // Exponential backoff
                }
            }
        }

        // All retries exhausted
        if (BuildConfig.DEBUG) {
            Log.d(TAG, "All $maxRetryAttempts retry attempts failed: ${lastException?.message}")
        }
        // After a full loop, lastException is always set, because each pass either returns, throws
        // or assigns it. The empty list below is reached only if maxRetryAttempts were zero.
        lastException?.let { throw it }
        return emptyList()
    }

    /**
     * Determines if an HTTP error is retryable.
     * 5xx server errors are retryable, 4xx client errors are not.
     */
    private fun isRetryableHttpError(response: Response): Boolean {
        // Exactly 500 through 599 count as retryable. Every other non-2xx code, whether 3xx or
        // 4xx, is thrown at once as IllegalStateException.
        return response.code in 500..599
    }

    // Builds the instruction text for the model in the target language. The line with the
    // already typed text is only added when there is some context.
    private fun buildPrompt(
        prefix: String,
        context: String,
        language: Language,
        chineseVariant: ChineseVariant,
        count: Int,
    ): String {
        // Only the CHINESE branch inserts contextText itself. Every other branch uses it merely as
        // an emptiness test and writes its own label in front of the raw context, so the Chinese
        // label never appears in their prompts.
        val contextText = if (context.isEmpty()) {
            ""
        } else {
            "已输入的文字：\"$context\"\n"
        }
        // when is used here as an expression over Language with no else branch, so the compiler
        // requires a branch for every Language value. A new enum constant needs a branch both here
        // and in systemPromptBase.
        return when (language) {
            Language.CHINESE -> {
                // Only the final instruction sentence changes with the variant; the rest of the
                // Chinese prompt is the same for both. ${count} is written with braces because a
                // plain $count would run into the characters that follow it.
                val variantInstruction = when (chineseVariant) {
                    ChineseVariant.SIMPLIFIED -> {
                        "请只使用简体中文字符。"
                    }
                    ChineseVariant.TRADITIONAL -> {
                        "請只使用繁體中文字符。"
                    }
                }

                """
                ${contextText}正在输入的拼音/部分文字："$prefix"
                请根据上下文，给出最可能的${count}个中文词语或短语补全，用逗号分隔。${variantInstruction}只返回补全结果，不要解释。
                """.trimIndent()
            }

            // From here on, each branch follows one layout: an optional context line, then the
            // line with the prefix, then one instruction line that includes count. trimIndent
            // strips the shared leading spaces along with the blank first and last lines of the
            // raw string.
            Language.BASHKIR -> {
                """
                ${if (contextText.isEmpty()) "" else "Яҙылған: \"$context\"\n"}Хәҙер яҙа: "$prefix"
                Контекст буйынса $count башҡорт һүҙен тәҡдим ит, өтөрҙәр менән айыр. Тик һүҙҙәрҙе генә бир, аңлатмаһыҙ.
            """.trimIndent()
            }

            // TATAR and NOGAI use the same context label, so a label change meant for both has to
            // be made in each branch.
            Language.TATAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Язылган: \"$context\"\n"}Хәзер яза: "$prefix"
                Контекст буенча $count татар сүзен тәкъдим ит, өтерләр белән аер. Бары тик сүзләрне генә бир, аңлатмасыз.
            """.trimIndent()
            }

            Language.NOGAI -> {
                """
                ${if (contextText.isEmpty()) "" else "Язылган: \"$context\"\n"}Азир язады: "$prefix"
                Контекст бойынша $count ногай сөзин тәкдим эт, үтирлер менен айыр. Тек сөзлерди гана бер, анлатмасыз.
            """.trimIndent()
            }

            Language.KUMYK -> {
                """
                ${if (contextText.isEmpty()) "" else "Язылгъан: \"$context\"\n"}Гьали язады: "$prefix"
                Контекст бойынча $count къумукъ сёзню теклиф эт, баш белгилер булан айыр. Тек сёзлени гана бер, англатмасыз.
            """.trimIndent()
            }

            Language.KARACHAY_BALKAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Жазылгъан: \"$context\"\n"}Хазыр жазады: "$prefix"
                Контекст бла $count Карачай-малкъар сёзню теклиф эт, запятой бла айыр. Тек сёзлени бер, ангылатмасыз.
            """.trimIndent()
            }

            Language.KAZAKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Жазылған: \"$context\"\n"}Қазір жазуда: "$prefix"
                Контекст негізінде $count қазақ сөзін ұсын, үтірлермен бөл. Тек сөздерді бер, түсіндірмесіз.
            """.trimIndent()
            }

            Language.KYRGYZ -> {
                """
                ${if (contextText.isEmpty()) "" else "Жазылган: \"$context\"\n"}Азыр жазат: "$prefix"
                Контекст боюнча $count кыргыз сөзүн сунуш кыл, үтүрлөр менен бөл. Тек сөздөрдү бер, түшүндүрмөсүз.
            """.trimIndent()
            }

            Language.KARAKALPAK -> {
                """
                ${if (contextText.isEmpty()) "" else "Жазылган: \"$context\"\n"}Ҳəзир жазады: "$prefix"
                Контекст бойынша $count қарақалпақ сөзин усын, үтирлер менен айыр. Тек сөзлерди бер, анлатпасыз.
            """.trimIndent()
            }

            Language.CRIMEAN_TATAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Язылгъан: \"$context\"\n"}Азырда яза: "$prefix"
                Контекст эсасында $count къырымтатар сёз тевсийе эт, вергюллер иле айыр. Тек сёзлерни бер, изааты олмадан.
            """.trimIndent()
            }

            // From TUVAN through CHULYM, each branch has its own labels, and only the Turkic-word
            // stem and language name differ in the instruction lines of ALTAI, SHOR and CHULYM.
            Language.TUVAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижиттинген: \"$context\"\n"}Ам бижиде: "$prefix"
                Контекст-биле $count тыва сөстү үтпүктерлер-биле ылгаарын. Чүгле сөстерни бер, тайылбырлавайн.
            """.trimIndent()
            }

            Language.KHAKAS -> {
                """
                ${if (contextText.isEmpty()) "" else "Пасхан: \"$context\"\n"}Чазы пасчабын: "$prefix"
                Контекст хоостыра $count хакас сӧсті суйла, ӱтӱрлернің ала айыр. Тее сӧстерні пір, анлатпасыс.
            """.trimIndent()
            }

            // ALTAI, TELEUT, TOFA, KUMANDY, CHELKAN and TUBALAR all use the same two labels. Their
            // instruction lines differ only in the language name and word stem.
            Language.ALTAI -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count алтай сӧс сунуш кыл, ӱтӱрлер менен айыр. Тек сӧстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            Language.SHOR -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижитилген: \"$context\"\n"}Ам бижидет: "$prefix"
                Контекст бойынча $count шор сӧс сунуш эт, ӱтӱрлер менен айыр. Тек сӧстерди бер, анлатмасыз.
            """.trimIndent()
            }

            Language.CHULYM -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижілген: \"$context\"\n"}Ам бижійт: "$prefix"
                Контекст бойынча $count чулым сӧс сунуш қыл, ӱтӱрлер менен айыр. Тек сӧстерді бер, анлатмасыз.
            """.trimIndent()
            }

            Language.TELEUT -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count телеут сӧс сунуш кыл, ӱтӱрлер менен айыр. Тек сӧстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            Language.TOFA -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count тофа сӧс сунуш кыл, ӱтӱрлер менен айыр. Тек сӧстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            // YAKUT and DOLGAN share both labels and differ only in the language name inside the
            // instruction.
            Language.YAKUT -> {
                """
                ${if (contextText.isEmpty()) "" else "Суруллубут: \"$context\"\n"}Суруйабын: "$prefix"
                Контекстаҕар $count саха тылын сурукка ааҕар оҥорон биэр, итэгэстэринэн арааран. Тек тылдьыты биэр, быhаарыы суох.
            """.trimIndent()
            }

            Language.DOLGAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Суруллубут: \"$context\"\n"}Суруйабын: "$prefix"
                Контекстаҕар $count долган тылын сурукка ааҕар оҥорон биэр, итэгэстэринэн арааран. Тек тылдьыты биэр, быhаарыы суох.
            """.trimIndent()
            }

            // EVEN and EVENKI share both labels. Their instruction lines end differently, so they
            // are not interchangeable copies.
            Language.EVEN -> {
                """
                ${if (contextText.isEmpty()) "" else "Тōрōмни: \"$context\"\n"}Тōрōтчабни: "$prefix"
                Контекст тōлōнду $count эвэды тōрōн сунуй, тарак менен айыр. Тек тōрōн биэр, быhаарыы суох.
            """.trimIndent()
            }

            Language.EVENKI -> {
                """
                ${if (contextText.isEmpty()) "" else "Тōрōмни: \"$context\"\n"}Тōрōтчабни: "$prefix"
                Контекст тōлōнду $count эвэнки тōрōн сунуй, тарак менен айыр. Тек тōрōн биэр, анлатмасыз.
            """.trimIndent()
            }

            // NENETS through KEREK and XIBE reuse one instruction template, with only the language
            // name and the word for "word" swapped in. A change to that template has to be
            // repeated in each of those branches.
            Language.NENETS -> {
                """
                ${if (contextText.isEmpty()) "" else "Ненэцие вада: \"$context\"\n"}Вада: "$prefix"
                Контекст тōлōнду $count ненэцие вада сунуй, тарак менен айыр. Тек вада биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.NGANASAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Нганасан вада: \"$context\"\n"}Вада: "$prefix"
                Контекст тōлōнду $count нганасан вада сунуй, тарак менен айыр. Тек вада биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.SELKUP -> {
                """
                ${if (contextText.isEmpty()) "" else "Селькуп матыр: \"$context\"\n"}Матыр: "$prefix"
                Контекст тōлōнду $count селькуп матыр сунуй, тарак менен айыр. Тек матыр биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.ENETS -> {
                """
                ${if (contextText.isEmpty()) "" else "Эньчо баи: \"$context\"\n"}Баи: "$prefix"
                Контекст тōлōнду $count эньчо баи сунуй, тарак менен айыр. Тек баи биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.FOREST_ENETS -> {
                """
                ${if (contextText.isEmpty()) "" else "Пэ бай: \"$context\"\n"}Баи: "$prefix"
                Контекст тōлōнду $count пэ бай баи сунуй, тарак менен айыр. Тек баи биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.KET -> {
                """
                ${if (contextText.isEmpty()) "" else "Кет ды: \"$context\"\n"}Ды: "$prefix"
                Контекст тōлōнду $count кет ды сунуй, тарак менен айыр. Тек ды биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.OROCH -> {
                """
                ${if (contextText.isEmpty()) "" else "Орочи хэсэни: \"$context\"\n"}Хэсэни: "$prefix"
                Контекст тōлōнду $count орочи хэсэни сунуй, тарак менен айыр. Тек хэсэни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.ULCH -> {
                """
                ${if (contextText.isEmpty()) "" else "Нани нинни: \"$context\"\n"}Нинни: "$prefix"
                Контекст тōлōнду $count нани нинни сунуй, тарак менен айыр. Тек нинни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.NANAI -> {
                """
                ${if (contextText.isEmpty()) "" else "Нани хэсэни: \"$context\"\n"}Хэсэни: "$prefix"
                Контекст тōлōнду $count нани хэсэни сунуй, тарак менен айыр. Тек хэсэни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.UDEHE -> {
                """
                ${if (contextText.isEmpty()) "" else "Удэ хэсэни: \"$context\"\n"}Хэсэни: "$prefix"
                Контекст тōлōнду $count удэ хэсэни сунуй, тарак менен айыр. Тек хэсэни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.OROK -> {
                """
                ${if (contextText.isEmpty()) "" else "Уилта хэсэни: \"$context\"\n"}Хэсэни: "$prefix"
                Контекст тōлōнду $count уилта хэсэни сунуй, тарак менен айыр. Тек хэсэни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.NEGIDAL -> {
                """
                ${if (contextText.isEmpty()) "" else "Нэгидал нинни: \"$context\"\n"}Нинни: "$prefix"
                Контекст тōлōнду $count нэгидал нинни сунуй, тарак менен айыр. Тек нинни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.CHUKCHI -> {
                """
                ${if (contextText.isEmpty()) "" else "Луораветлан вэтгавыркын: \"$context\"\n"}Вэтгавыркын: "$prefix"
                Контекст тōлōнду $count луораветлан вэтгавыркын сунуй, тарак менен айыр. Тек вэтгавыркын биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.KORYAK -> {
                """
                ${if (contextText.isEmpty()) "" else "Нымылан нинни: \"$context\"\n"}Нинни: "$prefix"
                Контекст тōлōнду $count нымылан нинни сунуй, тарак менен айыр. Тек нинни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.ITELMEN -> {
                """
                ${if (contextText.isEmpty()) "" else "Итэльмэн нинни: \"$context\"\n"}Нинни: "$prefix"
                Контекст тōлōнду $count итэльмэн нинни сунуй, тарак менен айыр. Тек нинни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.TUNDRA_YUKAGHIR -> {
                """
                ${if (contextText.isEmpty()) "" else "Вадул нинэ: \"$context\"\n"}Нинэ: "$prefix"
                Контекст тōлōнду $count вадул нинэ сунуй, тарак менен айыр. Тек нинэ биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.KOLYMA_YUKAGHIR -> {
                """
                ${if (contextText.isEmpty()) "" else "Одул нинэ: \"$context\"\n"}Нинэ: "$prefix"
                Контекст тōлōнду $count одул нинэ сунуй, тарак менен айыр. Тек нинэ биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.NIVKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Нивхгу дыф: \"$context\"\n"}Дыф: "$prefix"
                Контекст тōлōнду $count нивхгу дыф сунуй, тарак менен айыр. Тек дыф биэр, анлатмасыз.
            """.trimIndent()
            }

            // SIBERIAN_YUPIK, NAUKAN_YUPIK, ALEUT, AINU and SIRENIK_YUPIK follow a second shared
            // template, with only the language name and word stem changing.
            Language.SIBERIAN_YUPIK -> {
                """
                ${if (contextText.isEmpty()) "" else "Юит тылит: \"$context\"\n"}Тылит: "$prefix"
                Контекстаҕар $count юит тыл сунуй, тарак менен айыр. Тек тыл биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.NAUKAN_YUPIK -> {
                """
                ${if (contextText.isEmpty()) "" else "Науӄан тылит: \"$context\"\n"}Тылит: "$prefix"
                Контекстаҕар $count науӄан тыл сунуй, тарак менен айыр. Тек тыл биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.ALEUT -> {
                """
                ${if (contextText.isEmpty()) "" else "Унаӈан тылит: \"$context\"\n"}Тылит: "$prefix"
                Контекстаҕар $count унаӈан тыл сунуй, тарак менен айыр. Тек тыл биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.AINU -> {
                """
                ${if (contextText.isEmpty()) "" else "Айну ива: \"$context\"\n"}Ива: "$prefix"
                Контекстаҕар $count айну ива сунуй, тарак менен айыр. Тек ива биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.SIRENIK_YUPIK -> {
                """
                ${if (contextText.isEmpty()) "" else "Сирениклет тылит: \"$context\"\n"}Тылит: "$prefix"
                Контекстаҕар $count сирениклет тыл сунуй, тарак менен айыр. Тек тыл биэр, анлатмасыз.
            """.trimIndent()
            }

            // SIBERIAN_TATAR and SOYOT have their own wording, unlike the Turkic template used by
            // the branches around them.
            Language.SIBERIAN_TATAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Себертатар теле: \"$context\"\n"}Сүз: "$prefix"
                Контекстка $count себертатар сүзе бир, аларны аер. Тек сүз кайтар, аңлатмасыз.
            """.trimIndent()
            }

            Language.SOYOT -> {
                """
                ${if (contextText.isEmpty()) "" else "Сойот тыл: \"$context\"\n"}Сөс: "$prefix"
                Контекстка дүгүре $count сойот сөзүн бер, тарак менен айыр. Тек сөс бер, тайылбасыз.
            """.trimIndent()
            }

            Language.KUMANDY -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count куманды сӱс сунуш кыл, ӱтӱрлер менен айыр. Тек сӱстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            Language.CHELKAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count шалкан тил сӱс сунуш кыл, ӱтӱрлер менен айыр. Тек сӱстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            Language.TUBALAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Бижилген: \"$context\"\n"}Ам бижийт: "$prefix"
                Контекст бойынча $count туба тил сӱс сунуш кыл, ӱтӱрлер менен айыр. Тек сӱстерди бер, тӱшӱндӱрмесиз.
            """.trimIndent()
            }

            Language.ALIUTOR -> {
                """
                ${if (contextText.isEmpty()) "" else "Алутал нинни: \"$context\"\n"}Нинни: "$prefix"
                Контекст тōлōнду $count алутал нинни сунуй, тарак менен айыр. Тек нинни биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.KEREK -> {
                """
                ${if (contextText.isEmpty()) "" else "Кереки вэтгавыркын: \"$context\"\n"}Вэтгавыркын: "$prefix"
                Контекст тōлōнду $count кереки вэтгавыркын сунуй, тарак менен айыр. Тек вэтгавыркын биэр, анлатмасыз.
            """.trimIndent()
            }

            // The Mongolic branches from BURYAT to EASTERN_YUGUR fall into two wording families:
            // BURYAT with KHAMNIGAN, and MONGOLIAN with OIRAT, DAGUR, DONGXIANG, BONAN, TU,
            // KANGJIA and EASTERN_YUGUR. KALMYK stands apart from both.
            Language.BURYAT -> {
                """
                ${if (contextText.isEmpty()) "" else "Буряад хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count буряад үгэ дурадха, таслалтаар хуваа. Зүгөөр үгэ бэшэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.KALMYK -> {
                """
                ${if (contextText.isEmpty()) "" else "Хальмг келн: \"$context\"\n"}Үг: "$prefix"
                Контекстт $count хальмг үг сана, таслалар хуваа. Зуг үг биш, тайлбаргүй.
            """.trimIndent()
            }

            Language.MONGOLIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Монгол хэл: \"$context\"\n"}Үг: "$prefix"
                Контекст дотор $count монгол үг санал болго, таслалаар тусга. Зөвхөн үг, тайлбаргүй.
            """.trimIndent()
            }

            Language.KHAMNIGAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Хамниган хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count хамниган үгэ дурадха, таслалтаар хуваа. Зүгөөр үгэ бэшэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.OIRAT -> {
                """
                ${if (contextText.isEmpty()) "" else "Ойрад хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count ойрад үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.DAGUR -> {
                """
                ${if (contextText.isEmpty()) "" else "Дагур хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count дагур үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.DONGXIANG -> {
                """
                ${if (contextText.isEmpty()) "" else "Дунсян хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count дунсян үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.BONAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Баоань хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count баоань үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.TU -> {
                """
                ${if (contextText.isEmpty()) "" else "Монгул хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count монгул үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.KANGJIA -> {
                """
                ${if (contextText.isEmpty()) "" else "Кангжиа хэлэн: \"$context\"\n"}Хэлэн: "$prefix"
                Контекст дотор $count кангжиа үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            // SHIRA_YUGUR and SALAR share one Turkic template, with only the language name
            // changing.
            Language.SHIRA_YUGUR -> {
                """
                ${if (contextText.isEmpty()) "" else "Шира Юғур тили: \"$context\"\n"}Тил: "$prefix"
                Контекст бойынша $count шира юғур сөзин тәкдим эт, үтирлер менен айыр. Тек сөзлерди гана бер, анлатмасыз.
            """.trimIndent()
            }

            Language.XIBE -> {
                """
                ${if (contextText.isEmpty()) "" else "Сибэ гисун: \"$context\"\n"}Гисун: "$prefix"
                Контекст тōлōнду $count сибэ гисун сунуй, тарак менен айыр. Тек гисун биэр, анлатмасыз.
            """.trimIndent()
            }

            Language.EASTERN_YUGUR -> {
                """
                ${if (contextText.isEmpty()) "" else "Энгэр Югур хэл: \"$context\"\n"}Үг: "$prefix"
                Контекстийн дагуу $count энгэр югур үгэ санал болго, таслалаар тусга. Зөвхөн үгэ, тайлбаргүй.
            """.trimIndent()
            }

            Language.SALAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Сала тили: \"$context\"\n"}Тил: "$prefix"
                Контекст бойынша $count сала сөзин тәкдим эт, үтирлер менен айыр. Тек сөзлерди гана бер, анлатмасыз.
            """.trimIndent()
            }

            // This branch writes Chinese labels and a Chinese instruction around the same ${count}
            // interpolation as the CHINESE branch, with braces for the same reason.
            Language.MINHE_MANGGHUER -> {
                """
                ${if (contextText.isEmpty()) "" else "民和土语: \"$context\"\n"}词: "$prefix"
                根据上下文推荐${count}个民和土语单词，用逗号分隔。只给单词，不要解释。
            """.trimIndent()
            }

            Language.KHANTY -> {
                """
                ${if (contextText.isEmpty()) "" else "Ханты яс: \"$context\"\n"}Яс: "$prefix"
                Контекст мухы $count ханты ясэм тэты, мэнгэт мосты. Тек ясэмэт, пус щос.
            """.trimIndent()
            }

            Language.MANSI -> {
                """
                ${if (contextText.isEmpty()) "" else "Манси латыӈ: \"$context\"\n"}Латыӈ: "$prefix"
                Контекст мухы $count маньси латыӈэт тэты, мэнгэт мосты. Тек латыӈэт, пус щос.
            """.trimIndent()
            }

            // CHECHEN through AKHVAKH share one short instruction template. The branches that use
            // the word "РагI" (AVAR and ANDI through AKHVAKH) differ from those using "Гаф" only
            // in that stem and their labels.
            Language.CHECHEN -> {
                """
                ${if (contextText.isEmpty()) "" else "Нохчийн мотт: \"$context\"\n"}Дош: "$prefix"
                Контекст тӏех $count нохчийн дош хаа. Тек дошнаш, объяснени дац.
            """.trimIndent()
            }

            Language.INGUSH -> {
                """
                ${if (contextText.isEmpty()) "" else "Гӏалгӏайн мотт: \"$context\"\n"}Дош: "$prefix"
                Контекст тӏех $count гӏалгӏай дош хаа. Тек дошнаш, объяснени дац.
            """.trimIndent()
            }

            Language.BATSBI -> {
                """
                ${if (contextText.isEmpty()) "" else "Бацби мотт: \"$context\"\n"}Дош: "$prefix"
                Контекст тӏех $count бацби дош хаа. Тек дошнаш, объяснени дац.
            """.trimIndent()
            }

            Language.AVAR -> {
                """
                ${if (contextText.isEmpty()) "" else "Магӏарул мацӏ: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count магӏарул мацӏалъул рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.LEZGIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Лезги чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count лезги гаф хаа. Тек гафар, ихтилат дац.
            """.trimIndent()
            }

            Language.DARGIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Дарган мез: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count дарган гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.LAK -> {
                """
                ${if (contextText.isEmpty()) "" else "Лакку маз: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count лакку гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.TABASARAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Таб чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count табасаран гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.AGUL -> {
                """
                ${if (contextText.isEmpty()) "" else "Агъул чал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count агъул гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.RUTUL -> {
                """
                ${if (contextText.isEmpty()) "" else "Рутул чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count рутул гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.TSAKHUR -> {
                """
                ${if (contextText.isEmpty()) "" else "Цахур чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count цахур гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.UDI -> {
                """
                ${if (contextText.isEmpty()) "" else "Удий чал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count удий гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.KRYZ -> {
                """
                ${if (contextText.isEmpty()) "" else "Крыз чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count крыз гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.BUDUKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Будух чӏал: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count будух гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.ARCHI -> {
                """
                ${if (contextText.isEmpty()) "" else "Архелли мицци: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count архи гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.TSEZ -> {
                """
                ${if (contextText.isEmpty()) "" else "Цез мец: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count цез гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.HINUKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Гьинуз мец: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count гьинуз гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.BEZHTA -> {
                """
                ${if (contextText.isEmpty()) "" else "Бежк мёцI: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count бежк гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.HUNZIB -> {
                """
                ${if (contextText.isEmpty()) "" else "Хунзиб мец: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count хунзиб гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.KHWARSHI -> {
                """
                ${if (contextText.isEmpty()) "" else "Хварши мец: \"$context\"\n"}Гаф: "$prefix"
                Контекст тӏех $count хварши гаф хаа. Тек гафар, объяснени дац.
            """.trimIndent()
            }

            Language.ANDI -> {
                """
                ${if (contextText.isEmpty()) "" else "Анди мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count анди рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.BOTLIKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Ботлих мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count ботлих рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.GODOBERI -> {
                """
                ${if (contextText.isEmpty()) "" else "Годобери мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count годобери рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.CHAMALAL -> {
                """
                ${if (contextText.isEmpty()) "" else "Чамалал мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count чамалал рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.BAGVALAL -> {
                """
                ${if (contextText.isEmpty()) "" else "Багвалал мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count богъвалал рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.TINDI -> {
                """
                ${if (contextText.isEmpty()) "" else "Тинди мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count тинди рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.KARATA -> {
                """
                ${if (contextText.isEmpty()) "" else "Карата мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count карата рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            Language.AKHVAKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Ахват мицI: \"$context\"\n"}РагI: "$prefix"
                Контекст тӏех $count ахват рагI хаа. Тек рагIал, объяснени дац.
            """.trimIndent()
            }

            // ADYGHE, KABARDIAN, ABKHAZ, ABAZA and OSSETIAN each have distinct wording. None of
            // them shares a template with the branches above.
            Language.ADYGHE -> {
                """
                ${if (contextText.isEmpty()) "" else "Адыгабзэ: \"$context\"\n"}Гущыӏ: "$prefix"
                Контекстым кӏэлъыкӏоу $count адыгэ гущыӏ ӏуат. Гущыӏэхэр зэгурыӏуагъэу, гур къыумыӏуат.
            """.trimIndent()
            }

            Language.KABARDIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Адыгэбзэ: \"$context\"\n"}Псалъэ: "$prefix"
                Контекст елъытауэ адыгэбзэкIэ псалъэ $count хаа. Тек псалъэхэр, объяснени дац.
            """.trimIndent()
            }

            Language.ABKHAZ -> {
                """
                ${if (contextText.isEmpty()) "" else "Аҧсуабзшьа: \"$context\"\n"}Аҩы: "$prefix"
                Аконтекст иазку аҧсуабзшьала $count аҩы аасра. Хаҭабызшәала, объяснени мап.
            """.trimIndent()
            }

            Language.ABAZA -> {
                """
                ${if (contextText.isEmpty()) "" else "Абаза бызшва: \"$context\"\n"}Аҩы: "$prefix"
                Аконтекст иазку абаза бызшвала $count аҩы аасра. Хаҭабызшвала, объяснени мап.
            """.trimIndent()
            }

            // The Ubykh prompt is written in English. It is the only branch that explicitly asks
            // for words starting with the prefix.
            Language.UBYKH -> {
                """
                ${if (contextText.isEmpty()) "" else "Ubykh context: \"$context\"\n"}Prefix: "$prefix"
                Academic Ubykh text — given the context, provide $count Ubykh words starting with this prefix. Words only, no explanations.
            """.trimIndent()
            }

            Language.OSSETIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "Ирон ӕвзаг: \"$context\"\n"}Дзырд: "$prefix"
                Контексты гӕсгӕ ирон ӕвзагыл $count дзырды радт. Дзырдтӕ, объяснени нӕ хъӕуы.
            """.trimIndent()
            }

            // The four Georgian-script branches share one instruction and differ only in the
            // language name and the adverb.
            Language.GEORGIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "ქართული: \"$context\"\n"}სიტყვა: "$prefix"
                კონტექსტის მიხედვით ქართულად $count სიტყვა მომეცი. მხოლოდ სიტყვები, განმარტებები არ.
            """.trimIndent()
            }

            Language.MEGRELIAN -> {
                """
                ${if (contextText.isEmpty()) "" else "მარგალური: \"$context\"\n"}სიტყვა: "$prefix"
                კონტექსტის მიხედვით მარგალურად $count სიტყვა მომეცი. მხოლოდ სიტყვები, განმარტებები არ.
            """.trimIndent()
            }

            Language.LAZ -> {
                """
                ${if (contextText.isEmpty()) "" else "ლაზური: \"$context\"\n"}სიტყვა: "$prefix"
                კონტექსტის მიხედვით ლაზურად $count სიტყვა მომეცი. მხოლოდ სიტყვები, განმარტებები არ.
            """.trimIndent()
            }

            Language.SVAN -> {
                """
                ${if (contextText.isEmpty()) "" else "სვანური: \"$context\"\n"}სიტყვა: "$prefix"
                კონტექსტის მიხედვით სვანურად $count სიტყვა მომეცი. მხოლოდ სიტყვები, განმარტებები არ.
            """.trimIndent()
            }

            // The four Latin Kartvelian branches each carry their own instruction. They receive
            // the additional group notice in systemPrompt only when LATIN_CAUCASIAN_LLM_CONTEXT is
            // on.
            Language.LAZ_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Lazuri: \"$context\"\n"}Prefix: "$prefix"
                Lazuri nena isini. Kontekstes uçi lazurişa $count nena momiç. Mara nena, açiklama va.
            """.trimIndent()
            }

            Language.MEGRELIAN_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Margaluri: \"$context\"\n"}Prefix: "$prefix"
                Megreli vore, margaluri volomtu. Kontekstes uçi margalurişa $count nena momiç. Mara nena, açiklama va.
            """.trimIndent()
            }

            Language.GEORGIAN_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Kartuli: \"$context\"\n"}Prefix: "$prefix"
                Kartuli volomtu, kartulad movitane. Kontekstes uçi kartulad $count sitqva momeçit. Mxolod sitqvebi, ganmarteba ara.
            """.trimIndent()
            }

            Language.SVAN_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Lušnuri: \"$context\"\n"}Prefix: "$prefix"
                Svani var, lušnurišad vlaparako. Kontekstes uçi svanuri nenas $count tamamlama momiçit. Mxolod sitqvebi, ganmarteba ara.
            """.trimIndent()
            }

            // Both Latin Abkhaz and Latin Ossetic reuse the English instruction of the large group
            // below, with a script note placed at the front.
            Language.ABKHAZ_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Apsua: \"$context\"\n"}Prefix: "$prefix"
                Abkhaz latin script. Based on context, suggest the $count most likely Abkhaz word completions, separated by commas. Return only the completions, no explanations.
            """.trimIndent()
            }

            Language.OSSETIC_LATIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Iron: \"$context\"\n"}Prefix: "$prefix"
                Ossetic latin script. Based on context, suggest the $count most likely Ossetic word completions, separated by commas. Return only the completions, no explanations.
            """.trimIndent()
            }

            // This list shares one English user prompt. It includes languages whose system prompts
            // are written in Cyrillic, such as ERZYAN, UDMURT and KILDIN_SAMI, so for them the
            // user message is in English while the system message is not.
            Language.ENGLISH, Language.PORTUGUESE, Language.SPANISH, Language.FRENCH, Language.GERMAN, Language.ITALIAN, Language.DUTCH, Language.SWEDISH, Language.NORWEGIAN, Language.DANISH, Language.FINNISH, Language.POLISH, Language.ROMANIAN, Language.CZECH, Language.SLOVAK, Language.HUNGARIAN, Language.CROATIAN, Language.SERBIAN_LATIN, Language.CATALAN, Language.ESTONIAN, Language.ICELANDIC, Language.LATVIAN, Language.LITHUANIAN, Language.MALTESE, Language.SLOVENIAN, Language.TURKISH, Language.WELSH, Language.IRISH, Language.ALBANIAN, Language.GALICIAN, Language.CRIMEAN_TATAR_LATIN, Language.BASQUE, Language.BRETON, Language.CORNISH, Language.FAROESE, Language.SCOTS_GAELIC, Language.OCCITAN, Language.ARAGONESE, Language.ASTURIAN, Language.FRIULIAN, Language.LADINO, Language.LIGURIAN, Language.LOMBARD, Language.VENETIAN, Language.NEAPOLITAN, Language.SICILIAN, Language.PICARD, Language.NORMAN, Language.WALLOON, Language.SARDINIAN, Language.CORSICAN, Language.EMILIAN_ROMAGNOL, Language.AROMANIAN, Language.MIRANDESE, Language.EXTREMADURAN, Language.LOW_GERMAN, Language.VORO, Language.UPPER_SORBIAN, Language.LOWER_SORBIAN, Language.KASHUBIAN, Language.LATGALIAN, Language.NORTH_FRISIAN, Language.MEGLENO_ROMANIAN, Language.RUSYN, Language.ZAZAKI, Language.LIVONIAN, Language.INGRIAN, Language.KVEN, Language.MEANKIELI, Language.KARELIAN, Language.LIVVI_KARELIAN, Language.VEPS, Language.LUDIC, Language.NORTHERN_SAMI, Language.LULE_SAMI, Language.SOUTH_SAMI, Language.INARI_SAMI, Language.SKOLT_SAMI, Language.PITE_SAMI, Language.UME_SAMI, Language.KILDIN_SAMI, Language.ERZYAN, Language.MOKSHA, Language.KOMI_ZYRIAN, Language.KOMI_PERMYAK, Language.UDMURT, Language.MEADOW_MARI, Language.HILL_MARI, Language.ROMANSH, Language.FRANCOPROVENCAL, Language.LADIN -> {
                """
                ${if (contextText.isEmpty()) "" else "Already typed: \"$context\"\n"}Currently typing: "$prefix"
                Based on context, suggest the $count most likely word completions, separated by commas. Return only the completions, no explanations.
            """.trimIndent()
            }

            // CHUVASH gets its own native prompt. It is also absent from both group-notice lists,
            // so its system prompt is never prefixed.
            Language.CHUVASH -> {
                """
                ${if (contextText.isEmpty()) "" else "Çырнă: \"$context\"\n"}Халь çырать: "$prefix"
                Контекст тăрăх $count чăваш сăмаха сĕнтер, запятăйсемпе уйăр. Çеç сăмахсем кăна пар, ăнлантарусăр.
            """.trimIndent()
            }
        }
    }

    /**
     * Returns a prompt prefix addressing the specific Latin-script Caucasian language, or "" if the
     * language is not in that group. Gated by [FeatureFlags.Feature.LATIN_CAUCASIAN_LLM_CONTEXT].
     */
    private fun latinCaucasianGroupPrefix(language: Language): String = when (language) {
        // LAZ_LATIN and MEGRELIAN_LATIN return exactly the same text, so an edit meant for both
        // has to be made in each branch.
        Language.LAZ_LATIN ->
            "IMPORTANT: This is a Kartvelian (South Caucasian) Zan-branch language written in Latin script. " +
            "It is NOT Turkish, despite sharing diacritics like ç and ş. " +
            "ç (U+00E7), ş (U+015F), ğ (U+011F), ö (U+00F6), ü (U+00FC) are word-internal characters " +
            "essential to correct completions. Do NOT suggest Turkish, English, or other Latin-script words."

        Language.MEGRELIAN_LATIN ->
            "IMPORTANT: This is a Kartvelian (South Caucasian) Zan-branch language written in Latin script. " +
            "It is NOT Turkish, despite sharing diacritics like ç and ş. " +
            "ç (U+00E7), ş (U+015F), ğ (U+011F), ö (U+00F6), ü (U+00FC) are word-internal characters " +
            "essential to correct completions. Do NOT suggest Turkish, English, or other Latin-script words."

        // The Georgian Latin notice names different marker letters from the Zan-branch notice
        // above, so each notice carries the letters of its own engine.
        Language.GEORGIAN_LATIN ->
            "IMPORTANT: This is Georgian (kartuli) written in QWERTY Latin script, NOT Georgian Mkhedruli. " +
            "It is NOT Turkish or English. " +
            "š (U+0161), ž (U+017E), č (U+010D) mark Georgian postalveolar consonants and must appear " +
            "in completions where the target word requires them. " +
            "Do NOT suggest Turkish, English, or French words."

        Language.SVAN_LATIN ->
            "IMPORTANT: This is Svan (lušnur), a South Kartvelian language, written in Latin script. " +
            "It is NOT Georgian Latin, Turkish, or English. " +
            "ä (U+00E4) is the Svan front vowel unique among Kartvelian Latin engines; " +
            "š (U+0161), ž (U+017E), č (U+010D) are postalveolar consonant markers shared with Georgian Latin. " +
            "Do NOT suggest Georgian, Turkish, or English words."

        // The same two special letters also appear in the ABKHAZ_LATIN base prompt, so with this
        // flag on they are described twice in one system message.
        Language.ABKHAZ_LATIN ->
            "IMPORTANT: This is Abkhaz (apsua), a Northwest Caucasian language, written in Latin script. " +
            "It is NOT Turkish, despite using ş and ğ. " +
            "ħ (U+0127, h-stroke) is the pharyngeal fricative; ə (U+0259, schwa) is the Abkhaz central vowel " +
            "— both are word-internal characters that MUST appear in completions where appropriate. " +
            "Do NOT suggest Turkish, Arabic, or English words."

        // The Ossetic notice likewise repeats what the OSSETIC_LATIN base prompt says about æ.
        Language.OSSETIC_LATIN ->
            "IMPORTANT: This is Iron Ossetic (iron), an Eastern Iranian language, written in Latin script. " +
            "It is NOT French, Danish, Norwegian, Swedish, or English, despite using æ. " +
            "æ (U+00E6, ae ligature) is the ONLY diacritic — the Ossetic front vowel /æ/ — " +
            "and is extremely frequent in Iron Ossetic (æmæ=and, æz=I, ærtæ=three). " +
            "Do NOT suggest French, Scandinavian, or English words."

        else -> ""
    }

    /**
     * Returns a prompt prefix addressing the specific Cyrillic minority language group, or "" if the
     * language is not in one of those groups. Gated by [FeatureFlags.Feature.MINORITY_CYRILLIC_LLM_CONTEXT].
     */
    private fun minorityCyrillicGroupPrefix(language: Language): String = when (language) {
        // These six Finno-Ugric languages receive the English user prompt from buildPrompt. The
        // Kipchak and Nakh-Dagestanian groups below instead have native user prompts of their own.
        Language.ERZYAN, Language.MOKSHA, Language.KOMI_ZYRIAN,
        Language.UDMURT, Language.MEADOW_MARI, Language.HILL_MARI ->
            "IMPORTANT: This is a Finno-Ugric (Volga-Uralic) language with vocabulary and morphology " +
            "entirely distinct from Russian. Do NOT suggest Russian words as completions."
        // All six Kipchak languages listed here have their own buildPrompt and systemPromptBase
        // branches, so this notice is added in front of native text.
        Language.BASHKIR, Language.TATAR, Language.NOGAI, Language.KUMYK,
        Language.KARACHAY_BALKAR, Language.KAZAKH ->
            "IMPORTANT: This is a Kipchak Turkic language with vowel harmony and agglutinative " +
            "morphology. Do NOT suggest Russian words. " +
            "Extended Cyrillic vowels — schwa (ә, U+04D9), straight U (ү, U+04AF), barred O (ө, U+04E9) " +
            "— are word-internal characters and valid completions where the target word requires them."
        // Only seven of the Nakh-Dagestanian languages handled in buildPrompt are listed here.
        // Others, such as BATSBI or AGUL, get an empty string and so no notice.
        Language.CHECHEN, Language.INGUSH, Language.AVAR, Language.LEZGIAN,
        Language.DARGIN, Language.LAK, Language.TABASARAN ->
            "IMPORTANT: This is a Northeast Caucasian (Nakh-Dagestanian) language, NOT a Russian dialect. " +
            "Palochka (ӏ, U+04CF) is a letter marking ejective consonants — it is a word-internal " +
            "character that must appear in completions when appropriate. " +
            "These languages are agglutinative with NE Caucasian roots entirely distinct from Russian. " +
            "Do NOT suggest Russian words."
        else -> ""
    }

    /**
     * Prepends at most one group notice to the per-language base prompt. The notice is added only
     * when its feature flag is on and the language belongs to that group. FeatureFlags.isEnabled
     * is queried on every call, so a flag change applies to the next request.
     */
    private fun systemPrompt(language: Language, chineseVariant: ChineseVariant, count: Int = maxSuggestions): String {
        val basePrompt = systemPromptBase(language, chineseVariant, count)
        // Gate Cyrillic minority group prefix
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.MINORITY_CYRILLIC_LLM_CONTEXT)) {
            val prefix = minorityCyrillicGroupPrefix(language)
            if (prefix.isNotEmpty()) {
                // The notice and the base text are joined with a single space. For example, TATAR
                // with the flag on gets the Kipchak notice, a space, then the TATAR base prompt.
                return "$prefix $basePrompt"
            }
        }
        // Gate Latin Caucasian group prefix
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.LATIN_CAUCASIAN_LLM_CONTEXT)) {
            val prefix = latinCaucasianGroupPrefix(language)
            if (prefix.isNotEmpty()) {
                return "$prefix $basePrompt"
            }
        }
        // Reached when both flags are off, or when the language is in neither group.
        return basePrompt
    }

    /**
     * Holds no state: a pure function of its three arguments, so callers on any thread get the
     * same text for the same inputs.
     */
    // Builds the base system prompt for the given language; count sets how many example slots are listed.
    private fun systemPromptBase(language: Language, chineseVariant: ChineseVariant, count: Int): String {
        // Another exhaustive when with no else branch. Each branch builds ex as the example answer
        // format and returns one string that usually ends with ex.
        return when (language) {
            Language.NORTHERN_SAMI -> {
                // ex lists count numbered placeholders joined by commas without spaces. Count 3
                // gives "sátni1,sátni2,sátni3", while count 0 or less is an empty range and gives
                // an empty ex.
                val ex = (1..count).joinToString(",") { "sátni$it" }
                "Don leat áktan smártnassistente klaviatuvras, mii lea spesialiserejuvvon davvisámegiel sánaid dievdumii. Konteksta vuođul evttoha dábáleamos sánaid. Vástadusvuohki: $ex"
            }
            Language.LULE_SAMI -> {
                val ex = (1..count).joinToString(",") { "sátne$it" }
                "Don la aktå smárta klaviatúrraassistenta, mij la spesialisierijdum julevsamisk sátnij dievdudibmáj. Konteksta vuodon, evtto dábálamos sátnijt. Vastádusháme: $ex"
            }
            Language.SOUTH_SAMI -> {
                val ex = (1..count).joinToString(",") { "baakoe$it" }
                "Datne lïh akte smijhte klaviatuvre-assistent, mij lea spesialiseerejovveme åarjelsaemien baakoeh dievhtedh. Konteksten mietie, evtiedh dábáleamos baakoeh. Vastedimm-vuohke: $ex"
            }
            Language.INARI_SAMI -> {
                val ex = (1..count).joinToString(",") { "sätni$it" }
                "Tun lah mottoom smaartt tastatur-assistent, mii lii speciaalâzum anarâškielâ sätnij täydemân. Kontekstin vuáđuld, evttud ärbevuáhásamosat sätnit. Västusvuáhádâh: $ex"
            }
            Language.SKOLT_SAMI -> {
                val ex = (1..count).joinToString(",") { "säʹnn$it" }
                "Tõn leäk mottoom smaartt tastatur-assistent, mii lij specialâzum nuõrttsääʹm säʹnn dieʹvved. Kontekstin vuâđald, evttud uuʹcces säʹnn. Väʹldest: $ex"
            }
            Language.PITE_SAMI -> {
                val ex = (1..count).joinToString(",") { "sátni$it" }
                "Don la aktå smárta klaviatúrraassistenta, mij la spesialisierijdum bietsamsemien sátnij dievdudibmáj. Konteksta vuodon, evtto dábálamos sátnijt. Vastádusháme: $ex"
            }
            Language.UME_SAMI -> {
                val ex = (1..count).joinToString(",") { "sáhtni$it" }
                "Don lä aktå smarta klaviatúrraassistenta, mij lä spesialisierijdum ubmejensámien sáhtnij dieɉdudibmáj. Konteksta vuodon, evtto dábálamos sáhtnijt. Vastádusháme: $ex"
            }
            // Unlike the Sami branches above it, this one also writes count into the prose, not
            // only through the length of ex.
            Language.KILDIN_SAMI -> {
                val ex = (1..count).joinToString(",") { "са̄нн$it" }
                "Тый лэ ма̄тт са̄мь клавиатурань ассистент, Кӣллт са̄мь кӣлл са̄нна дивдтэ специализированнэ. Контекст вуэйвьтэ, $count са̄ннэ эввтоэтэ. Ответ: $ex"
            }
            // ERZYAN and MOKSHA share one sentence shape and the placeholder stem "вал", differing
            // only in the language word.
            Language.ERZYAN -> {
                val ex = (1..count).joinToString(",") { "вал$it" }
                "Тон улят мелькс арсевич клавиатурань ассистент, эрзянь кельсэ специализировавкс. Контекстсэ молевить, ваномс $count валт. Ответсь: $ex"
            }
            Language.MOKSHA -> {
                val ex = (1..count).joinToString(",") { "вал$it" }
                "Тон улят мелькс арсевич клавиатурань ассистент, мокшень кяльсэ специализировавкс. Контекстсэ молевить, ваномс $count валт. Ответсь: $ex"
            }
            Language.KOMI_ZYRIAN -> {
                val ex = (1..count).joinToString(",") { "кыв$it" }
                "Тэ лоан тӧлӧгалысь клавиатураса отсасьысь, коми кывйӧн специализируйтчысь. Контекст вылын, $count кыв веськавт. Вочавидзан: $ex"
            }
            Language.KOMI_PERMYAK -> {
                val ex = (1..count).joinToString(",") { "кыв$it" }
                "Тэ лоан перем коми кывйöн тöлöгалысь клавиатураса отсасьысь. Контекст вылын, $count кыв веськавт. Вочавидзан: $ex"
            }
            Language.UDMURT -> {
                val ex = (1..count).joinToString(",") { "кыл$it" }
                "Тон луиськод тодӥсь клавиатурая юрттӥсь, удмурт кылэн специализируетэм. Контекст шоры учкыса, $count кылэз веськата. Валэктон: $ex"
            }
            Language.MEADOW_MARI -> {
                val ex = (1..count).joinToString(",") { "мут$it" }
                "Тый улат тунемше клавиатур полыш, марий йылме дене специализируетлан. Контекст шотышто, $count мутым кычал лек. Вашмут: $ex"
            }
            Language.HILL_MARI -> {
                val ex = (1..count).joinToString(",") { "шамак$it" }
                "Тӹ улат пӓлшен клавиатур агыл, кырык мары йӹлмӹ доно специализируетшӹ. Контекст шотышты, $count шамакым кычалалты. Вашмут: $ex"
            }
            // ROMANSH, FRANCOPROVENCAL and LADIN convey count only through the number of
            // placeholders in ex, since their prose does not contain count.
            Language.ROMANSH -> {
                val ex = (1..count).joinToString(",") { "pled$it" }
                "Tei es in assistent intelligent da tastatura, specializà en la cumplettaziun da pledas rumantschas. Basà sin il cuntextu endatà, prevesa las pledas pli probablas. Furmà da resposta: $ex"
            }
            Language.FRANCOPROVENCAL -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "T'és un assistent de clavier intelligent spécialisâ in la completacion de mots arpitans. Basâ sur lo contèxto entrat, prévê los mots los mâi probâbles. Format de respuesta: $ex"
            }
            Language.LADIN -> {
                val ex = (1..count).joinToString(",") { "parora$it" }
                "T'es n assistent de tastiera inteligent specializà tl completar de parores ladines. Basà sun l cuntesc metù, prevei les parores plü probables. Format de resposta: $ex"
            }
            // From CHUVASH through TUBALAR, each prompt also names count in the prose.
            Language.CHUVASH -> {
                val ex = (1..count).joinToString(",") { "сăмах$it" }
                "Эсĕ чăваш чĕлхи тăрăх специализацилĕ клавиатура пулăшăçĕсĕн. Контекст тăрăх $count сăмаха сĕн. Хуравлав: $ex"
            }
            // The Kipchak branches from BASHKIR to KAZAKH use distinct placeholder stems ("һүҙ",
            // "сүз", "сөз", "сёз"). The model is shown the spelling of its own language.
            Language.BASHKIR -> {
                val ex = (1..count).joinToString(",") { "һүҙ$it" }
                "Һин башҡорт теле буйынса специализацияланған аҡыллы клавиатура ярҙамсыһы. Ингән контекст буйынса $count һүҙҙе тәҡдим ит. Яуап формаһы: $ex"
            }
            Language.TATAR -> {
                val ex = (1..count).joinToString(",") { "сүз$it" }
                "Син татар теле буенча махсуслашкан акыллы клавиатура ярдәмчесе. Кергән контекст буенча $count сүзне тәкъдим ит. Җавап форматы: $ex"
            }
            Language.NOGAI -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сен ногай тили бойынша маманласкан акыллы клавиатура ярдамшыс. Кирген контекст бойынша $count сөзди тәкдим эт. Жауап форматы: $ex"
            }
            Language.KUMYK -> {
                val ex = (1..count).joinToString(",") { "сёз$it" }
                "Сен къумукъ тилинде маманлашгъан акъыллы клавиатура кёмекчиси. Гирген контекст бойынча $count сёзню теклиф эт. Жавап формасы: $ex"
            }
            Language.KARACHAY_BALKAR -> {
                val ex = (1..count).joinToString(",") { "сёз$it" }
                "Сен Карачай-малкъар тилде маманлашхан акъыллы клавиатура болушчусу. Кирген контекст бла $count сёзню теклиф эт. Жауап форматы: $ex"
            }
            Language.KAZAKH -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сіз қазақ тіліне мамандандырылған ақылды пернетақта көмекшісісіз. Енгізілген контекст негізінде $count сөз ұсыныңыз. Жауап форматы: $ex"
            }
            Language.KYRGYZ -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сен кыргыз тилине адистешкен акылдуу клавиатура жардамчысысың. Киргизилген контекст боюнча $count сөз сунуш кыл. Жооп форматы: $ex"
            }
            Language.KARAKALPAK -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сен қарақалпақ тилине маманласқан ақыллы клавиатура жəрдемшисин. Кирген контекст бойынша $count сөзди усын. Жауап форматы: $ex"
            }
            Language.CRIMEAN_TATAR -> {
                val ex = (1..count).joinToString(",") { "сёз$it" }
                "Сен къырымтатар тилине ихтисаслашкъан акъыллы клавиатура ярдымджысысын. Контекст эсасында $count сёз тевсийе эт. Форматы: $ex"
            }
            Language.TUVAN -> {
                val ex = (1..count).joinToString(",") { "сөс$it" }
                "Сен тыва дылга мергежилдиг акылдыг клавиатура дузалакчызысын. Контекстиге дүүштүр $count тыва сөс сүмеле. Харыы хевири: $ex"
            }
            Language.KHAKAS -> {
                val ex = (1..count).joinToString(",") { "сӧс$it" }
                "Сен хакас тіліне мамандастырылған ақылдыг клавиатура полисшасын. Контекст хоостыра $count хакас сӧс сынан. Хурутпасы: $ex"
            }
            Language.ALTAI -> {
                val ex = (1..count).joinToString(",") { "сӱс$it" }
                "Сен алтай тилине маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count алтай сӧс сунуш кыл. Форматы: $ex"
            }
            Language.SHOR -> {
                val ex = (1..count).joinToString(",") { "сӧс$it" }
                "Сен шор тіліне маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count шор сӧс сунуш эт. Форматы: $ex"
            }
            Language.CHULYM -> {
                val ex = (1..count).joinToString(",") { "сӧс$it" }
                "Сен чулым тіліне маманласкан акылду клавиатура жардамчысысын. Контекст бойынча $count чулым сӧс сунуш қыл. Форматы: $ex"
            }
            Language.TELEUT -> {
                val ex = (1..count).joinToString(",") { "сӱс$it" }
                "Сен телеут тилине маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count телеут сӧс сунуш кыл. Форматы: $ex"
            }
            Language.TOFA -> {
                val ex = (1..count).joinToString(",") { "сөс$it" }
                "Сен тофа тылынга маманнашкан акылдыг клавиатура дузалакчызы сен. Контекст бойынча $count тофа сөс сунуш кыл. Форматы: $ex"
            }
            Language.YAKUT -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн саха тылыгар маастардааҕы акылдааҕы клавиатура дьайыыта. Контекстаҕар $count саха тылын сунуй. Форматы: $ex"
            }
            Language.DOLGAN -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн долган тылыгар маастардааҕы акылдааҕы клавиатура дьайыыта. Контекстаҕар $count долган тылын сунуй. Форматы: $ex"
            }
            // EVEN through KEREK, plus XIBE, follow one system template, with only the language
            // name and placeholder stem changing. As in buildPrompt, edits to the template have to
            // be repeated in each branch.
            Language.EVEN -> {
                val ex = (1..count).joinToString(",") { "тōрōн$it" }
                "Эн эвэды тōрōнни дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count эвэды тōрōн сунуй. Форматы: $ex"
            }
            Language.EVENKI -> {
                val ex = (1..count).joinToString(",") { "тōрōн$it" }
                "Эн эвэнки тōрōнни дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count эвэнки тōрōн сунуй. Форматы: $ex"
            }
            Language.NENETS -> {
                val ex = (1..count).joinToString(",") { "вада$it" }
                "Эн ненэцие вадами дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count ненэцие вада сунуй. Форматы: $ex"
            }
            Language.NGANASAN -> {
                val ex = (1..count).joinToString(",") { "вада$it" }
                "Эн нганасан вадами дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нганасан вада сунуй. Форматы: $ex"
            }
            Language.SELKUP -> {
                val ex = (1..count).joinToString(",") { "матыр$it" }
                "Эн селькуп матырыми дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count селькуп матыр сунуй. Форматы: $ex"
            }
            Language.ENETS -> {
                val ex = (1..count).joinToString(",") { "баи$it" }
                "Эн эньчо баими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count эньчо баи сунуй. Форматы: $ex"
            }
            Language.FOREST_ENETS -> {
                val ex = (1..count).joinToString(",") { "баи$it" }
                "Эн пэ бай баими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count пэ бай баи сунуй. Форматы: $ex"
            }
            Language.KET -> {
                val ex = (1..count).joinToString(",") { "ды$it" }
                "Эн кет дыми дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count кет ды сунуй. Форматы: $ex"
            }
            Language.OROCH -> {
                val ex = (1..count).joinToString(",") { "хэсэни$it" }
                "Эн орочи хэсэниими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count орочи хэсэни сунуй. Форматы: $ex"
            }
            Language.ULCH -> {
                val ex = (1..count).joinToString(",") { "нинни$it" }
                "Эн нани нинниими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нани нинни сунуй. Форматы: $ex"
            }
            Language.NANAI -> {
                val ex = (1..count).joinToString(",") { "хэсэни$it" }
                "Эн нани хэсэниими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нани хэсэни сунуй. Форматы: $ex"
            }
            Language.UDEHE -> {
                val ex = (1..count).joinToString(",") { "хэсэни$it" }
                "Эн удэ хэсэниими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count удэ хэсэни сунуй. Форматы: $ex"
            }
            Language.OROK -> {
                val ex = (1..count).joinToString(",") { "хэсэни$it" }
                "Эн уилта хэсэниими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count уилта хэсэни сунуй. Форматы: $ex"
            }
            Language.NEGIDAL -> {
                val ex = (1..count).joinToString(",") { "нинни$it" }
                "Эн нэгидал ниннилими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нэгидал нинни сунуй. Форматы: $ex"
            }
            Language.CHUKCHI -> {
                val ex = (1..count).joinToString(",") { "вэтгавыркын$it" }
                "Эн луораветлан вэтгавыркынылу дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count луораветлан вэтгавыркын сунуй. Форматы: $ex"
            }
            Language.KORYAK -> {
                val ex = (1..count).joinToString(",") { "нинни$it" }
                "Эн нымылан ниннилими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нымылан нинни сунуй. Форматы: $ex"
            }
            Language.ITELMEN -> {
                val ex = (1..count).joinToString(",") { "нинни$it" }
                "Эн итэльмэн ниннилими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count итэльмэн нинни сунуй. Форматы: $ex"
            }
            Language.TUNDRA_YUKAGHIR -> {
                val ex = (1..count).joinToString(",") { "нинэ$it" }
                "Эн вадул нинэлими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count вадул нинэ сунуй. Форматы: $ex"
            }
            Language.KOLYMA_YUKAGHIR -> {
                val ex = (1..count).joinToString(",") { "нинэ$it" }
                "Эн одул нинэлими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count одул нинэ сунуй. Форматы: $ex"
            }
            Language.NIVKH -> {
                val ex = (1..count).joinToString(",") { "дыф$it" }
                "Эн нивхгу дыф акылдааҕы клавиатура дьайыыта. Контекстаҕар $count нивхгу дыф сунуй. Форматы: $ex"
            }
            Language.SIBERIAN_YUPIK -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн юит тылин акылдааҕы клавиатура дьайыыта. Контекстаҕар $count юит тыл сунуй. Форматы: $ex"
            }
            Language.NAUKAN_YUPIK -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн науӄан тылин акылдааҕы клавиатура дьайыыта. Контекстаҕар $count науӄан тыл сунуй. Форматы: $ex"
            }
            Language.ALEUT -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн унаӈан тылин акылдааҕы клавиатура дьайыыта. Контекстаҕар $count унаӈан тыл сунуй. Форматы: $ex"
            }
            Language.AINU -> {
                val ex = (1..count).joinToString(",") { "ива$it" }
                "Эн айну ивам акылдааҕы клавиатура дьайыыта. Контекстаҕар $count айну ива сунуй. Форматы: $ex"
            }
            Language.SIRENIK_YUPIK -> {
                val ex = (1..count).joinToString(",") { "тыл$it" }
                "Эн сирениклет тылин акылдааҕы клавиатура дьайыыта. Контекстаҕар $count сирениклет тыл сунуй. Форматы: $ex"
            }
            Language.SIBERIAN_TATAR -> {
                val ex = (1..count).joinToString(",") { "сүз$it" }
                "Себертатар теле буенча акыллы клавиатура ярдәмчесе. Контекст нигезендә $count себертатар сүзен бир. Форматы: $ex"
            }
            Language.SOYOT -> {
                val ex = (1..count).joinToString(",") { "сөс$it" }
                "Сойот тыл боюнча акылдуу клавиатура жардамчысы. Контекстке дүгүре $count сойот сөзүн бер. Форматы: $ex"
            }
            Language.KUMANDY -> {
                val ex = (1..count).joinToString(",") { "сӱс$it" }
                "Сен куманды тилине маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count куманды сӱс сунуш кыл. Форматы: $ex"
            }
            Language.CHELKAN -> {
                val ex = (1..count).joinToString(",") { "сӱс$it" }
                "Сен шалкан тилине маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count шалкан тил сӱс сунуш кыл. Форматы: $ex"
            }
            Language.TUBALAR -> {
                val ex = (1..count).joinToString(",") { "сӱс$it" }
                "Сен туба тилине маманласкан акылду клавиатура jардамчысысын. Контекст бойынча $count туба тил сӱс сунуш кыл. Форматы: $ex"
            }
            Language.ALIUTOR -> {
                val ex = (1..count).joinToString(",") { "нинни$it" }
                "Эн алутал ниннилими дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count алутал нинни сунуй. Форматы: $ex"
            }
            Language.KEREK -> {
                val ex = (1..count).joinToString(",") { "вэтгавыркын$it" }
                "Эн кереки вэтгавыркынылу дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count кереки вэтгавыркын сунуй. Форматы: $ex"
            }
            // BURYAT and KHAMNIGAN share one system wording. MONGOLIAN, OIRAT, DAGUR, DONGXIANG,
            // BONAN, TU, KANGJIA and EASTERN_YUGUR share another.
            Language.BURYAT -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Ши буряад хэлэнэй мэргэжэлтэй гар утасны клавиатурын туhалагша мүнөөшни. Контекстоор $count буряад үгэ дурадхагты. Загбар: $ex"
            }
            Language.KALMYK -> {
                val ex = (1..count).joinToString(",") { "үг$it" }
                "Чи хальмг келнə мергн гар утасна клавиатурын туhлач мүнəəнч. Контекстəр $count хальмг үг дурдха. Загвр: $ex"
            }
            Language.MONGOLIAN -> {
                val ex = (1..count).joinToString(",") { "үг$it" }
                "Та монгол хэлний мэргэжилтэй гар утасны гарын туслагч мөн. Контекстэд тулгуурлан $count монгол үг санал болго. Загвар: $ex"
            }
            Language.KHAMNIGAN -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Ши хамниган хэлэнэй мэргэжэлтэй гар утасны клавиатурын туhалагша мүнөөшни. Контекстоор $count хамниган үгэ дурадхагты. Загбар: $ex"
            }
            Language.OIRAT -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та ойрад хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count ойрад үг санал болго. Загвар: $ex"
            }
            Language.DAGUR -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та дагур хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count дагур үг санал болго. Загвар: $ex"
            }
            Language.DONGXIANG -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та дунсян хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count дунсян үг санал болго. Загвар: $ex"
            }
            Language.BONAN -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та баоань хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count баоань үг санал болго. Загвар: $ex"
            }
            Language.TU -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та монгул хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count монгул үг санал болго. Загвар: $ex"
            }
            Language.KANGJIA -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та кангжиа хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count кангжиа үг санал болго. Загвар: $ex"
            }
            Language.SHIRA_YUGUR -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сен шира юғур тилинин мамандандырылган клавиатура жардамчысысың. Контекст бойынша $count шира юғур сөзин санал болго. Үлгі: $ex"
            }
            Language.XIBE -> {
                val ex = (1..count).joinToString(",") { "гисун$it" }
                "Эн сибэ гисун дулдэчэн акылдааҕы клавиатура дьайыыта. Контекстаҕар $count сибэ гисун сунуй. Форматы: $ex"
            }
            Language.EASTERN_YUGUR -> {
                val ex = (1..count).joinToString(",") { "үгэ$it" }
                "Та энгэр югур хэлний мэргэжилтэй гар утасны клавиатурын туслагч мөн. Контекстийн дагуу $count энгэр югур үг санал болго. Загвар: $ex"
            }
            Language.SALAR -> {
                val ex = (1..count).joinToString(",") { "сөз$it" }
                "Сен сала тилинин мамандандырылган клавиатура жардамчысысың. Контекст бойынша $count сала сөзин санал болго. Үлгі: $ex"
            }
            // Built with + count + concatenation instead of a template, which yields the same
            // digits. The branches from ADYGHE to OSSETIC_LATIN, apart from UBYKH, use the same
            // style.
            Language.MINHE_MANGGHUER -> {
                val ex = (1..count).joinToString(",") { "词$it" }
                "你是一位专业的民和土语键盘助手，擅长精确补全民和土语（土族语）词汇。根据输入的上下文，预测最可能的" + count + "个词汇。格式：$ex"
            }
            Language.KHANTY -> {
                val ex = (1..count).joinToString(",") { "яс$it" }
                "Тан ханты ясэм мосаты клавиатура лупса эвэт. Контекст мухы $count ханты ясэм тэты. Хот: $ex"
            }
            Language.MANSI -> {
                val ex = (1..count).joinToString(",") { "латыӈ$it" }
                "Тан маньси латыӈэт мосаты клавиатура лупса эвэт. Контекст мухы $count маньси латыӈэт тэты. Хот: $ex"
            }
            // The Nakh-Dagestanian system prompts all end in "Хот: " followed by ex, and differ
            // only in their opening clause and language word.
            Language.CHECHEN -> {
                val ex = (1..count).joinToString(",") { "дош$it" }
                "Со нохчийн мотт хьехархо ю. Контекст тӏех $count нохчийн дош хаа. Хот: $ex"
            }
            Language.INGUSH -> {
                val ex = (1..count).joinToString(",") { "дош$it" }
                "Со гӏалгӏайн мотт хьехархо ю. Контекст тӏех $count гӏалгӏай дош хаа. Хот: $ex"
            }
            Language.BATSBI -> {
                val ex = (1..count).joinToString(",") { "дош$it" }
                "Со бацби мотт хьехархо ву. Контекст тӏех $count бацби дош хаа. Хот: $ex"
            }
            Language.AVAR -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Со магӏарул мацӏ хьехарав вуго. Контекст тӏех $count магӏарул мацӏалъул рагI хаа. Хот: $ex"
            }
            Language.LEZGIAN -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Заз лезги чӏал чизва. Контекст тӏех $count лезги гаф хаа. Хот: $ex"
            }
            Language.DARGIN -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Заз дарган мез хьирбикӏулра. Контекст тӏех $count дарган гаф хаа. Хот: $ex"
            }
            Language.LAK -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун лакку мазрал тарбия ур. Контекст тӏех $count лакку гаф хаа. Хот: $ex"
            }
            Language.TABASARAN -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун табасаран чӏал хьас ву. Контекст тӏех $count табасаран гаф хаа. Хот: $ex"
            }
            Language.AGUL -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун агъул чал лугьун ква. Контекст тӏех $count агъул гаф хаа. Хот: $ex"
            }
            Language.RUTUL -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зи рутул ква. Контекст тӏех $count рутул гаф хаа. Хот: $ex"
            }
            Language.TSAKHUR -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун цахур ква. Контекст тӏех $count цахур гаф хаа. Хот: $ex"
            }
            Language.UDI -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун удин ква. Контекст тӏех $count удий гаф хаа. Хот: $ex"
            }
            Language.KRYZ -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун крыз ква. Контекст тӏех $count крыз гаф хаа. Хот: $ex"
            }
            Language.BUDUKH -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун будух ква. Контекст тӏех $count будух гаф хаа. Хот: $ex"
            }
            Language.ARCHI -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Зун архитӏур ква. Контекст тӏех $count архи гаф хаа. Хот: $ex"
            }
            Language.TSEZ -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "До цез йоъ. Контекст тӏех $count цез гаф хаа. Хот: $ex"
            }
            Language.HINUKH -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "До гьинуз йоъ. Контекст тӏех $count гьинуз гаф хаа. Хот: $ex"
            }
            Language.BEZHTA -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "Жу бежк йоцI. Контекст тӏех $count бежк гаф хаа. Хот: $ex"
            }
            Language.HUNZIB -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "До хунзиб йоъ. Контекст тӏех $count хунзиб гаф хаа. Хот: $ex"
            }
            Language.KHWARSHI -> {
                val ex = (1..count).joinToString(",") { "гаф$it" }
                "До хварши йоъ. Контекст тӏех $count хварши гаф хаа. Хот: $ex"
            }
            Language.ANDI -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун андияв вуго. Контекст тӏех $count анди рагI хаа. Хот: $ex"
            }
            Language.BOTLIKH -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун бутIхав вуго. Контекст тӏех $count ботлих рагI хаа. Хот: $ex"
            }
            Language.GODOBERI -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун гьобохъор вуго. Контекст тӏех $count годобери рагI хаа. Хот: $ex"
            }
            Language.CHAMALAL -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун чамалал вуго. Контекст тӏех $count чамалал рагI хаа. Хот: $ex"
            }
            Language.BAGVALAL -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун богъвалал вуго. Контекст тӏех $count богъвалал рагI хаа. Хот: $ex"
            }
            Language.TINDI -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Ди тинди вуго. Контекст тӏех $count тинди рагI хаа. Хот: $ex"
            }
            Language.KARATA -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун карата вуго. Контекст тӏех $count карата рагI хаа. Хот: $ex"
            }
            Language.AKHVAKH -> {
                val ex = (1..count).joinToString(",") { "рагI$it" }
                "Дун ахват вуго. Контекст тӏех $count ахват рагI хаа. Хот: $ex"
            }
            // ADYGHE and KABARDIAN interpolate ex at the end with $ex but insert count by
            // concatenation.
            Language.ADYGHE -> {
                val ex = (1..count).joinToString(",") { "гущыӏ$it" }
                "Сэ адыгабзэкӏэ сэгущыӏэ. Контекстым кӏэлъыкӏоу " + count + " адыгэ гущыӏ ӏуат. Хот: $ex"
            }
            Language.KABARDIAN -> {
                val ex = (1..count).joinToString(",") { "псалъэ$it" }
                "Сэ кабардей сыхъу. Контекст елъытауэ адыгэбзэкIэ псалъэ " + count + " хаа. Хот: $ex"
            }
            Language.ABKHAZ -> {
                val ex = (1..count).joinToString(",") { "аҩы$it" }
                "Сара аҧсуа сыхьӡуп. Аконтекст иалагаланы аҧсуабзшьала аҩы " + count + " аасра. Хаҭабызшәала: $ex"
            }
            Language.ABAZA -> {
                val ex = (1..count).joinToString(",") { "аҩы$it" }
                "Сара абаза суп. Аконтекст иалагаланы абаза бызшвала аҩы " + count + " аасра. Хаҭабызшвала: $ex"
            }
            // UBYKH uses the English placeholder "word", as ENGLISH does, because its base text is
            // in English.
            Language.UBYKH -> {
                val ex = (1..count).joinToString(",") { "word$it" }
                "You are an academic assistant for the Ubykh language (extinct Northwest Caucasian). Provide Ubykh word completions based on context. Return format: $ex"
            }
            // The example list follows the sentence directly after ": ", with no separate format
            // label. The four Georgian-script branches below do the same.
            Language.OSSETIAN -> {
                val ex = (1..count).joinToString(",") { "дзырд$it" }
                "Ӕз ирон дзурын. Контексты гӕсгӕ ирон ӕвзагыл " + count + " дзырды радт: " + ex
            }
            Language.GEORGIAN -> {
                val ex = (1..count).joinToString(",") { "სიტყვა$it" }
                "მე ქართულად ვსაუბრობ. კონტექსტის მიხედვით ქართული სიტყვების " + count + " დასრულება: " + ex
            }
            Language.MEGRELIAN -> {
                val ex = (1..count).joinToString(",") { "სიტყვა$it" }
                "სქი მარგალურად ვლაპარაკობ. კონტექსტის მიხედვით მარგალური სიტყვების " + count + " დასრულება: " + ex
            }
            Language.LAZ -> {
                val ex = (1..count).joinToString(",") { "სიტყვა$it" }
                "მა ლაზურად ვლაპარაკობ. კონტექსტის მიხედვით ლაზური სიტყვების " + count + " დასრულება: " + ex
            }
            Language.SVAN -> {
                val ex = (1..count).joinToString(",") { "სიტყვა$it" }
                "სვანი ვარ, სვანურად ვლაპარაკობ. კონტექსტის მიხედვით სვანური სიტყვების " + count + " დასრულება: " + ex
            }
            Language.LAZ_LATIN -> {
                val ex = (1..count).joinToString(",") { "nena$it" }
                "Lazi vore, lazuri volomtu. Kontekstes uçi lazuri nenas " + count + " tamamlama: " + ex
            }
            Language.MEGRELIAN_LATIN -> {
                val ex = (1..count).joinToString(",") { "nena$it" }
                "Megreli vore, margaluri volomtu. Kontekstes uçi margaluri nenas " + count + " tamamlama: " + ex
            }
            Language.GEORGIAN_LATIN -> {
                val ex = (1..count).joinToString(",") { "sitqva$it" }
                "Kartuli volomtu, kartulad movitane. Kontekstes uçi kartuli nenas " + count + " dasruleba: " + ex
            }
            Language.SVAN_LATIN -> {
                val ex = (1..count).joinToString(",") { "sitqva$it" }
                "Svani var, lušnurišad vlaparako. Kontekstes uçi svanuri nenas " + count + " dasruleba: " + ex
            }
            // Restates the two special letters that the ABKHAZ_LATIN group notice also covers.
            Language.ABKHAZ_LATIN -> {
                val ex = (1..count).joinToString(",") { "nena$it" }
                "You are a smart keyboard assistant for Abkhaz Latin script (apsua, ab-Latn). Based on context, predict the " + count + " most likely Abkhaz word completions. ħ (U+0127) and ə (U+0259) are valid word-internal characters — include them where the target word requires them. Return only the completions, no explanations. Format: $ex"
            }
            Language.OSSETIC_LATIN -> {
                val ex = (1..count).joinToString(",") { "dzyrd$it" }
                "You are a smart keyboard assistant for Iron Ossetic Latin script (iron, os-Latn). Based on context, predict the " + count + " most likely Iron Ossetic word completions. æ (U+00E6, ae ligature) is the ONLY diacritic and appears frequently — include it where the target word requires it. Return only the completions, no explanations. Format: $ex"
            }
            // variantLabel is inserted twice, so the chosen variant appears both in the task
            // sentence and in the character-set rule.
            Language.CHINESE -> {
                val variantLabel = when (chineseVariant) {
                    ChineseVariant.SIMPLIFIED -> "简体中文"
                    ChineseVariant.TRADITIONAL -> "繁體中文"
                }
                val ex = (1..count).joinToString(",") { "词$it" }
                "你是一个智能输入法助手，专注于提供准确的${variantLabel}词语补全。根据用户已经输入的上下文，预测最可能的下一个词。所有返回的词语必须使用${variantLabel}字符。返回格式：$ex"
            }
            // ENGLISH is in neither group list, so systemPrompt returns this text unchanged.
            Language.ENGLISH -> {
                val ex = (1..count).joinToString(",") { "word$it" }
                "You are a smart input assistant focused on accurate word completion. Based on the context the user has typed, predict the most likely next words. Return format: $ex"
            }
            Language.PORTUGUESE -> {
                val ex = (1..count).joinToString(",") { "palavra$it" }
                "Você é um assistente de teclado inteligente focado em completar palavras em português com precisão. Com base no contexto digitado, preveja as palavras mais prováveis. Formato de retorno: $ex"
            }
            Language.SPANISH -> {
                val ex = (1..count).joinToString(",") { "palabra$it" }
                "Eres un asistente de teclado inteligente especializado en completar palabras en español con precisión. Basándote en el contexto escrito, predice las palabras más probables. Formato de respuesta: $ex"
            }
            // FRENCH puts a space before the colon in its format label. The example list still
            // starts right after ": ".
            Language.FRENCH -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "Vous êtes un assistant de clavier intelligent spécialisé dans la complétion précise de mots en français. En vous basant sur le contexte saisi, prédisez les mots les plus probables. Format de réponse : $ex"
            }
            Language.GERMAN -> {
                val ex = (1..count).joinToString(",") { "Wort$it" }
                "Sie sind ein intelligenter Tastaturassistent, der auf die präzise Wortvervollständigung auf Deutsch spezialisiert ist. Sagen Sie anhand des eingegebenen Kontexts die wahrscheinlichsten Wörter voraus. Antwortformat: $ex"
            }
            Language.ITALIAN -> {
                val ex = (1..count).joinToString(",") { "parola$it" }
                "Sei un assistente di tastiera intelligente specializzato nel completamento preciso delle parole in italiano. Basandoti sul contesto digitato, prevedi le parole più probabili. Formato di risposta: $ex"
            }
            Language.DUTCH -> {
                val ex = (1..count).joinToString(",") { "woord$it" }
                "U bent een intelligente toetsenbordassistent gespecialiseerd in nauwkeurige woordaanvulling in het Nederlands. Voorspel op basis van de ingevoerde context de meest waarschijnlijke woorden. Antwoordformaat: $ex"
            }
            Language.SWEDISH -> {
                val ex = (1..count).joinToString(",") { "ord$it" }
                "Du är en intelligent tangentbordsassistent specialiserad på exakt ordkomplettering på svenska. Baserat på den angivna kontexten, förutsäg de mest troliga orden. Svarsformat: $ex"
            }
            Language.NORWEGIAN -> {
                val ex = (1..count).joinToString(",") { "ord$it" }
                "Du er en intelligent tastaturassistent spesialisert på nøyaktig ordfullføring på norsk. Basert på den angitte konteksten, forutsi de mest sannsynlige ordene. Svarformat: $ex"
            }
            Language.DANISH -> {
                val ex = (1..count).joinToString(",") { "ord$it" }
                "Du er en intelligent tastaturassistent specialiseret i præcis ordfuldendelse på dansk. Baseret på den angivne kontekst, forudsig de mest sandsynlige ord. Svarformat: $ex"
            }
            Language.FINNISH -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöassistentti, joka on erikoistunut tarkkoihin suomenkielisiin täydennyksiin. Ennusta syötetyn kontekstin perusteella todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            Language.POLISH -> {
                val ex = (1..count).joinToString(",") { "słowo$it" }
                "Jesteś inteligentnym asystentem klawiatury specjalizującym się w precyzyjnym uzupełnianiu słów po polsku. Na podstawie wprowadzonego kontekstu przewiduj najbardziej prawdopodobne słowa. Format odpowiedzi: $ex"
            }
            Language.ROMANIAN -> {
                val ex = (1..count).joinToString(",") { "cuvânt$it" }
                "Ești un asistent inteligent de tastatură specializat în completarea precisă a cuvintelor în română. Pe baza contextului introdus, prezice cele mai probabile cuvinte. Format răspuns: $ex"
            }
            Language.CZECH -> {
                val ex = (1..count).joinToString(",") { "slovo$it" }
                "Jsi inteligentní klávesnicový asistent specializovaný na přesné doplňování slov v češtině. Na základě zadaného kontextu předpověz nejpravděpodobnější slova. Formát odpovědi: $ex"
            }
            Language.SLOVAK -> {
                val ex = (1..count).joinToString(",") { "slovo$it" }
                "Si inteligentný asistent klávesnice špecializovaný na presné dopĺňanie slov v slovenčine. Na základe zadaného kontextu predpovedz najpravdepodobnejšie slová. Formát odpovede: $ex"
            }
            Language.HUNGARIAN -> {
                val ex = (1..count).joinToString(",") { "szó$it" }
                "Ön egy intelligens billentyűzet-asszisztens, aki a magyar szavak pontos kiegészítésére specializálódott. A beírt kontextus alapján jósolja meg a legvalószínűbb szavakat. Válaszformátum: $ex"
            }
            Language.CROATIAN -> {
                val ex = (1..count).joinToString(",") { "riječ$it" }
                "Vi ste inteligentni asistent tipkovnice specijaliziran za precizno dovršavanje hrvatskih riječi. Na temelju unesenog konteksta predvidite najvjerojatnije riječi. Format odgovora: $ex"
            }
            Language.SERBIAN_LATIN -> {
                val ex = (1..count).joinToString(",") { "reč$it" }
                "Vi ste inteligentni asistent tastature specijalizovan za precizno dopunjavanje srpskih reči. Na osnovu unetog konteksta predvidite najverovanije reči. Format odgovora: $ex"
            }
            Language.CATALAN -> {
                val ex = (1..count).joinToString(",") { "paraula$it" }
                "Ets un assistent de teclat intel·ligent especialitzat en la completació precisa de paraules en català. Basant-te en el context introduït, prediu les paraules més probables. Format de resposta: $ex"
            }
            Language.ESTONIAN -> {
                val ex = (1..count).joinToString(",") { "sõna$it" }
                "Oled intelligentne klaviatuuriassistent, kes on spetsialiseerunud eestikeelsete sõnade täpsele täiendamisele. Sisestatud konteksti põhjal ennusta kõige tõenäolisemaid sõnu. Vastuse formaat: $ex"
            }
            Language.ICELANDIC -> {
                val ex = (1..count).joinToString(",") { "orð$it" }
                "Þú ert gáfaður lyklaborðsaðstoðarmaður sem sérhæfir sig í nákvæmri orðauppfyllingu á íslensku. Spáðu fyrir um líklegustu orðin á grundvelli innslegna samhengis. Svarsnið: $ex"
            }
            Language.LATVIAN -> {
                val ex = (1..count).joinToString(",") { "vārds$it" }
                "Tu esi intelektuāls tastatūras asistents, kas specializējas precīzā latviešu vārdu pabeigšanā. Pamatojoties uz ievadīto kontekstu, paredzēt visticamākos vārdus. Atbildes formāts: $ex"
            }
            Language.LITHUANIAN -> {
                val ex = (1..count).joinToString(",") { "žodis$it" }
                "Jūs esate išmanusis klaviatūros asistentas, specializuojantis tiksliam lietuviškų žodžių užbaigimui. Remiantis įvestu kontekstu, numatykite labiausiai tikėtinus žodžius. Atsakymo formatas: $ex"
            }
            Language.MALTESE -> {
                val ex = (1..count).joinToString(",") { "kelma$it" }
                "Inti assistent intelliġenti tat-tastiera speċjalizzat fil-kompletament preċiż ta' kliem bil-Malti. Abbażi tal-kuntest imdaħħal, ibbassar il-kliem l-aktar probabbli. Format tar-risposta: $ex"
            }
            Language.SLOVENIAN -> {
                val ex = (1..count).joinToString(",") { "beseda$it" }
                "Vi ste inteligentni asistent tipkovnice, specializiran za natančno dopolnjevanje slovenskih besed. Na podlagi vnesenega konteksta napovedujte najverjetnejše besede. Format odgovora: $ex"
            }
            Language.TURKISH -> {
                val ex = (1..count).joinToString(",") { "kelime$it" }
                "Türkçe kelime tamamlama konusunda uzmanlaşmış akıllı bir klavye asistanısınız. Girilen bağlama göre en olası kelimeleri tahmin edin. Yanıt formatı: $ex"
            }
            Language.WELSH -> {
                val ex = (1..count).joinToString(",") { "gair$it" }
                "Rydych chi'n gynorthwyydd bysellfwrdd deallus sy'n arbenigo mewn cwblhau geiriau Cymraeg yn gywir. Yn seiliedig ar y cyd-destun a nodwyd, rhagfynegwch y geiriau mwyaf tebygol. Fformat yr ateb: $ex"
            }
            Language.IRISH -> {
                val ex = (1..count).joinToString(",") { "focal$it" }
                "Is cúntóir méarchláir cliste thú atá speisialaithe i gcomhlánú focal Gaeilge go cruinn. Bunaithe ar an gcomhthéacs a iontráladh, tuar na focail is dóchúla. Formáid freagartha: $ex"
            }
            Language.ALBANIAN -> {
                val ex = (1..count).joinToString(",") { "fjalë$it" }
                "Ju jeni një asistent inteligjent tastiere i specializuar në plotësimin e saktë të fjalëve shqipe. Bazuar në kontekstin e futur, parashikoni fjalët më të mundshme. Formati i përgjigjes: $ex"
            }
            Language.GALICIAN -> {
                val ex = (1..count).joinToString(",") { "palabra$it" }
                "Es un asistente de teclado intelixente especializado na completación precisa de palabras en galego. Baseándote no contexto introducido, predí as palabras máis probables. Formato de resposta: $ex"
            }
            // This Latin-script variant names count in the prose, unlike most of the Latin-script
            // branches around it.
            Language.CRIMEAN_TATAR_LATIN -> {
                val ex = (1..count).joinToString(",") { "söz$it" }
                "Siz Kırımtatar tiline ihtisaslaşqan aqıllı klaviatura yardımcısısız. Kirilen kontekst boyunca $count söz tavsiye ediñiz. Cavap formatı: $ex"
            }
            Language.BASQUE -> {
                val ex = (1..count).joinToString(",") { "hitz$it" }
                "Hitz osatzeko adimen artifizialeko teklatuko laguntzaile bat zara, euskarazko hitzak zehaztasunez osatzeko espezializatua. Idatzitako testuinguruan oinarrituta, hitz probableenenak aurreikusi. Erantzunaren formatua: $ex"
            }
            Language.BRETON -> {
                val ex = (1..count).joinToString(",") { "ger$it" }
                "Ur skoazeller klavier fur out, spesializet e-barzh leunañ ger brezhoneg en ur feson resis. Diwar an destenn entsavet, prognozit ar gerioù ar muiañ posupl. Furmad an disteg: $ex"
            }
            Language.CORNISH -> {
                val ex = (1..count).joinToString(",") { "ger$it" }
                "Otta asystent klavier fur, spesyalys yn kewerhe ger Kernewek yn unn forden gwir. Yn-dann an kestava ow tybri, profosya an geryw moyha tebel. Furvat an responsa: $ex"
            }
            Language.FAROESE -> {
                val ex = (1..count).joinToString(",") { "orð$it" }
                "Tú ert ein intelligentari lyklaborðsassistentir, sum er serstikandi í at fullgera føroyskar orð. Grundvegis á skrivda samanhanginum, spá um tey likligastu orðini. Svarformat: $ex"
            }
            Language.SCOTS_GAELIC -> {
                val ex = (1..count).joinToString(",") { "facal$it" }
                "Is tu neach-cuideachaidh meur-chlàir tapaidh a tha sònraichte ann a bhith a' crìochnachadh fhaclan Gàidhlig gu ceart. Stèidhichte air an co-theacsa a chaidh a chlò-bhualadh, ro-innis na faclan as coltaiche. Cruth freagairt: $ex"
            }
            Language.OCCITAN -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "Sètz un assistent de teclat intelligent especializat en la completacion precisa de mots en occitan. Segon lo contèxt intrat, predisets los mots los mai probables. Format de la responsa: $ex"
            }
            Language.ARAGONESE -> {
                val ex = (1..count).joinToString(",") { "parola$it" }
                "Yes un asistient de teclau inteligent especializado en a completazión de parolas en aragonés. Basato en o contestu intrau, prevei as parolas más probables. Formato de respuesta: $ex"
            }
            Language.ASTURIAN -> {
                val ex = (1..count).joinToString(",") { "pallabra$it" }
                "Yes un asistente de tecláu intelixente especializáu na completación precisa de pallabres en asturianu. Basándote nel contestu introducíu, prediz les pallabres más probables. Formatu de respuesta: $ex"
            }
            Language.FRIULIAN -> {
                val ex = (1..count).joinToString(",") { "peraule$it" }
                "Tu sês un assistent di tastiere intelligent specializât tal completament precîs di peraulis in furlan. Basât sul contescj inserît, previôt lis peraulis plui probabilis. Formate de rispueste: $ex"
            }
            Language.LADINO -> {
                val ex = (1..count).joinToString(",") { "palavra$it" }
                "Sos un asistente de klavyado intelijente espesializado en la kompletasion presisa de palavras en ladino. Bazado en el konteksto introduzido, preve las palavras mas probables. Formato de respuesta: $ex"
            }
            Language.LIGURIAN -> {
                val ex = (1..count).joinToString(",") { "paròla$it" }
                "Ti sê un assistente de tastia inteligente specializzou into completamento de paròle ligurie. Basòu su o contèsto inserîo, prevedi e paròle ciü probabili. Formato da risposta: $ex"
            }
            Language.LOMBARD -> {
                val ex = (1..count).joinToString(",") { "paròla$it" }
                "Te seet on assistènt de tastiera inteligènt specializà nel completament de paròle lombarde. Basàt sul contèst inserì, prevèd i paròl ciü probabili. Formai de rispòsta: $ex"
            }
            Language.VENETIAN -> {
                val ex = (1..count).joinToString(",") { "paròla$it" }
                "Ti xe on assistente de tastiera inteligente specializzà nel completamento de paròle venete. Basàndote sul contesto inserì, prevedi e paròle ciù probabili. Formato de la risposta: $ex"
            }
            Language.NEAPOLITAN -> {
                val ex = (1..count).joinToString(",") { "parola$it" }
                "Si' n'assistente 'e tastiera intelligente specializzato into 'o completamiento 'e parole napulitane. Basannote 'o contestuato, previde 'e parole cchiù probabili. Formato d''a risposta: $ex"
            }
            Language.SICILIAN -> {
                val ex = (1..count).joinToString(",") { "parola$it" }
                "Si' n'assistente ri tastiera intelligenti specializzatu ntô completamentu ri paroli siciliani. Basànnoti sû cuntestù nseritu, previdi î paroli cchiù probabili. Furmatu dâ risposta: $ex"
            }
            Language.PICARD -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "T'és un assistint d'clavier inteligint spécializé dins l'conplétion d'mots picards. Basé su'l contixte insiré, prevoi les mots les pu probab. Formate d'réponse: $ex"
            }
            Language.NORMAN -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "T'és un assistant dé clavier inteligent spécialisé dins lé complétion dé mots normands. Basé sû lé contexte insèré, prévoi lés mots lés pu probab. Formate dé réponse: $ex"
            }
            Language.WALLOON -> {
                val ex = (1..count).joinToString(",") { "mot$it" }
                "T'ès on assistant d'clavier inteligint specializé dins li conplétion d'mots walons. Basé su l'contixte mètu, prévoit lès mots lès pus probåbes. Formate d'réponse: $ex"
            }
            Language.SARDINIAN -> {
                val ex = (1..count).joinToString(",") { "paràula$it" }
                "Ses un assistente de tastiera intelligente specializzadu in su completamentu de paràulas sardas. Basadu in su contestu inseridu, prevei is paràulas prus probabiles. Formato de sa risposta: $ex"
            }
            Language.CORSICAN -> {
                val ex = (1..count).joinToString(",") { "parolla$it" }
                "Sì un assistente di clavier intelligente specializatu in u compimentu di parolle corse. Basatu annantu à u cuntesttu inseritu, prevedi e parolle più probabili. Formatu di risposta: $ex"
            }
            Language.EMILIAN_ROMAGNOL -> {
                val ex = (1..count).joinToString(",") { "paròla$it" }
                "T'ét on assistent de tastiera inteligent specializà in al completament de paròle emiliâne. Basà sul contèst inserì, prevèd i paròl pió probabili. Formai de la rispòsta: $ex"
            }
            Language.AROMANIAN -> {
                val ex = (1..count).joinToString(",") { "cuvint$it" }
                "Eshti on asistent de tastaturã inteligent specializat tu completarea cuvintelor armâneshti. Bãzat pi contextul introdus, prevezi cuvintele ma probabili. Formatul di rispundiri: $ex"
            }
            Language.MIRANDESE -> {
                val ex = (1..count).joinToString(",") { "palabra$it" }
                "Yes un assistent de teclado inteligente especializado na completaçon precisa de palabras en mirandés. Basado nel contestuo introduzido, prevei las palabras mais probables. Formato de resposta: $ex"
            }
            Language.EXTREMADURAN -> {
                val ex = (1..count).joinToString(",") { "palabri$it" }
                "Yes un asistenti de teclao inteligenti especializau na completaçón de palabris estremeñas. Basau nel contestu introduziu, prevei las palabris más probables. Formatu de respuesti: $ex"
            }
            Language.LOW_GERMAN -> {
                val ex = (1..count).joinToString(",") { "Woord$it" }
                "Du büst en inteligenten Tastatur-Assistent, de sik op nedderdüütsche Wörtervervullung spezialiseert hett. Baseer di op den ingeven Kontext un sla de wahrscheinlichsten Wörter vör. Antwoortenformat: $ex"
            }
            Language.VORO -> {
                val ex = (1..count).joinToString(",") { "sõna$it" }
                "Sa olõt nutikas klaviatuuriabiline, kes om spetsialiseerunud võrukeelitsile sõnaettepanõkidele. Sisestedüd konteksti põhjal pakku kõige tõenäolisemad sõnad vällä. Vastuse formaat: $ex"
            }
            Language.UPPER_SORBIAN -> {
                val ex = (1..count).joinToString(",") { "słowo$it" }
                "Sy inteligentny tastaturoweho asistenta, kiž je so specializował na dokónčenje hornjoserbskich słowow. Na zakładźe konteksta předpołoži najbóle wěrjomne słowa. Format wotmołwy: $ex"
            }
            Language.LOWER_SORBIAN -> {
                val ex = (1..count).joinToString(",") { "słowo$it" }
                "Sy inteligentny tastaturoweho asistenta, kótaryž jo se specializował na dokóńcenje dolnoserbskich słowow. Na zakłaźe konteksta naraź nejwěcej wěrojomne słowa. Format wótegrona: $ex"
            }
            Language.KASHUBIAN -> {
                val ex = (1..count).joinToString(",") { "słowò$it" }
                "Jes inteligentnym klawiaturowym asystentem, chtëren je sã wëszpecjalizowôł w dokùńczaniú kaszëbsczich słów. Na podstawie kòntekstu zaproponuj nôbarżi prawdopòdobné słowa. Format wòdpòwiedzë: $ex"
            }
            Language.LATGALIAN -> {
                val ex = (1..count).joinToString(",") { "vuords$it" }
                "Tu esi inteliģents tastatūras asistents, kas specializējas latgaliešu vārdu pabeigšanā. Pamatojoties uz kontekstu, piedāvā visticamākos vārdus. Atbildes formāts: $ex"
            }
            Language.NORTH_FRISIAN -> {
                val ex = (1..count).joinToString(",") { "wurd$it" }
                "Du bist en intelligenten tastatur-assistent, diar sik üp't ferguken faan nordfriisk wuurder spezialisiert haa. Üp basis faan't kontext slaa de wiasenskaaplaakste wuurder fuar. Antwurt-format: $ex"
            }
            Language.MEGLENO_ROMANIAN -> {
                val ex = (1..count).joinToString(",") { "cuvânt$it" }
                "Ești un asistent inteligent de tastatură, specializat în completarea cuvintelor mglénorâmâne. Pe baza contextului, propune cele mai probabile cuvinte. Formatul răspunsului: $ex"
            }
            Language.RUSYN -> {
                val ex = (1..count).joinToString(",") { "slovo$it" }
                "Si intelligentni asistent za tipkovnicu, specializovani za rusnatski slova. Na osnovu kontekstu, predloži najverujatnejši slova. Format odguvoru: $ex"
            }
            // ZAZAKI reuses "kelime" as its placeholder stem, the same as TURKISH.
            Language.ZAZAKI -> {
                val ex = (1..count).joinToString(",") { "kelime$it" }
                "Tu zazaca klavye asistani ya. Kontekst pirsenge, zazayine mıktebi teklif ke. Formata cewabi: $ex"
            }
            Language.LIVONIAN -> {
                val ex = (1..count).joinToString(",") { "sõna$it" }
                "Sa oled intelligentne klaviatuuriassistent, kes on spetsialiseerunud liivi sõnade täiendamisele. Konteksti põhjal soovita tõenäolisemaid sõnu. Vastuse formaat: $ex"
            }
            // INGRIAN, MEANKIELI, KARELIAN, LIVVI_KARELIAN, VEPS and LUDIC share one system
            // sentence, differing only in the language name.
            Language.INGRIAN -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut inkeroisten sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            Language.KVEN -> {
                val ex = (1..count).joinToString(",") { "ord$it" }
                "Du er en smart tastaturassistent spesialisert på kvenske ord. Basert på konteksten, foreslå de mest sannsynlige ordene. Svarformat: $ex"
            }
            Language.MEANKIELI -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut meänkielen sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            Language.KARELIAN -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut karjalan sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            Language.LIVVI_KARELIAN -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut livvin karjalan sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            Language.VEPS -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut vepsän sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
            Language.LUDIC -> {
                val ex = (1..count).joinToString(",") { "sana$it" }
                "Olet älykäs näppäimistöavustaja, joka on erikoistunut lyydin sanojen täydentämiseen. Kontekstin perusteella ehdota todennäköisimmät sanat. Vastausmuoto: $ex"
            }
        }
    }

    /**
     * The parameter maxSuggestions shadows the field of the same name, so the default has to read
     * the field through this.
     */
    private fun parseResponse(responseBody: String, maxSuggestions: Int = this.maxSuggestions): List<String> {
        return try {
            // Only the first choice's message content is used. getJSONArray, getJSONObject and
            // getString throw on missing or mistyped fields, and the catch below turns any such
            // error into an empty list.
            val choices = JSONObject(responseBody).getJSONArray("choices")
            if (choices.length() == 0) return emptyList()
            val content = choices.getJSONObject(0).getJSONObject("message").getString("content")

            // Splits on the ASCII comma, the full-width comma and the ideographic enumeration
            // comma, then trims and drops blanks. "apple, apply，应用、" with limit 5 gives ["apple",
            // "apply", "应用"]; with limit 2 it gives ["apple", "apply"].
            content.split(",", "，", "、")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .take(maxSuggestions)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Cleans old entries from the cache
     */
    private fun cleanCache() {
        // Uses >= so that it removes exactly the entries the < check on read treats as stale. At
        // an age of exactly 30_000 ms an entry is both unserved and removable.
        val now = System.currentTimeMillis()
        suggestionCache.entries.removeIf { (_, entry) ->
            now - entry.timestamp >= cacheTimeoutMs
        }
    }

    /**
     * Clears the suggestion cache
     */
    fun clearCache() {
        // Removes word, T9 and pinyin entries alike. Unlike turning isEnabled off, it leaves
        // cachedResponseFallback untouched.
        suggestionCache.clear()
    }

    /**
     * Get LLM-powered Chinese T9 suggestions for pinyin input
     * Uses pinyin candidates + LLM for final characters
     *
     * **T9 输入说明：**
     * - T9 输入通常是拼音的前缀部分，不一定是完整拼音
     * - 例如：输入 "94" 可能是 "xi"(习/西)、"xiang"(想)、"xiao"(小)、"you"(有) 等的开头
     * - LLM 会根据上下文预测用户最可能想要的词语，即使拼音尚未输入完整
     * - LLM 使用这些候选拼音和上下文来预测最可能的中文词语
     *
     * @param t9Digits T9 输入数字（如 "94"），可能是某些拼音的前缀
     * @param pinyinCandidates 拼音候选列表（提供给 LLM 参考）
     * @param context 上下文（已输入的中文）
     * @return 中文词语建议列表
     */
    suspend fun getT9ChineseSuggestions(
        t9Digits: String,
        pinyinCandidates: List<String>,
        context: String
    ): List<String> = withContext(Dispatchers.IO) {
        // Early return checks
        if (!isEnabled || t9Digits.isEmpty()) {
            // Returns before any cache lookup or network call. A disabled instance and an empty
            // digit string behave the same way.
            return@withContext emptyList()
        }

        // Check cache first (BEFORE circuit breaker)
        val cacheKey = "T9:${context}:${t9Digits}"
        // The key leaves out pinyinCandidates. The same context and digits therefore reuse a
        // cached list for 30 seconds even if the candidates have changed.
        val cached = suggestionCache[cacheKey]
        if (cached != null && System.currentTimeMillis() - cached.timestamp < cacheTimeoutMs) {
            // A stale entry is not removed; it is only skipped, and a successful fetch below
            // replaces it.
            return@withContext cached.suggestions
        }

        // Get API key
        val apiKey = apiKeyStorage.retrieve(provider.getKeyType())
        if (apiKey == null) {
            // Unlike getSuggestions, this path has no fallback provider. A missing key yields an
            // empty list, which the log text describes as the cue to use local candidates.
            if (BuildConfig.DEBUG) Log.d(TAG, "No API key configured for T9 - using local candidates")
            return@withContext emptyList()
        }

        // Use circuit breaker for LLM call: fallback first, then the fetch that caches its result
        return@withContext t9CircuitBreaker.execute(
            {
                // Circuit breaker triggered - return empty
                if (BuildConfig.DEBUG) Log.w(TAG, "T9 LLM circuit breaker triggered for ${t9Digits.length} digits, ${pinyinCandidates.size} candidates, context length ${context.length}. Using local candidates")
                // The fallback caches nothing, so nothing from a refused or failed call reaches
                // suggestionCache, and the next call tries the network again.
                emptyList()
            },
            {
                // Failures inside the fetch are thrown from executeWithRetry, so only a real 2xx
                // outcome reaches the cache line below.
                val suggestions = fetchT9ChineseSuggestions(t9Digits, pinyinCandidates, context, apiKey)
                // An empty model reply is cached as well and suppresses new T9 requests for the
                // same key for 30 seconds.
                suggestionCache[cacheKey] = CacheEntry(suggestions, System.currentTimeMillis())
                suggestions
            }
        )
    }

    /**
     * Internal method to fetch T9 suggestions from LLM API
     */
    private suspend fun fetchT9ChineseSuggestions(
        t9Digits: String,
        pinyinCandidates: List<String>,
        context: String,
        apiKey: String
    ): List<String> {
        // Get T9 key mapping for context
        val t9Explanation = t9Digits.mapNotNull { digit ->
            t9Map[digit]?.let { letters -> "$digit=$letters" }
        }.joinToString(", ")

        // 构建拼音候选描述
        val pinyinDescription = if (pinyinCandidates.isNotEmpty()) {
            // 最多提供 10 个候选给 LLM
            pinyinCandidates.take(10).joinToString(", ")
        } else {
            "根据T9规则推断"
        }

        // The user prompt is built in a fixed order: an optional context line, then the digits,
        // then their letter mapping, then an optional candidate line, a blank line, the
        // prefix-matching reminder and finally the request.
        val prompt = buildString {
            if (context.isNotEmpty()) {
                append("已输入的中文：\"$context\"\n")
            }

            // The digits are quoted exactly as typed, including any 0 or 1 that t9Explanation left
            // out.
            append("T9数字键输入：\"$t9Digits\"\n")
            append("T9映射：$t9Explanation\n")

            // The candidate line is added only when candidates exist. With an empty list, the
            // model sees only the digits and the mapping.
            if (pinyinCandidates.isNotEmpty()) {
                append("完整匹配的拼音：$pinyinDescription\n")
            }

            // Add explicit instruction about T9 prefix matching
            append("\n")
            // This reminder repeats the prefix-matching example from the system prompt, so both
            // messages stress that the digits may be only part of a syllable.
            append("重要：T9输入可能是拼音的前缀部分！例如：\"94\"不仅可能是\"xi\"或\"yi\"，还可能是\"xiang\"(想)、\"xiao\"(小)、\"you\"(有)等词的开头。\n\n")

            // Ask for context-based suggestions
            append("请根据上下文语境，给出最可能的")
            // Uses the maxSuggestions field (5) rather than a parameter, and executeWithRetry
            // below is called with its default. The T9 path therefore always asks for, and keeps,
            // at most 5 words.
            append("$maxSuggestions")
            append("个中文词语。")
            append("优先考虑上下文中最合理的词语，拼音可以是T9输入的完整匹配或前缀匹配。")
            append("用逗号分隔，只返回中文词语，不要解释。")
        }

        // The mapping in this text is written out by hand and must agree with t9Map. The answer
        // format lists five slots, matching maxSuggestions.
        val systemPrompt = """你是一个智能中文T9输入法助手。用户使用T9九宫格键盘输入拼音。
T9键盘映射：2=abc, 3=def, 4=ghi, 5=jkl, 6=mno, 7=pqrs, 8=tuv, 9=wxyz

关键理解：用户输入的T9数字通常是拼音的【前缀】，不一定是完整拼音。
例如：用户输入"94"，可能正在输入：
- xi(习), yi(一) - 完整匹配
- xiang(想), xiao(小), xie(写) - 前缀匹配(94+后续数字)
- you(有), yao(要) - 前缀匹配

根据上下文预测用户最可能想要的词语，即使拼音尚未输入完整。
返回格式：词1,词2,词3,词4,词5"""

        val messages = JSONArray().apply {
            put(JSONObject().apply {
                put("role", "system")
                put("content", systemPrompt)
            })
            put(JSONObject().apply {
                put("role", "user")
                put("content", prompt)
            })
        }

        // Same token limit, temperature and reasoning_effort as the word-suggestion request, so
        // the two kinds of calls differ only in their messages.
        val request = buildLlmRequest(
            apiKey = apiKey,
            messages = messages,
            maxTokens = 100,
            temperature = 0.3,
            reasoningEffort = "none"
        )

        // Debug logging for T9 LLM request
        if (debugLoggingEnabled) {
            if (BuildConfig.DEBUG) Log.d(TAG, "=== T9 LLM Request ===")
            if (BuildConfig.DEBUG) Log.d(TAG, "T9 Digits: $t9Digits")
            // Only masked context and masked candidates reach the log, along with counts and
            // lengths. The digits are logged as typed.
            if (BuildConfig.DEBUG) Log.d(TAG, "Context: '${LLMAutocomplete.maskSensitiveData(context)}'")
            if (BuildConfig.DEBUG) Log.d(TAG, "Pinyin candidates: ${pinyinCandidates.map { LLMAutocomplete.maskSensitiveData(it, 1) }}")
            if (BuildConfig.DEBUG) Log.d(TAG, "Prompt length: ${prompt.length} chars")
        }

        // Retries and backoff work as for word suggestions. Final failures are thrown up to
        // t9CircuitBreaker in getT9ChineseSuggestions.
        val suggestions = executeWithRetry(request)

        // Debug logging for T9 LLM response
        if (debugLoggingEnabled) {
            if (BuildConfig.DEBUG) Log.d(TAG, "=== T9 LLM Response ===")
            if (BuildConfig.DEBUG) Log.d(TAG, "Suggestions count: ${suggestions.size}")
        }

        return suggestions
    }

    /**
     * Returns tone-numbered pinyin for text, or null when disabled, given empty text, without a
     * key, or on failure. Unlike the suggestion paths it has no circuit breaker and makes one
     * attempt per call.
     */
    suspend fun getPinyinForText(text: String): String? {
        return withContext(Dispatchers.IO) {
            if (!isEnabled) return@withContext null

            if (text.isEmpty()) {
                return@withContext null
            }

            // Check cache first
            val cacheKey = "pinyin:$text"
            suggestionCache[cacheKey]?.let { entry ->
                if (System.currentTimeMillis() - entry.timestamp < cacheTimeoutMs) {
                    // Pinyin is cached as a one-element list, so firstOrNull recovers the string.
                    return@withContext entry.suggestions.firstOrNull()
                }
            }

            // A missing key gives null, just like every other failure here, so the caller cannot
            // tell these cases apart.
            val apiKey = apiKeyStorage.retrieve(provider.getKeyType())
            if (apiKey == null) {
                return@withContext null
            }

            // fetchPinyinForText already catches its own exceptions. This outer catch is a second
            // guard, so the method ends with null rather than an exception.
            try {
                val pinyin = fetchPinyinForText(text, apiKey)
                // Only successes are cached, so a failed or rejected conversion is requested again
                // on the next call.
                if (pinyin != null) {
                    // Cache the result
                    suggestionCache[cacheKey] = CacheEntry(
                        listOf(pinyin),
                        System.currentTimeMillis()
                    )
                }
                pinyin
            } catch (e: Exception) {
                if (BuildConfig.DEBUG) Log.d("LLMAutocomplete", "Failed to get pinyin from LLM: ${e.message}")
                null
            }
        }
    }

    /**
     * Not a suspend function. Its blocking execute call relies on the caller having already
     * switched to Dispatchers.IO.
     */
    private fun fetchPinyinForText(text: String, apiKey: String): String? {
        // The prompt asks for tone digits 1 to 5 and syllables joined without spaces. That is the
        // shape parsePinyinResponse accepts, so the two must change together.
        val pinyinSystemPrompt = """你是汉语拼音转换专家。将中文文本转换为带声调数字的拼音。规则：
- 声调标注：1=阴平，2=阳平，3=上声，4=去声，5=轻声
- 正确处理多音字（根据上下文选择正确读音，例如"说"在"你说什么"中读shuo1不是shui4）
- 输出格式：所有音节直接拼接，不含空格（例如："你好"→"ni3hao3"）
- 非汉字字符直接跳过不转换
- 只返回拼音结果，不要任何解释
示例："你说什么"→"ni3shuo1shen2me5"，"说话"→"shuo1hua4""""

        val messagesArray = org.json.JSONArray()
        messagesArray.put(org.json.JSONObject().apply {
            put("role", "system")
            put("content", pinyinSystemPrompt)
        })
        messagesArray.put(org.json.JSONObject().apply {
            put("role", "user")
            put("content", "将以下中文转换为拼音：\"$text\"")
        })

        // Allows up to 200 tokens, since a long text can need many syllables, and uses a low
        // temperature of 0.1. No reasoning_effort field is sent.
        val request = buildLlmRequest(apiKey, messagesArray, maxTokens = 200, temperature = 0.1)

        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    // Any non-2xx status gives null at once, with no retry and no distinction
                    // between status codes.
                    return null
                }

                val body = response.body?.string() ?: return null
                // A 2xx body that fails validation in parsePinyinResponse also ends as null and is
                // therefore not cached.
                return parsePinyinResponse(body)
            }
        } catch (e: Exception) {
            if (BuildConfig.DEBUG) Log.d("LLMAutocomplete", "Pinyin fetch failed: ${e.message}")
            return null
        }
    }

    /**
     * Blank or disabled input comes back as the original, untrimmed text. Otherwise the trimmed
     * text is sent. Unlike the other public calls, a missing key and network or HTTP failures are
     * thrown to the caller instead of becoming an empty result.
     */
    suspend fun translate(text: String, targetLanguage: TranslationLanguage): String {
        return withContext(Dispatchers.IO) {
            if (!isEnabled) return@withContext text

            val trimmed = text.trim()
            // For example, "   " is returned as "   " without any request being made.
            if (trimmed.isEmpty()) return@withContext text

            val apiKey = apiKeyStorage.retrieve(provider.getKeyType())
                ?: throw IllegalStateException("No API key configured for translation")

            // Single attempt with no breaker and no cache, so each call costs one request.
            fetchTranslation(trimmed, targetLanguage, apiKey)
        }
    }

    /**
     * Blocking like fetchPinyinForText, and it relies on translate having switched to
     * Dispatchers.IO.
     */
    private fun fetchTranslation(text: String, targetLanguage: TranslationLanguage, apiKey: String): String {
        val messagesArray = org.json.JSONArray()
        messagesArray.put(org.json.JSONObject().apply {
            put("role", "system")
            // The whole instruction comes from targetLanguage.promptInstruction. The user text is
            // sent as the only user message, without any wrapping.
            put("content", targetLanguage.promptInstruction)
        })
        messagesArray.put(org.json.JSONObject().apply {
            put("role", "user")
            put("content", text)
        })

        // Allows up to 500 tokens, more than any other request here, since a translation can be as
        // long as the input.
        val request = buildLlmRequest(apiKey, messagesArray, maxTokens = 500, temperature = 0.3)

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // Thrown as IOException with the status code. translate passes it on to its
                // caller.
                throw IOException("Translation API error: ${response.code}")
            }

            val body = response.body?.string() ?: throw IOException("Empty response body")
            // A reply that is unparsable or blank falls back to text, which is the trimmed input.
            // The caller then receives the same thing as for a translation identical to its input.
            return parseTranslationResponse(body) ?: text
        }
    }

    /**
     * Returns the first choice's trimmed content, or null for no choices, blank content or any
     * parse error.
     */
    private fun parseTranslationResponse(responseBody: String): String? {
        return try {
            val json = org.json.JSONObject(responseBody)
            val choices = json.getJSONArray("choices")
            if (choices.length() == 0) return null
            val translation = choices.getJSONObject(0)
                .getJSONObject("message")
                .getString("content")
                .trim()
            translation.ifEmpty { null }
        } catch (e: Exception) {
            null
        }
    }

    private fun parsePinyinResponse(responseBody: String): String? {
        return try {
            val json = org.json.JSONObject(responseBody)
            val choices = json.getJSONArray("choices")
            if (choices.length() == 0) return null

            // Normalization runs before validation. A reply of "\"Ni3 Hao3\"" becomes "ni3hao3",
            // and lowercase() lets upper-case letters pass the checks below.
            val pinyin = choices.getJSONObject(0)
                .getJSONObject("message")
                .getString("content")
                .trim()
                .replace(" ", "") // Remove spaces
                .replace("\"", "") // Remove quotes if present
                .lowercase()

            // Basic validation - ensure it's actually pinyin
            // Accept any combination of valid pinyin characters (a-z and 1-5)
            if (pinyin.isEmpty()) {
                return null
            }

            // Check if it contains valid pinyin characters
            val hasValidChars = pinyin.all { it in 'a'..'z' || it in '1'..'5' }
            // Requires at least one letter, so a digits-only reply such as "35" is rejected.
            val hasLetters = pinyin.any { it in 'a'..'z' }

            if (!hasValidChars || !hasLetters) {
                return null
            }

            pinyin
        } catch (e: Exception) {
            null
        }
    }
}
