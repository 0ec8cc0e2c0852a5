package wtf.simpl.keys.core

import android.util.Log
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import wtf.simpl.keys.BuildConfig

class LLMAutocomplete(
    private val provider: APIProvider,
    private val apiKeyStorage: ApiKeyStorage,
    private val client: OkHttpClient,
    private val cacheTimeoutMs: Long
) {

    @Volatile
    private var isEnabled: Boolean = false

    private val suggestionCache = ConcurrentHashMap<String, CacheEntry>()

    data class CacheEntry(
        val suggestions: List<String>,
        val timestamp: Long
    )

    companion object {
        // Debug flag - set to true to enable detailed logging for troubleshooting
        var debugLoggingEnabled = false;

        private fun maskSensitiveData(data: String, visibleChars: Int = 2): String {
            // With the default of 2, a value of 4 characters or fewer is fully starred; "abcdefg"
            // becomes "ab***fg".
            if (data.length <= visibleChars * 2) return "*".repeat(data.length)
            val prefix = data.take(visibleChars)
            val suffix = data.takeLast(visibleChars)
            val masked = "*".repeat(data.length - visibleChars * 2)
            return "$prefix$masked$suffix"
        }

    }

    /**
     * Returns null when disabled, for empty input, without a stored key, or on any failure.
     */
    suspend fun getPinyinForText(text: String): String? {
        return withContext(Dispatchers.IO) {
            if (!isEnabled()) return@withContext null

            if (text.isEmpty()) {
                return@withContext null
            }

            // Check cache first
            val cacheKey = "pinyin:$text"
            // A stale entry is not removed here; it stays until a successful fetch overwrites it,
            // and a failed fetch leaves it in place.
            suggestionCache[cacheKey]?.let { entry ->
                if (System.currentTimeMillis() - entry.timestamp < cacheTimeoutMs) {
                    // Pinyin entries always hold exactly one suggestion, so the first element is
                    // the whole result.
                    return@withContext entry.suggestions.firstOrNull()
                }
            }

            val apiKey = apiKeyStorage.retrieve(provider.keyType)
            if (apiKey == null) {
                return@withContext null
            }

            try {
                val pinyin = fetchPinyinForText(text, apiKey)
                // Null results are never cached, so a failing or rejected text is fetched again on
                // every call.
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

    private fun fetchPinyinForText(text: String, apiKey: String): String? {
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

        // A low temperature keeps the conversion close to deterministic, which suits the strict
        // format that parsePinyinResponse checks.
        val request = buildLlmRequest(apiKey, messagesArray, maxTokens = 200, temperature = 0.1)

        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    return null
                }

                // The body can be read only once, so it is read as a string and handed to the
                // parser.
                val body = response.body?.string() ?: return null
                return parsePinyinResponse(body)
            }
        } catch (e: Exception) {
            if (BuildConfig.DEBUG) Log.d("LLMAutocomplete", "Pinyin fetch failed: ${e.message}")
            return null
        }
    }

    /**
     * Returns the input unchanged when disabled or blank; network and HTTP failures propagate as
     * exceptions.
     */
    suspend fun translate(text: String, targetLanguage: TranslationLanguage): String {
        return withContext(Dispatchers.IO) {
            if (!isEnabled()) return@withContext text

            // The original text is returned untouched when it is blank, but a non-blank text is
            // sent trimmed, so its surrounding whitespace is not carried into the translation.
            val trimmed = text.trim()
            if (trimmed.isEmpty()) return@withContext text

            // Unlike getPinyinForText, a missing key is raised as an error instead of returning a
            // fallback.
            val apiKey = apiKeyStorage.retrieve(provider.keyType)
                ?: throw IllegalStateException("No API key configured for translation")

            fetchTranslation(trimmed, targetLanguage, apiKey)
        }
    }

    private fun fetchTranslation(text: String, targetLanguage: TranslationLanguage, apiKey: String): String {
        val messagesArray = org.json.JSONArray()
        messagesArray.put(org.json.JSONObject().apply {
            put("role", "system")
            put("content", targetLanguage.promptInstruction)
        })
        messagesArray.put(org.json.JSONObject().apply {
            put("role", "user")
            put("content", text)
        })

        val request = buildLlmRequest(apiKey, messagesArray, maxTokens = 500, temperature = 0.3)

        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("Translation API error: ${response.code}")
            }

            val body = response.body?.string() ?: throw IOException("Empty response body")
            // An unreadable, choice-less or blank reply falls back to the untrimmed input, so
            // callers get their own text back instead of an error; only HTTP failures and a
            // missing body throw.
            return parseTranslationResponse(body) ?: text
        }
    }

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
            // A string of digits alone would pass the character check, so at least one letter is
            // also required.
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
