// Stand-in for the LLM chat-completions servers (APIProvider's Groq and SiliconFlow chat URLs), which the keyboard calls
// with the user's own provider key. It answers POST .../chat/completions in the OpenAI-style shape the app parses
// (`choices[0].message.content`), computing the reply from the request: word completions of the quoted prefix from a
// word list, pinyin with tone digits for Chinese text, Chinese words for T9 digits, and a word-by-word translation from
// a small glossary. A request without a bearer key gets 401. The app is pointed at it with -Dpolyglot.llm.url=<base URL>.
package stubs

import com.sun.net.httpserver.HttpExchange
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

class LlmStub(port: Int = 0) : StubServer(port) {

    /** Milliseconds each reply waits before it is sent, to stand in for a slow provider. */
    @Volatile var replyDelayMs = 0L

    /** Body of the last request that carried a key. */
    @Volatile var lastRequest: String? = null

    /** Authorization header of the last request that carried a key. */
    @Volatile var lastAuthorization: String? = null

    override fun routes(): Map<String, (HttpExchange) -> Unit> = mapOf("/" to ::chat)

    private fun chat(exchange: HttpExchange) {
        if (exchange.requestMethod != "POST" || !exchange.requestURI.path.endsWith("/chat/completions")) {
            return respond(exchange, 404, """{"error":{"message":"Unknown request","type":"invalid_request_error"}}""")
        }
        val authorization = exchange.requestHeaders.getFirst("Authorization")
        if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length == "Bearer ".length) {
            return respond(exchange, 401, """{"error":{"message":"Invalid API Key","type":"invalid_request_error","code":"invalid_api_key"}}""")
        }
        val body = body(exchange)
        lastRequest = body
        lastAuthorization = authorization
        val request = Json.parseToJsonElement(body).jsonObject
        val messages = request.getValue("messages").jsonArray.map { it.jsonObject }
        fun content(role: String) =
            messages.lastOrNull { it["role"]?.jsonPrimitive?.content == role }?.get("content")?.jsonPrimitive?.content.orEmpty()
        val answer = answer(content("system"), content("user"))
        if (replyDelayMs > 0) Thread.sleep(replyDelayMs)
        respond(exchange, 200, buildJsonObject {
            put("id", "chatcmpl-stub-${System.nanoTime()}")
            put("object", "chat.completion")
            put("created", System.currentTimeMillis() / 1000)
            put("model", request["model"]?.jsonPrimitive?.content.orEmpty())
            putJsonArray("choices") {
                add(buildJsonObject {
                    put("index", 0)
                    putJsonObject("message") {
                        put("role", "assistant")
                        put("content", answer)
                    }
                    put("finish_reason", "stop")
                })
            }
        }.toString())
    }

    private fun answer(system: String, user: String): String = when {
        system.startsWith("Translate the text below into ") ->
            translate(user, system.removePrefix("Translate the text below into ").substringBefore("."))
        user.startsWith("将以下中文转换为拼音") -> user.substringAfter("\"").substringBeforeLast("\"")
            .mapNotNull { PINYIN[it] }.joinToString("")
        user.contains("T9数字键输入") -> T9_WORDS[user.substringAfter("T9数字键输入：\"").substringBefore("\"")].orEmpty()
            .joinToString(",")
        else -> complete(user.substringBeforeLast("\"").substringAfterLast("\""), exampleCount(system))
    }

    /** Completions of [prefix]: words of the list that start with it, as many as the prompt's format example shows. */
    private fun complete(prefix: String, count: Int): String {
        if (prefix.isEmpty()) return ""
        val words = CHINESE_COMPLETIONS[prefix.lowercase()]
            ?: WORDS.filter { it.startsWith(prefix.lowercase()) && it != prefix.lowercase() }
        return words.take(count).joinToString(",")
    }

    /** The number of tokens in the system prompt's closing format example, e.g. "word1,word2,word3" → 3. */
    private fun exampleCount(system: String): Int =
        system.substringAfterLast(":").substringAfterLast("：").split(",").size

    /** Word by word through the glossary; words it lacks stay as they are. */
    private fun translate(text: String, target: String): String {
        val column = TARGETS.indexOfFirst { target.startsWith(it) }
        return text.split(" ").joinToString(if (column in 4..6) "" else " ") { word ->
            val key = word.lowercase().trim('.', ',', '!', '?')
            val row = GLOSSARY.firstOrNull { row -> row.any { it.equals(key, ignoreCase = true) } }
            when {
                row == null -> word
                target.startsWith("English") -> row[0]
                column >= 0 -> row[column + 1]
                else -> word
            }
        }
    }

    private companion object {
        val WORDS = listOf(
            "hello", "helicopter", "helium", "helmet", "helpful", "horizon", "harmony", "keyboard", "kettle",
            "keynote", "language", "lantern", "laptop", "message", "meeting", "morning", "mountain", "network",
            "notebook", "orange", "package", "planet", "question", "rainbow", "rocket", "sandwich", "schedule",
            "station", "thanks", "thunder", "ticket", "tomorrow", "travel", "umbrella", "village", "weather",
            "weekend", "window", "wonderful", "yesterday", "zebra",
        )
        val CHINESE_COMPLETIONS = mapOf(
            "ni" to listOf("你好", "你们", "你的"),
            "wo" to listOf("我们", "我的", "我是"),
            "xie" to listOf("谢谢", "谢谢你"),
            "zhong" to listOf("中国", "中文", "中午"),
            "zai" to listOf("再见", "在家", "在哪"),
        )
        val PINYIN = mapOf(
            '你' to "ni3", '好' to "hao3", '我' to "wo3", '们' to "men5", '说' to "shuo1", '什' to "shen2",
            '么' to "me5", '话' to "hua4", '中' to "zhong1", '国' to "guo2", '文' to "wen2", '谢' to "xie4",
            '再' to "zai4", '见' to "jian4", '是' to "shi4", '的' to "de5", '人' to "ren2", '大' to "da4",
            '学' to "xue2", '生' to "sheng1", '吗' to "ma5", '爱' to "ai4", '天' to "tian1", '明' to "ming2",
        )
        val T9_WORDS = mapOf(
            "64" to listOf("你", "您", "米"),
            "94" to listOf("想", "小", "有", "一"),
            "64426" to listOf("你好"),
            "943943" to listOf("谢谢"),
            "96" to listOf("我"),
        )
        val TARGETS = listOf(
            "Spanish", "French", "German", "Italian", "Simplified Chinese", "Traditional Chinese", "Japanese",
        )
        /** English, then one column for each of [TARGETS]. */
        val GLOSSARY = listOf(
            listOf("hello", "hola", "bonjour", "hallo", "ciao", "你好", "你好", "こんにちは"),
            listOf("good", "bueno", "bon", "gut", "buono", "好", "好", "良い"),
            listOf("morning", "mañana", "matin", "Morgen", "mattina", "早上", "早上", "朝"),
            listOf("thank", "gracias", "merci", "danke", "grazie", "谢谢", "謝謝", "ありがとう"),
            listOf("you", "tú", "vous", "du", "tu", "你", "你", "あなた"),
            listOf("friend", "amigo", "ami", "Freund", "amico", "朋友", "朋友", "友達"),
            listOf("water", "agua", "eau", "Wasser", "acqua", "水", "水", "水"),
            listOf("book", "libro", "livre", "Buch", "libro", "书", "書", "本"),
            listOf("see", "ver", "voir", "sehen", "vedere", "见", "見", "見る"),
            listOf("tomorrow", "mañana", "demain", "morgen", "domani", "明天", "明天", "明日"),
            listOf("cat", "gato", "chat", "Katze", "gatto", "猫", "貓", "猫"),
            listOf("house", "casa", "maison", "Haus", "casa", "房子", "房子", "家"),
        )
    }
}
