/*
 * Transcribes one segment file, retrying with doubling delays until it succeeds, hits a
 * non-retryable failure or reaches the attempt limit. A failure returns no text, only the last
 * message and whether it was retryable.
 */
package wtf.simpl.keys.core

import kotlinx.coroutines.delay

// Transcribes a single segment with exponential-backoff retry logic for rate limits and server errors
suspend fun GroqVoiceDictation.transcribeSegmentWithRetries(
    service: AccountService,
    segment: AudioSegmenter.AudioSegment,
    retryDomainParam: String,
    variantParam: String,
): RetrySegResult {
    // These defaults survive only if the loop never runs, e.g. a negative maxSegmentRetries.
    var lastApiError: String? = "unknown error"
    var lastRetryable = false

    // Inclusive range: maxSegmentRetries = 3 allows four calls, one first try plus three retries.
    for (attempt in 0..maxSegmentRetries) {
        when (
            val result = service.transcribe(
                audioFile = segment.file,
                enhancedEditing = FeatureFlags.isEnabled(FeatureFlags.Feature.ENHANCED_EDITING),
                retryDomain = retryDomainParam,
                promptVariant = variantParam,
            )
        ) {
            is AccountService.ServiceResult.Success -> {
                return RetrySegResult(
                    index = segment.index,
                    text = result.value.text,
                    error = null,
                    isRetryable = false,
                )
            }
            is AccountService.ServiceResult.Failure -> {
                lastApiError = result.message
                // Rate limits, server errors and failures without an HTTP code are retried
                lastRetryable = result.httpCode == 429 || result.httpCode in 500..599 || result.httpCode == 0
                // Gives up without sleeping on a non-retryable error or after the last attempt.
                if (!lastRetryable || attempt >= maxSegmentRetries) break
                // Delay doubles per attempt: with a 500 ms base, waits are 500, 1000 and 2000 ms
                // after attempts 0, 1 and 2.
                val retryDelay = baseRetryDelayMs * (1L shl attempt)
                delay(retryDelay)
            }
        }
    }
    // isRetryable tells callers whether the final failure was transient.
    return RetrySegResult(
        index = segment.index,
        text = null,
        error = lastApiError,
        isRetryable = lastRetryable,
    )
}
