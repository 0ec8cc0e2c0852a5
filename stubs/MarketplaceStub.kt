// Stand-in for the snippet marketplace that `core.SnippetMarketplaceEngine` talks to (the engine has no URL of its own:
// pass this stand-in's base URL as `SnippetMarketplaceEngine.create(serverUrl, apiKey)`'s `serverUrl`):
// `/v1/marketplace/snippets` browse and submit, `/{id}/flag` and `/{id}/add`, kept in memory and seeded with a few
// snippets. Every request needs `Authorization: Bearer <apiKey>` (401 otherwise).
package stubs

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class MarketplaceStub(private val apiKey: String = "demo-key", port: Int = 0) : StubServer(port) {
    private class Entry(
        val id: String,
        val abbreviation: String,
        val expansion: String,
        val title: String,
        val category: String,
        val language: String,
        val createdAt: Long,
    ) {
        var addCount = 0
        var flagCount = 0

        fun toJson() = buildJsonObject {
            put("id", id)
            put("abbreviation", abbreviation)
            put("expansion", expansion)
            put("title", title)
            put("category", category)
            put("language", language)
            put("add_count", addCount)
            put("flag_count", flagCount)
            put("created_at", createdAt)
        }
    }

    private val entries = mutableListOf(
        Entry("mp-1", "brb", "be right back", "Be right back", "social", "en", 1_700_000_000_000),
        Entry("mp-2", "ty", "Thank you for your message. I will get back to you shortly.", "Quick reply", "email", "en", 1_700_000_100_000),
        Entry("mp-3", "lgtm", "Looks good to me!", "Code review", "code", "en", 1_700_000_200_000),
        Entry("mp-4", "mrc", "Merci beaucoup !", "Merci", "general", "fr", 1_700_000_300_000),
    )
    private var nextId = entries.size + 1

    override fun routes(): Map<String, (HttpExchange) -> Unit> = mapOf(
        "/v1/marketplace/snippets" to { exchange ->
            if (exchange.requestHeaders.getFirst("Authorization") != "Bearer $apiKey") {
                respond(exchange, 401, """{"error":"invalid API key"}""")
            } else {
                snippets(exchange)
            }
        },
    )

    @Synchronized
    private fun snippets(exchange: HttpExchange) {
        val rest = exchange.requestURI.path.removePrefix("/v1/marketplace/snippets").trim('/')
        when {
            rest.isEmpty() && exchange.requestMethod == "GET" -> browse(exchange)
            rest.isEmpty() && exchange.requestMethod == "POST" -> submit(exchange)
            exchange.requestMethod == "POST" && (rest.endsWith("/flag") || rest.endsWith("/add")) -> {
                val entry = entries.firstOrNull { it.id == rest.substringBeforeLast('/') }
                    ?: return respond(exchange, 404, """{"error":"snippet not found"}""")
                if (rest.endsWith("/add")) {
                    entry.addCount++
                    respond(exchange, 200, buildJsonObject { put("snippet", entry.toJson()) }.toString())
                } else if (entry.flagCount > 0) {
                    respond(exchange, 409, """{"error":"already flagged"}""")
                } else {
                    entry.flagCount++
                    respond(exchange, 200, "{}")
                }
            }
            else -> respond(exchange, 404, """{"error":"not found"}""")
        }
    }

    private fun browse(exchange: HttpExchange) {
        val params = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val limit = params["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: 20
        val found = entries
            .filter { entry -> params["category"].let { it == null || it == entry.category } }
            .filter { entry -> params["lang"].let { it == null || it == entry.language } }
            .sortedWith(compareByDescending<Entry> { it.addCount }.thenByDescending { it.createdAt })
            .take(limit)
        respond(exchange, 200, buildJsonObject { put("snippets", JsonArray(found.map { it.toJson() })) }.toString())
    }

    private fun submit(exchange: HttpExchange) {
        val request = Json.parseToJsonElement(body(exchange)).jsonObject
        fun field(name: String) = request[name]?.jsonPrimitive?.contentOrNull.orEmpty()
        if (field("abbreviation").isBlank() || field("expansion").isBlank()) {
            return respond(exchange, 422, """{"code":"content_rejected"}""")
        }
        val entry = Entry(
            id = "mp-${nextId++}",
            abbreviation = field("abbreviation"),
            expansion = field("expansion"),
            title = field("title"),
            category = field("category").ifEmpty { "general" },
            language = field("language").ifEmpty { "en" },
            createdAt = System.currentTimeMillis(),
        )
        entries.add(entry)
        respond(exchange, 201, buildJsonObject { put("id", entry.id); put("status", "published") }.toString())
    }
}
