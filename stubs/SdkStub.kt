// Stand-in for the SDK server that `sdk.PolyglotClient` talks to (default base `https://api.snippets.example`, pointed
// here by `-Dpolyglot.sdk.url`): `/v1/team-snippets` list, create and delete, kept in memory per team, and
// `/v1/suggestions`, completions of the text's last word from a small word list. Every request needs
// `Authorization: Bearer <apiKey>` (401 otherwise); more than `maxRequests` within `windowMillis` get 429 with Retry-After.
package stubs

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.util.UUID
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class SdkStub(
    private val apiKey: String = "demo-key",
    private val maxRequests: Int = 60,
    private val windowMillis: Long = 60_000,
    port: Int = 0,
) : StubServer(port) {
    private val snippetsByTeam = mutableMapOf<String, MutableList<JsonObject>>()
    private var windowStart = 0L
    private var requestsInWindow = 0

    override fun routes(): Map<String, (HttpExchange) -> Unit> = mapOf(
        "/v1/team-snippets" to { exchange -> if (admitted(exchange)) teamSnippets(exchange) },
        "/v1/suggestions" to { exchange -> if (admitted(exchange)) suggestions(exchange) },
    )

    /** Answers 401 or 429 itself and returns false when the request may not go on. */
    @Synchronized
    private fun admitted(exchange: HttpExchange): Boolean {
        if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $apiKey") {
            respond(exchange, 401, """{"error":"invalid API key"}""")
            return false
        }
        val now = System.currentTimeMillis()
        if (now - windowStart >= windowMillis) {
            windowStart = now
            requestsInWindow = 0
        }
        if (++requestsInWindow > maxRequests) {
            val retryAfterSeconds = (windowStart + windowMillis - now + 999) / 1000
            respond(exchange, 429, """{"error":"too many requests"}""", mapOf("Retry-After" to "$retryAfterSeconds"))
            return false
        }
        return true
    }

    @Synchronized
    private fun teamSnippets(exchange: HttpExchange) {
        val id = exchange.requestURI.path.removePrefix("/v1/team-snippets").trim('/')
        when (exchange.requestMethod) {
            "GET" -> {
                val teamId = query(exchange)["teamId"] ?: return respond(exchange, 400, """{"error":"teamId missing"}""")
                respond(exchange, 200, JsonArray(snippetsByTeam[teamId].orEmpty()).toString())
            }
            "POST" -> {
                val request = Json.parseToJsonElement(body(exchange)).jsonObject
                fun field(name: String) = request[name]?.jsonPrimitive?.contentOrNull
                val teamId = field("teamId")
                val abbreviation = field("abbreviation")
                val expansion = field("expansion")
                if (teamId.isNullOrBlank() || abbreviation.isNullOrBlank() || expansion.isNullOrBlank()) {
                    return respond(exchange, 400, """{"error":"teamId, abbreviation and expansion are required"}""")
                }
                val snippet = buildJsonObject {
                    put("id", UUID.randomUUID().toString())
                    put("teamId", teamId)
                    put("abbreviation", abbreviation)
                    put("expansion", expansion)
                    put("title", field("title"))
                    put("updatedAt", System.currentTimeMillis())
                }
                snippetsByTeam.getOrPut(teamId) { mutableListOf() }.add(snippet)
                respond(exchange, 201, snippet.toString())
            }
            "DELETE" -> {
                val removed = snippetsByTeam[query(exchange)["teamId"]]
                    ?.removeIf { it["id"]?.jsonPrimitive?.contentOrNull == id } == true
                if (removed) respond(exchange, 204, "") else respond(exchange, 404, """{"error":"snippet not found"}""")
            }
            else -> respond(exchange, 405, """{"error":"method not allowed"}""")
        }
    }

    private fun suggestions(exchange: HttpExchange) {
        val params = query(exchange)
        val prefix = params["text"].orEmpty().substringAfterLast(' ').lowercase()
        val limit = params["limit"]?.toIntOrNull() ?: 5
        val matches = if (prefix.isEmpty()) emptyList() else {
            WORDS[params["lang"]].orEmpty().filter { it.startsWith(prefix) && it != prefix }.take(limit)
        }
        respond(exchange, 200, buildJsonObject { put("suggestions", JsonArray(matches.map { JsonPrimitive(it) })) }.toString())
    }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private companion object {
        val WORDS = mapOf(
            "en" to listOf(
                "hello", "help", "helpful", "here", "thanks", "thank", "the", "there", "this", "today", "tomorrow",
                "meeting", "message", "morning", "please", "project", "regards", "report", "review", "with", "world",
                "would", "wonderful", "work", "weekend", "again", "about", "available", "best", "call",
            ),
        )
    }
}
