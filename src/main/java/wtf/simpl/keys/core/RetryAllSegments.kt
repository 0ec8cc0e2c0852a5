/*
 * Retries a batch of failed audio segments concurrently and returns their results in input order,
 * finishing only after every child coroutine has completed.
 */
package wtf.simpl.keys.core

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

// Launches parallel async retries for failed segments and waits for each in order
suspend fun GroqVoiceDictation.retryAllSegments(
    segmentsToRetry: List<AudioSegmenter.AudioSegment>,
    service: AccountService,
    retryDomainParam: String,
    variantParam: String,
    completedCount: AtomicInteger,
    failedIndices: List<Int>,
): List<RetrySegResult> = coroutineScope {
    // Each segment gets its own async child. Awaiting in list order keeps results aligned with
    // segmentsToRetry even when later segments finish first.
    segmentsToRetry.map { segment ->
        async {
            retrySegmentWithProgress(
                service = service,
                segment = segment,
                retryDomainParam = retryDomainParam,
                variantParam = variantParam,
                completedCount = completedCount,
                failedIndices = failedIndices,
            )
        }
    }.map { it.await() }
}
