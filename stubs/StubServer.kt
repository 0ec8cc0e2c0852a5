// Stand-ins for the outside servers the app talks to (none can be had here). This file is the shared base: an HTTP
// server on a loopback port with small helpers for JSON replies. Each stand-in is its own file in this folder and says
// at its top which server it stands in for; `main` starts them all for runs (see the README).
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress

/** A stand-in server on a loopback port (0 picks a free one); subclasses register their routes in [routes]. */
abstract class StubServer(port: Int = 0) : AutoCloseable {
    private val server: HttpServer =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** Base URL of this stand-in, e.g. `http://localhost:41234`. */
    val baseUrl: String get() = "http://localhost:${server.address.port}"

    /** Registers the handlers, each for a path prefix. */
    protected abstract fun routes(): Map<String, (HttpExchange) -> Unit>

    fun start(): StubServer = apply {
        routes().forEach { (path, handler) ->
            server.createContext(path) { exchange ->
                exchange.use {
                    try {
                        handler(it)
                    } catch (e: Exception) {
                        respond(it, 500, """{"error":"${e.message}"}""")
                    }
                }
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    protected fun body(exchange: HttpExchange): String = exchange.requestBody.readBytes().decodeToString()

    protected fun respond(
        exchange: HttpExchange,
        code: Int,
        body: String,
        headers: Map<String, String> = emptyMap(),
        contentType: String = "application/json",
    ) {
        val bytes = body.encodeToByteArray()
        exchange.responseHeaders.add("Content-Type", contentType)
        headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.write(bytes)
    }
}

/**
 * Starts every stand-in and prints its base URL with the system property that points the app at it (the marketplace has
 * none: its URL is `SnippetMarketplaceEngine.create`'s `serverUrl`).
 */
fun main() {
    val stubs: List<Pair<String, StubServer>> = listOf(
        "-Dpolyglot.sdk.url=" to SdkStub(),
        "marketplace (SnippetMarketplaceEngine.create's serverUrl): " to MarketplaceStub(),
        "-Dpolyglot.backend.url=" to LicenceStub(),
        "-Dpolyglot.auth.url=" to LicenceStub(),
        "-Dpolyglot.llm.url=" to LlmStub(),
    )
    stubs.forEach { (setting, stub) -> println("$setting${stub.start().baseUrl}") }
    println("stand-ins running; Ctrl-C stops them")
    Thread.currentThread().join()
}
