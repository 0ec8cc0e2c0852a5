package wtf.simpl.keys.core

import android.util.Log
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import wtf.simpl.keys.BuildConfig

class LLMAutocomplete(
    private val apiUrl: String,
    private val apiKey: String,
    private val apiModel: String,
    private val engine: AutocompleteEngine,
    private val maxHistoryEntries: Int,
    private val maxTokens: Int = BuildConfig.LLM_MAX_TOKENS,
    private val temperature: Float = BuildConfig.LLM_TEMPERATURE,
    private val maxRetryAttempts: Int = BuildConfig.MAX_RETRY_ATTEMPTS,
    private val initialRetryDelayMs: Long = BuildConfig.INITIAL_RETRY_DELAY_MS,
) {
    private val client = OkHttpClient.Builder()
        .connectTimeout(BuildConfig.LLM_CONNECT_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        .readTimeout(BuildConfig.LLM_READ_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        .writeTimeout(BuildConfig.LLM_WRITE_TIMEOUT_SECONDS.toLong(), TimeUnit.SECONDS)
        .build()

    private val maxSuggestions = engine.maxSuggestions

    /**
     * Makes at most maxRetryAttempts calls and never throws an IOException to the caller; every
     * failure path ends in an empty list, so callers cannot tell "no suggestions" from "request
     * failed".
     */
    private suspend fun executeWithRetry(request: Request, count: Int = maxSuggestions): List<String> {
        var lastException: IOException? = null
        // Doubles after each failed attempt that is followed by another, so with 500 ms and three
        // attempts the waits are 500 then 1000 ms and no wait follows the last failure.
        var currentDelayMs = initialRetryDelayMs

        // If maxRetryAttempts is zero or less no request is sent and the result is empty.
        repeat(maxRetryAttempts) { attempt ->
            try {
                // use closes the response on every path, including the early returns, so the
                // connection is released before any backoff delay.
                client.newCall(request).execute().use { response ->
                    // Check if we got a successful response
                    if (response.isSuccessful) {
                        // The body can be read only once; a missing body counts as success with no
                        // suggestions and is not retried.
                        val responseBody = response.body?.string() ?: return emptyList()
                        return parseResponse(responseBody, count)
                    }

                    // Check if this is a retryable HTTP error (5xx)
                    if (isRetryableHttpError(response)) {
                        if (BuildConfig.DEBUG) {
                            Log.d(TAG, "Retryable HTTP error ${response.code} on attempt ${attempt + 1}/$maxRetryAttempts")
                        }
                        lastException = IOException("HTTP ${response.code}")
                    } else {
                        // Non-retryable HTTP error - return empty list
                        if (BuildConfig.DEBUG) {
                            Log.d(TAG, "Non-retryable HTTP error ${response.code}, giving up")
                        }
                        return emptyList()
                    }
                }

                // Wait before retrying (except on last attempt)
                if (attempt < maxRetryAttempts - 1) {
                    delay(currentDelayMs)
                    currentDelayMs *= 2 // Exponential backoff
                }
            } catch (e: SocketTimeoutException) {
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, "Timeout on attempt ${attempt + 1}/$maxRetryAttempts: ${e.message}")
                }
                lastException = e

                // Wait before retrying (except on last attempt)
                if (attempt < maxRetryAttempts - 1) {
                    delay(currentDelayMs)
                    currentDelayMs *= 2 // Exponential backoff
                }
            } catch (e: IOException) {
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, "Network error on attempt ${attempt + 1}/$maxRetryAttempts: ${e.message}")
                }
                lastException = e

                // Wait before retrying (except on last attempt)
                if (attempt < maxRetryAttempts - 1) {
                    delay(currentDelayMs)
                    currentDelayMs *= 2 // Exponential backoff
                }
            }
        }

        // All retries exhausted
        if (BuildConfig.DEBUG) {
            Log.d(TAG, "All $maxRetryAttempts retry attempts failed: ${lastException?.message}")
        }
        return emptyList()
    }

    /**
     * Determines if an HTTP error is retryable.
     * 5xx server errors are retryable, 4xx client errors are not.
     */
    private fun isRetryableHttpError(response: Response): Boolean {
        // Only 5xx is retried; 4xx, 3xx and any other non-success code give up at once.
        return response.code in 500..599
    }
}
