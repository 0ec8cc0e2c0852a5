/*
 * Wraps blocking OkHttp calls to the snippet and suggestion endpoints in suspend functions that
 * run on Dispatchers.IO. Each public method builds a URL from baseUrl with trailing slashes
 * trimmed and gets headers from buildRequest. execute sends the request and turns non-2xx statuses
 * into PolyglotSDKError, then decode parses the body and wraps parse failures. The only mutable
 * shared state is the volatile bearer header, which updateToken replaces.
 */
package wtf.simpl.keys.sdk

import java.io.IOException
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Async client for managing team snippets and fetching suggestions through the
 * `/v1/team-snippets` and `/v1/suggestions` APIs.
 */
class PolyglotClient private constructor(
    val baseUrl: String,
    private val httpClient: OkHttpClient,
    @Volatile private var authorizationHeader: String,
) {
    /**
     * ignoreUnknownKeys lets decoding succeed when responses include fields the models don't
     * declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The base URL comes from the polyglot.sdk.url system property when it is set, otherwise from
     * the built-in default, and the API key becomes a bearer header.
     */
    constructor(
        apiKey: String,
        baseUrl: String = System.getProperty("polyglot.sdk.url", "https://api.snippets.example"),
        httpClient: OkHttpClient = OkHttpClient(),
    ) : this(baseUrl = baseUrl, httpClient = httpClient, authorizationHeader = "Bearer $apiKey")

    constructor(
        oauthToken: OAuthToken,
        baseUrl: String = System.getProperty("polyglot.sdk.url", "https://api.snippets.example"),
        httpClient: OkHttpClient = OkHttpClient(),
    ) : this(baseUrl = baseUrl, httpClient = httpClient, authorizationHeader = "Bearer ${oauthToken.accessToken}")

    /**
     * Affects only requests built after this call, because buildRequest reads the header when each
     * request is created.
     */
    fun updateToken(token: OAuthToken) {
        authorizationHeader = "Bearer ${token.accessToken}"
    }

    // ── Snippets ────────────────────────────────────────────────────────────

    suspend fun snippets(teamId: String): List<SDKSnippet> = withContext(Dispatchers.IO) {
        // Encoding keeps characters such as & or = in the id from breaking the query string.
        val encodedTeamId = teamId.urlEncoded()
        val url = "${baseUrl.trimEnd('/')}/v1/team-snippets?teamId=$encodedTeamId"
        val request = buildRequest(url)
        execute(request).let { data -> decode(data) { json.decodeFromString(ListSerializer(SDKSnippet.serializer()), it) } }
    }

    suspend fun createSnippet(snippetRequest: CreateSnippetRequest, teamId: String): SDKSnippet = withContext(Dispatchers.IO) {
        val body = CreateBody(snippetRequest.abbreviation, snippetRequest.expansion, snippetRequest.title, teamId)
        val encodedBody = json.encodeToString(CreateBody.serializer(), body)
        val url = "${baseUrl.trimEnd('/')}/v1/team-snippets"
        val httpRequest = buildRequest(url).newBuilder()
            .post(encodedBody.toRequestBody("application/json".toMediaType()))
            .build()
        execute(httpRequest).let { data -> decode(data) { json.decodeFromString(SDKSnippet.serializer(), it) } }
    }

    suspend fun deleteSnippet(id: String, teamId: String): Unit = withContext(Dispatchers.IO) {
        val encodedId = id.urlEncoded()
        val encodedTeamId = teamId.urlEncoded()
        val url = "${baseUrl.trimEnd('/')}/v1/team-snippets/$encodedId?teamId=$encodedTeamId"
        val request = buildRequest(url).newBuilder().delete().build()
        // The response body is read and discarded, and only a non-2xx status matters here,
        // surfacing as a thrown error.
        execute(request)
        Unit
    }

    // ── Suggestions ─────────────────────────────────────────────────────────

    suspend fun suggestions(text: String, language: String, limit: Int = 5): List<String> = withContext(Dispatchers.IO) {
        // The limit is clamped to 1..20, so 0 becomes 1 and 50 becomes 20 before it reaches the
        // query.
        val clampedLimit = limit.coerceIn(1, 20)
        val url = buildString {
            append("${baseUrl.trimEnd('/')}/v1/suggestions")
            append("?text=${text.urlEncoded()}")
            append("&lang=${language.urlEncoded()}")
            append("&limit=$clampedLimit")
        }
        val request = buildRequest(url)
        execute(request).let { data ->
            decode(data) { json.decodeFromString(SuggestionsResponse.serializer(), it).suggestions }
        }
    }

    // ── Request Plumbing ────────────────────────────────────────────────────

    private fun buildRequest(url: String): Request = Request.Builder()
        .url(url)
        .header("Authorization", authorizationHeader)
        .header("User-Agent", "PolyglotKeyboardSDK/1.0 (Kotlin)")
        .header("Accept", "application/json")
        .build()

    private fun execute(request: Request): String {
        val response = try {
            httpClient.newCall(request).execute()
        } catch (e: IOException) {
            throw PolyglotSDKError.NetworkError(e)
        }
        // use closes the response on every path, including the throws below.
        return response.use { resp ->
            val data = resp.body?.string().orEmpty()
            val code = resp.code
            if (code !in 200..299) {
                // Any status outside 2xx throws, and a 404, for example, falls through to
                // ServerError with the code and raw body.
                when (code) {
                    401 -> throw PolyglotSDKError.InvalidAPIKey
                    429 -> {
                        // A missing header or a non-numeric value such as an HTTP-date yields
                        // null.
                        val retryAfter = resp.header("Retry-After")?.toDoubleOrNull()
                        throw PolyglotSDKError.RateLimited(retryAfter)
                    }
                    else -> throw PolyglotSDKError.ServerError(code, data)
                }
            }
            data
        }
    }

    /**
     * Any exception from the parser, including serialization failures, is rethrown as
     * DecodingError with the cause kept.
     */
    private fun <T> decode(data: String, parser: (String) -> T): T = try {
        parser(data)
    } catch (e: Exception) {
        throw PolyglotSDKError.DecodingError(e)
    }

    /**
     * URLEncoder applies form encoding, so a space becomes + rather than %20.
     */
    private fun String.urlEncoded(): String = URLEncoder.encode(this, "UTF-8")
}
