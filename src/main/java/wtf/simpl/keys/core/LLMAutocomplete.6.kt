package wtf.simpl.keys.core

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import wtf.simpl.keys.BuildConfig
import java.util.concurrent.ConcurrentHashMap

// Part 6 of 7 of the LLMAutocomplete class: response parsing, cache cleanup, and the T9 Chinese
// suggestion path with its LLM request.
// Members of the class used here but declared in other parts:
//   fun isEnabled(): Boolean
//   fun buildLlmRequest(apiKey: String, messages: JSONArray, maxTokens: Int, temperature: Double, reasoningEffort: String): Request
//   suspend fun executeWithRetry(request: Request, <defaulted retry argument>): List<String>
//   fun systemPromptBase(language: Language, chineseVariant: ChineseVariant, count: Int = maxSuggestions): String
//   class CacheEntry(suggestions: List<String>, timestamp: Long)
//   Companion.maskSensitiveData(text: String, <defaulted visible-length argument>): String

/**
 * LLM-powered autocomplete that provides text suggestions.
 *
 * Features:
 * - English word predictions based on context
 * - Chinese T9 pinyin predictions with context awareness
 */
class LLMAutocomplete {
    companion object {
        private const val TAG = "LLMAutocomplete"

        private var debugLoggingEnabled = false
    }
    private val provider = APIProvider.OPENROUTER
    private val apiKeyStorage = ApiKeyStorage()
    @Volatile
    private var isEnabled: Boolean = false
    private val suggestionCache = ConcurrentHashMap<String, CacheEntry>()
    private val cacheTimeoutMs = 10000L // 10 seconds
    private val maxSuggestions = 5

    // Circuit breaker for T9 LLM suggestions
    private val t9CircuitBreaker = CircuitBreaker<List<String>>(
        timeoutMs = 5000L,
        failureThreshold = 3,
        resetTimeoutMs = 30_000L
    )

    // T9 digit to letters mapping
    private val t9Map = mapOf(
        '2' to "abc",
        '3' to "def",
        '4' to "ghi",
        '5' to "jkl",
        '6' to "mno",
        '7' to "pqrs",
        '8' to "tuv",
        '9' to "wxyz"
    )

    private fun parseResponse(responseBody: String, maxSuggestions: Int = this.maxSuggestions): List<String> {
        return try {
            val choices = JSONObject(responseBody).getJSONArray("choices")
            // An empty choices array yields no suggestions rather than an index error; malformed
            // JSON or missing fields are caught below and also give an empty list.
            if (choices.length() == 0) return emptyList()
            val content = choices.getJSONObject(0).getJSONObject("message").getString("content")

            // Splits on ASCII comma, full-width comma and the enumeration comma, since Chinese
            // output may use any of them; "想，小、有" yields three words.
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
        val now = System.currentTimeMillis()
        // Uses the same boundary as the lookup: an entry aged exactly cacheTimeoutMs is treated as
        // expired in both places.
        suggestionCache.entries.removeIf { (_, entry) ->
            now - entry.timestamp >= cacheTimeoutMs
        }
    }

    /**
     * Clears the suggestion cache
     */
    fun clearCache() {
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
        if (!isEnabled() || t9Digits.isEmpty()) {
            return@withContext emptyList()
        }

        // Check cache first (BEFORE circuit breaker)
        val cacheKey = "T9:${context}:${t9Digits}"
        val cached = suggestionCache[cacheKey]
        if (cached != null && System.currentTimeMillis() - cached.timestamp < cacheTimeoutMs) {
            return@withContext cached.suggestions
        }

        // Get API key
        val apiKey = apiKeyStorage.retrieve(provider.getKeyType())
        // A missing key returns empty without touching the breaker, so an unconfigured key never
        // trips it.
        if (apiKey == null) {
            if (BuildConfig.DEBUG) Log.d(TAG, "No API key configured for T9 - using local candidates")
            return@withContext emptyList()
        }

        // Use circuit breaker for LLM call: fallback first, then the fetch that caches its result
        return@withContext t9CircuitBreaker.execute(
            {
                // Circuit breaker triggered - return empty
                if (BuildConfig.DEBUG) Log.w(TAG, "T9 LLM circuit breaker triggered for ${t9Digits.length} digits, ${pinyinCandidates.size} candidates, context length ${context.length}. Using local candidates")
                emptyList()
            },
            {
                val suggestions = fetchT9ChineseSuggestions(t9Digits, pinyinCandidates, context, apiKey)
                // Only results of the fetch branch are cached; the fallback's empty list is not,
                // so a retry after the breaker resets can still reach the LLM. An empty LLM result
                // is cached like any other and suppresses requests for that key for up to 10
                // seconds.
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
            val displayCandidates = pinyinCandidates.take(10)
            displayCandidates.joinToString(", ")
        } else {
            "根据T9规则推断"
        }

        val prompt = buildString {
            if (context.isNotEmpty()) {
                append("已输入的中文：\"$context\"\n")
            }

            append("T9数字键输入：\"$t9Digits\"\n")
            append("T9映射：$t9Explanation\n")

            // The candidate line is omitted when the list is empty; pinyinDescription's fallback
            // text is then never used in the prompt.
            if (pinyinCandidates.isNotEmpty()) {
                append("完整匹配的拼音：$pinyinDescription\n")
            }

            // Add explicit instruction about T9 prefix matching
            append("\n")
            append("重要：T9输入可能是拼音的前缀部分！例如：\"94\"不仅可能是\"xi\"或\"yi\"，还可能是\"xiang\"(想)、\"xiao\"(小)、\"you\"(有)等词的开头。\n\n")

            // Ask for context-based suggestions
            append("请根据上下文语境，给出最可能的")
            // The requested count follows maxSuggestions, while the system prompt's example format
            // shows five words; changing maxSuggestions makes the two disagree.
            append("$maxSuggestions")
            append("个中文词语。")
            append("优先考虑上下文中最合理的词语，拼音可以是T9输入的完整匹配或前缀匹配。")
            append("用逗号分隔，只返回中文词语，不要解释。")
        }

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

        // Low temperature and no reasoning keep output short and deterministic; 100 tokens is
        // enough for a handful of comma-separated words.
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
            // Context and candidates are masked before logging so typed text is not written to the
            // log in full.
            if (BuildConfig.DEBUG) Log.d(TAG, "Context: '${LLMAutocomplete.maskSensitiveData(context)}'")
            if (BuildConfig.DEBUG) Log.d(TAG, "Pinyin candidates: ${pinyinCandidates.map { LLMAutocomplete.maskSensitiveData(it, 1) }}")
            if (BuildConfig.DEBUG) Log.d(TAG, "Prompt length: ${prompt.length} chars")
        }

        val suggestions = executeWithRetry(request)

        // Debug logging for T9 LLM response
        if (debugLoggingEnabled) {
            if (BuildConfig.DEBUG) Log.d(TAG, "=== T9 LLM Response ===")
            if (BuildConfig.DEBUG) Log.d(TAG, "Suggestions count: ${suggestions.size}")
        }

        return suggestions
    }

}
