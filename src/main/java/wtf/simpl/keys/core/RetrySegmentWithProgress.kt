/*
 * Runs one segment's retry loop while holding a transcription limiter permit, then bumps the
 * shared completion counter and reports progress.
 */
package wtf.simpl.keys.core

import java.util.concurrent.atomic.AtomicInteger

// Retries a single segment under the transcription limiter, then reports progress
suspend fun GroqVoiceDictation.retrySegmentWithProgress(
    service: AccountService,
    segment: AudioSegmenter.AudioSegment,
    retryDomainParam: String,
    variantParam: String,
    completedCount: AtomicInteger,
    failedIndices: List<Int>,
): RetrySegResult {
    // The permit is held for the whole retry loop, backoff delays included, so slow segments keep
    // their slot.
    val result = transcriptionLimiter.withPermit {
        transcribeSegmentWithRetries(
            service = service,
            segment = segment,
            retryDomainParam = retryDomainParam,
            variantParam = variantParam,
        )
    }
    // The atomic increment gives each concurrent retry a distinct count, reported against
    // failedIndices.size, e.g. 2 of 3.
    val completed = completedCount.incrementAndGet()
    notifyProgress(completed, failedIndices.size)
    return result
}
