package wtf.simpl.keys.core

import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONArray
import org.json.JSONObject

/**
 * Curated cloud-hosted snippet marketplace.
 *
 * Fetches community-contributed snippets from the API server.
 * All calls are gated behind [FeatureFlags.Feature.SNIPPET_MARKETPLACE] and require bearer auth.
 *
 * Fetching and submitting require internet + auth token. Snippets are only uploaded
 * through explicit calls to [submitSnippet].
 */
class SnippetMarketplaceEngine(
    private val serverUrl: String,
    private val apiKey: String?,
    private val isFlagEnabled: () -> Boolean = { FeatureFlags.isEnabled(FeatureFlags.Feature.SNIPPET_MARKETPLACE) }
) {
    // Limit and length bounds applied on the client before any request is made.
    private val DEFAULT_LIMIT = 20
    private val MAX_LIMIT = 100
    private val MAX_ABBREVIATION_LENGTH = 50
    private val MAX_EXPANSION_LENGTH = 2000
    private val MAX_TITLE_LENGTH = 100

    /**
     * Fetch snippets from the marketplace.
     *
     * @param category Optional filter by [MarketplaceCategory]
     * @param language Optional filter by language code (e.g., "en", "fr")
     * @param limit Maximum number of snippets to return (default 20, clamped to 1..100)
     * @return List of normalized [MarketplaceSnippet] values
     * @throws SnippetMarketplaceError if feature disabled, unauthenticated, or network error
     */
    fun fetchSnippets(
        category: MarketplaceCategory? = null,
        language: String? = null,
        limit: Int = DEFAULT_LIMIT
    ): List<MarketplaceSnippet> {
        // The flag is re-read on every call, so toggling it takes effect without rebuilding the
        // engine. It is checked before auth, so a disabled feature reports FeatureDisabled even
        // without a key.
        if (!isFlagEnabled()) {
            throw SnippetMarketplaceError.FeatureDisabled
        }

        // Copying the property into a local lets the null/empty check smart-cast it. A null or
        // empty key fails here, before any connection is opened.
        val token = apiKey
        if (token.isNullOrEmpty()) {
            throw SnippetMarketplaceError.NotAuthenticated
        }

        // Out-of-range limits are clamped rather than rejected. A limit of 0 or less becomes 1,
        // and 500 becomes 100.
        val clampedLimit = limit.coerceIn(1, MAX_LIMIT)

        // Build query string
        val queryParams = mutableListOf("limit=$clampedLimit")
        if (category != null) {
            queryParams.add("category=${category.key}")
        }
        if (language != null) {
            // The language is URL-encoded, while the category key is inserted as-is.
            queryParams.add("lang=${java.net.URLEncoder.encode(language, "UTF-8")}")
        }

        val queryString = queryParams.joinToString("&")
        val url = URL("$serverUrl/v1/marketplace/snippets?$queryString")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "GET"
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.connectTimeout = 10000
        connection.readTimeout = 10000

        return try {
            connection.connect()
            // Only 200 counts as success here. Any other code, including other 2xx codes, goes to
            // the error branch.
            val statusCode = connection.responseCode

            if (statusCode == 200) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val snippetsArray = try {
                    JSONObject(response).getJSONArray("snippets")
                } catch (e: Exception) {
                    throw SnippetMarketplaceError.NetworkError("invalid response body")
                }
                parseSnippetList(snippetsArray)
            } else {
                // errorStream can be null, for example when there is no body. An empty string then
                // fails JSON parsing and leaves the "status N" message in place.
                val errorBody = connection.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
                var errorMessage = "status $statusCode"
                try {
                    val errorJson = JSONObject(errorBody)
                    errorMessage = errorJson.getString("error")
                } catch (_: Exception) {}
                throw SnippetMarketplaceError.NetworkError(errorMessage)
            }
        } finally {
            // Disconnect runs in finally, so the connection is released on success and on every
            // thrown error.
            connection.disconnect()
        }
    }

    /**
     * Submit a new snippet to the marketplace.
     *
     * @param abbreviation The abbreviation to trigger the snippet (required)
     * @param expansion The expanded text (required)
     * @param title Optional display title (defaults to empty)
     * @param category [MarketplaceCategory] (defaults to GENERAL)
     * @param language Language code (defaults to "en")
     * @return [MarketplaceSubmitResult] containing the uploaded snippet's ID and status
     * @throws SnippetMarketplaceError if feature disabled, unauthenticated, content rejected, or network error
     */
    fun submitSnippet(
        abbreviation: String,
        expansion: String,
        title: String = "",
        category: MarketplaceCategory = MarketplaceCategory.GENERAL,
        language: String = "en"
    ): MarketplaceSubmitResult {
        if (!isFlagEnabled()) {
            throw SnippetMarketplaceError.FeatureDisabled
        }

        val token = apiKey
        if (token.isNullOrEmpty()) {
            throw SnippetMarketplaceError.NotAuthenticated
        }

        // Client-side length validation
        if (abbreviation.length > MAX_ABBREVIATION_LENGTH ||
            expansion.length > MAX_EXPANSION_LENGTH ||
            title.length > MAX_TITLE_LENGTH
        ) {
            throw SnippetMarketplaceError.ContentRejected
        }

        // Basic NSFW / spam filter
        if (!passesClientContentFilter(abbreviation, expansion, title)) {
            throw SnippetMarketplaceError.ContentRejected
        }

        // The category is sent by its key. The title is sent even when empty.
        val payload = JSONObject()
            .put("abbreviation", abbreviation)
            .put("expansion", expansion)
            .put("title", title)
            .put("category", category.key)
            .put("language", language)
            .toString()
            .toByteArray(Charsets.UTF_8)

        val url = URL("$serverUrl/v1/marketplace/snippets")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        connection.connectTimeout = 10000
        connection.readTimeout = 10000

        return try {
            // Writing the body opens the connection implicitly, so no connect() call is needed
            // before reading responseCode.
            connection.outputStream.use { it.write(payload) }
            val statusCode = connection.responseCode

            // Creation succeeds only on 201. A 200 is treated as an error.
            if (statusCode == 201) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val json = try {
                    JSONObject(response)
                } catch (e: Exception) {
                    throw SnippetMarketplaceError.NetworkError("invalid response body")
                }
                // Both id and status must be present and non-empty, or the submission is reported
                // as a network error.
                val id = json.optString("id").takeIf { it.isNotEmpty() }
                    ?: throw SnippetMarketplaceError.NetworkError("missing 'id' in response")
                val status = json.optString("status").takeIf { it.isNotEmpty() }
                    ?: throw SnippetMarketplaceError.NetworkError("missing 'status' in response")
                MarketplaceSubmitResult(id, status)
            } else {
                val errorBody = connection.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
                val errorJson = try {
                    JSONObject(errorBody)
                } catch (e: Exception) {
                    null
                }

                // optString returns "" when "code" is absent, so such responses fall through to
                // the generic branch.
                when (errorJson?.optString("code")) {
                    "content_rejected" -> throw SnippetMarketplaceError.ContentRejected
                    else -> {
                        // If the body is JSON without an "error" key, optString gives "" and the
                        // message is empty. The status text is used only when the body is not JSON
                        // or is missing.
                        val message = errorJson?.optString("error") ?: "status $statusCode"
                        throw SnippetMarketplaceError.NetworkError(message)
                    }
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Flag a snippet as problematic.
     *
     * @param snippetId The marketplace snippet ID to flag
     * @param reason Reason for flagging (defaults to INAPPROPRIATE)
     * @throws SnippetMarketplaceError if feature disabled, unauthenticated, already flagged, or network error
     */
    fun flagSnippet(
        snippetId: String,
        reason: MarketplaceFlagReason = MarketplaceFlagReason.INAPPROPRIATE
    ) {
        if (!isFlagEnabled()) {
            throw SnippetMarketplaceError.FeatureDisabled
        }

        val token = apiKey
        if (token.isNullOrEmpty()) {
            throw SnippetMarketplaceError.NotAuthenticated
        }

        val payload = JSONObject()
            .put("reason", reason.key)
            .toString()
            .toByteArray(Charsets.UTF_8)

        // URLEncoder does form encoding, which turns spaces into '+'. Inside a path segment '+' is
        // literal, so it is rewritten as %20. Encoding also escapes '/', which keeps the id a
        // single path segment.
        val encodedId = java.net.URLEncoder.encode(snippetId, "UTF-8").replace("+", "%20")
        val url = URL("$serverUrl/v1/marketplace/snippets/$encodedId/flag")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.doOutput = true
        connection.connectTimeout = 10000
        connection.readTimeout = 10000

        try {
            connection.outputStream.use { it.write(payload) }
            val statusCode = connection.responseCode

            when (statusCode) {
                200 -> {
                    // Flag recorded successfully
                }
                // A 409 means the snippet was already flagged. Its error body is not read.
                409 -> throw SnippetMarketplaceError.AlreadyFlagged
                else -> {
                    val errorBody = connection.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
                    val message = try {
                        JSONObject(errorBody).getString("error")
                    } catch (e: Exception) {
                        "status $statusCode"
                    }
                    throw SnippetMarketplaceError.NetworkError(message)
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    /**
     * Record that a user added this marketplace snippet to their local library.
     *
     * @param snippetId The marketplace snippet ID
     * @return The snippet as returned by the server
     * @throws SnippetMarketplaceError if feature disabled, unauthenticated, or network error
     */
    fun recordAddToLibrary(snippetId: String): MarketplaceSnippet {
        if (!isFlagEnabled()) {
            throw SnippetMarketplaceError.FeatureDisabled
        }

        val token = apiKey
        if (token.isNullOrEmpty()) {
            throw SnippetMarketplaceError.NotAuthenticated
        }

        val encodedId = java.net.URLEncoder.encode(snippetId, "UTF-8").replace("+", "%20")
        val url = URL("$serverUrl/v1/marketplace/snippets/$encodedId/add")
        val connection = url.openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.setRequestProperty("Authorization", "Bearer $token")
        connection.connectTimeout = 10000
        connection.readTimeout = 10000

        return try {
            // This POST sends no body, so the connection is opened explicitly.
            connection.connect()
            val statusCode = connection.responseCode

            if (statusCode == 200) {
                val response = connection.inputStream.bufferedReader().use { it.readText() }
                val json = try {
                    JSONObject(response)
                } catch (e: Exception) {
                    throw SnippetMarketplaceError.NetworkError("invalid response body")
                }
                // The snippet is expected nested under "snippet", not at the top level of the
                // response.
                val snippetJson = json.optJSONObject("snippet")
                    ?: throw SnippetMarketplaceError.NetworkError("missing 'snippet' in response")
                parseSnippet(snippetJson)
            } else {
                val errorBody = connection.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
                val message = try {
                    JSONObject(errorBody).getString("error")
                } catch (e: Exception) {
                    "status $statusCode"
                }
                throw SnippetMarketplaceError.NetworkError(message)
            }
        } finally {
            connection.disconnect()
        }
    }

    // MARK: - Private helpers

    private fun parseSnippetList(array: JSONArray): List<MarketplaceSnippet> {
        // parseSnippet never returns null, so one entry missing a required field throws and fails
        // the whole list.
        return (0 until array.length()).mapNotNull { i ->
            val obj = array.getJSONObject(i)
            parseSnippet(obj)
        }
    }

    private fun parseSnippet(obj: JSONObject): MarketplaceSnippet {
        // An absent category is read as "general", and an unrecognised key also falls back to
        // GENERAL.
        val categoryKey = obj.optString("category", "general")
        // optString yields "" for a missing key, so takeIf treats absent and empty ids alike as an
        // error.
        val id = obj.optString("id").takeIf { it.isNotEmpty() }
            ?: throw SnippetMarketplaceError.NetworkError("missing 'id' in snippet")
        val triggerKey = obj.optString("abbreviation").takeIf { it.isNotEmpty() }
            ?: throw SnippetMarketplaceError.NetworkError("missing 'abbreviation' in snippet")
        val templateText = obj.optString("expansion").takeIf { it.isNotEmpty() }
            ?: throw SnippetMarketplaceError.NetworkError("missing 'expansion' in snippet")
        val titleText = obj.optString("title", "")
        val category = MarketplaceCategory.fromKey(categoryKey) ?: MarketplaceCategory.GENERAL
        val lang = obj.optString("language", "en")
        val addCount = obj.optInt("add_count", 0)
        val flagCount = obj.optInt("flag_count", 0)
        // A missing created_at becomes 0, and missing counts become 0 as well.
        val createdAt = obj.optLong("created_at", 0)

        return MarketplaceSnippet(
            id = id,
            abbreviation = triggerKey,
            expansion = templateText,
            title = titleText,
            category = category,
            language = lang,
            addCount = addCount,
            flagCount = flagCount,
            createdAt = createdAt
        )
    }

    companion object {
        /**
         * Create a new [SnippetMarketplaceEngine] with default feature flag checker.
         */
        fun create(
            serverUrl: String,
            apiKey: String?
        ): SnippetMarketplaceEngine {
            // This uses the default flag checker, which reads FeatureFlags on each call.
            return SnippetMarketplaceEngine(serverUrl, apiKey)
        }

        /**
         * Basic client-side content filter.
         * Blocks common NSFW keywords and spam patterns.
         */
        fun passesClientContentFilter(abbreviation: String, expansion: String, title: String): Boolean {
            // Fields are joined with spaces so a keyword cannot be formed across the boundary of
            // two fields. Lowercasing makes the keyword check case-insensitive.
            val combined = (abbreviation + " " + expansion + " " + title).lowercase()

            // Common NSFW keywords (case-insensitive check)
            val nsfwPatterns = listOf(
                "porn", "xxx", "nude", "naked", "sex tape", "onlyfans",
                "fuck", "shit", "cunt", "nigger", "faggot"
            )

            if (nsfwPatterns.any { combined.contains(it) }) {
                return false
            }

            // Spam: more than 3 URLs
            val urlCount = combined.split("http").size - 1
            if (urlCount > 3) {
                return false
            }

            // Spam: expansion must have non-whitespace
            if (expansion.trim().isEmpty()) {
                return false
            }

            // Spam: no long shouting (more than 70% caps with an exclamation mark)
            val capsCount = expansion.count { it.isUpperCase() }
            // The empty check only guards the division. Blank expansions were already rejected
            // above.
            val capsRatio = if (expansion.isEmpty()) 0.0 else capsCount.toDouble() / expansion.length
            // The caps ratio is taken over the full expansion length, including spaces and
            // punctuation. For example, 20 capitals in a 25-character text with a '!' gives 0.8
            // and is rejected.
            if (capsRatio > 0.7 && expansion.contains("!")) {
                // Short shouted texts of 20 characters or fewer are still accepted.
                if (expansion.length > 20) {
                    return false
                }
            }

            return true
        }

        /**
         * Converts a [MarketplaceSnippet] to a plain map for local storage.
         *
         * @param marketplace The [MarketplaceSnippet] from the server
         * @return A map of the local snippet's fields
         */
        fun toLocalSnippet(marketplace: MarketplaceSnippet): Map<String, Any> {
            return mapOf(
                "abbreviation" to marketplace.abbreviation,
                "expansion" to marketplace.expansion,
                "title" to marketplace.title,
                "encryptionVersion" to 0,
                "source" to "marketplace"
            )
        }
    }
}
