// Stand-in for the licence server of the hosted backend: `/v1/session` and `/v1/refresh` under
// AccountService.BACKEND_URL, and the browser sign-in page AccountService.AUTH_URL. A Bundle Key comes only from a
// purchase, so this stand-in refuses every one: the session calls answer 401 with the `{"error","request_id"}` body
// AccountService reads, and the sign-in page says that sign-in is unavailable and never calls the app's
// `polyglot-keyboard://auth` deep link back.
package stubs

import com.sun.net.httpserver.HttpExchange
import java.util.concurrent.atomic.AtomicInteger

class LicenceStub(port: Int = 0) : StubServer(port) {
    private val requests = AtomicInteger()

    override fun routes(): Map<String, (HttpExchange) -> Unit> = mapOf(
        "/v1/session" to { exchange -> refuse(exchange, "Bundle Key not recognised") },
        "/v1/refresh" to { exchange -> refuse(exchange, "Session cannot be refreshed") },
        "/auth/login" to { exchange ->
            respond(
                exchange, 403,
                "<!DOCTYPE html><html><body><h1>Sign-in unavailable</h1>" +
                    "<p>No Bundle Key can be activated here.</p></body></html>",
                contentType = "text/html; charset=utf-8",
            )
        },
    )

    private fun refuse(exchange: HttpExchange, message: String) {
        body(exchange)
        respond(exchange, 401, """{"error":"$message","request_id":"licence-stub-${requests.incrementAndGet()}"}""")
    }
}
