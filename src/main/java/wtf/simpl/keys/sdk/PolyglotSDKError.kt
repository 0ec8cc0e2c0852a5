/*
 * The five failures of PolyglotClient. Network and decoding failures keep their cause, RateLimited
 * keeps the optional wait in seconds, and ServerError keeps the status code and the response body.
 */
package wtf.simpl.keys.sdk

import java.io.IOException

/**
 * Sealed so callers can match every failure of [PolyglotClient] exhaustively; only InvalidAPIKey
 * is a singleton.
 */
sealed class PolyglotSDKError(message: String, cause: Throwable? = null) : Exception(message, cause) {
    class NetworkError(override val cause: IOException) : PolyglotSDKError("network error: ${cause.message}", cause)
    object InvalidAPIKey : PolyglotSDKError("invalid API key")
    class RateLimited(val retryAfter: Double?) : PolyglotSDKError("rate limited, retry after $retryAfter s")
    class ServerError(val code: Int, val body: String) : PolyglotSDKError("server error $code: $body")
    class DecodingError(override val cause: Exception) : PolyglotSDKError("could not decode the response", cause)
}
