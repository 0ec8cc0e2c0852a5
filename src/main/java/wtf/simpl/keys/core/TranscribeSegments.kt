/*
 * Transcribes audio segments concurrently and returns one result per segment, in input order. Each
 * request waits for a permit from transcriptionLimiter and retries failures with exponential
 * backoff. After a segment finishes, whether it succeeded or failed, it increments the shared
 * counter, updates transcriptionProgress and calls notifyProgress.
 */
package wtf.simpl.keys.core

import android.util.Log
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import wtf.simpl.keys.BuildConfig

internal suspend fun GroqVoiceDictation.transcribeSegments(
    segments: List<AudioSegmenter.AudioSegment>,
    service: AccountService,
    capturedSelectedText: String?,
    completedCount: AtomicInteger,
    totalSegments: Int
): List<SegResult> =
    coroutineScope {
        // Every segment starts its own async at once, and awaiting in list order keeps results
        // aligned with segments whatever order they finish in.
        segments.map { segment ->
            async {
                val result =
                    transcriptionLimiter.withPermit {
                        // Stays as this default only if the loop never runs, as when
                        // maxSegmentRetries is negative.
                        var lastError: String? = "unknown error"
                        var lastRetryable = false
                        // Allows maxSegmentRetries + 1 attempts in total; a value of 2 gives three
                        // tries.
                        for (attempt in 0..maxSegmentRetries) {
                            // Settings and the feature flag are read again on each attempt, so a
                            // change made between retries applies to the next request.
                            val selectedLanguage =
                                if (chineseVariant == ChineseVariant.TRADITIONAL) "traditional" else null
                            val editingDomainKey =
                                if (enhancedEditingDomain != EnhancedEditingDomain.NONE) {
                                    enhancedEditingDomain.key
                                } else {
                                    null
                                }
                            val useEnhancedEditing =
                                FeatureFlags.isEnabled(FeatureFlags.Feature.ENHANCED_EDITING)
                            val txResult =
                                service.transcribe(
                                    audioFile = segment.file,
                                    enhancedEditing = useEnhancedEditing,
                                    editingDomain = editingDomainKey,
                                    selectedLanguage = selectedLanguage,
                                    contextText = capturedSelectedText
                                )
                            when (txResult) {
                                is AccountService.ServiceResult.Success -> {
                                    // Leaves the retry loop with a result that has no error and is
                                    // not retryable.
                                    return@withPermit SegResult(
                                        segment.index,
                                        txResult.value.text,
                                        txResult.value.editedText,
                                        null,
                                        false
                                    )
                                }

                                is AccountService.ServiceResult.Failure -> {
                                    lastError = txResult.message
                                    // 429, 5xx and code 0 are retried with exponential backoff
                                    val isRetryable =
                                        txResult.httpCode == 429 ||
                                            txResult.httpCode in 500..599 ||
                                            txResult.httpCode == 0
                                    lastRetryable = isRetryable
                                    // The delay runs while the permit is held, so a segment in
                                    // backoff keeps its slot.
                                    if (isRetryable && attempt < maxSegmentRetries) {
                                        // The delay doubles per attempt; with baseRetryDelayMs
                                        // 500, attempts 0, 1 and 2 wait 500, 1000 and 2000 ms.
                                        val delayMs = baseRetryDelayMs * (1L shl attempt)
                                        delay(delayMs)
                                    } else {
                                        // Stops on a non-retryable code or after the last attempt;
                                        // lastRetryable still records whether the final failure
                                        // was retryable.
                                        break
                                    }
                                }
                            }
                        }
                        // Reached only after failures, carrying the last message and its retryable
                        // flag.
                        SegResult(segment.index, null, null, lastError, lastRetryable)
                    }
                // Runs after the permit is released, so completed counts segments in the order
                // they finish, not by index.
                val completed = completedCount.incrementAndGet()
                transcriptionProgress =
                    GroqVoiceDictation.TranscriptionProgress.Processing(
                        completed,
                        totalSegments
                    )
                notifyProgress(completed, totalSegments)
                if (BuildConfig.DEBUG) {
                    Log.d(
                        "GroqVoiceDictation",
                        "transcribeViaHostedBackend: Segment ${segment.index} " +
                            "done ($completed/$totalSegments)"
                    )
                }
                result
            }
        }.map { it.await() }
    }
