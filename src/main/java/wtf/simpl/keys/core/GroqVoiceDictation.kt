package wtf.simpl.keys.core

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaRecorder
import android.os.Build
import android.os.PowerManager
import android.util.Log
import androidx.annotation.RequiresPermission
import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat
import java.io.File
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import wtf.simpl.keys.BuildConfig

/**
 * Handles voice recording and transcription via the hosted backend
 * (available only when an account is configured).
 *
 * @param context The [Context] used for permissions, system services, and audio input.
 * @param licensingService Account service that authorizes hosted transcription.
 */
class GroqVoiceDictation(
    private val context: Context,
    private val licensingService: AccountService? = null
) {
    /**
     * Progress state for a transcription operation.
     */
    sealed class TranscriptionProgress {
        /** Processing is in progress. */
        data class Processing(
            val completedSegments: Int,
            val totalSegments: Int
        ) : TranscriptionProgress()

        /** Transcription completed successfully. */
        data object Completed : TranscriptionProgress()

        /** Transcription failed. */
        data class Failed(val error: String) : TranscriptionProgress()

        /** No transcription in progress. */
        data object Idle : TranscriptionProgress()
    }

    companion object {
        private const val LOG_TAG = "GroqVoiceDictation"

        private const val OVERLAP_SEARCH_WINDOW = 8
        private val CJK_PUNCTUATION = setOf(
            '，',
            '。',
            '？',
            '！',
            '、',
            '；',
            '：',
            '“',
            '”',
            '‘',
            '’',
            '【',
            '】',
            '（',
            '）'
        )

        /**
         * Merges two adjacent segment transcriptions, removing overlapping tokens.
         *
         * @param left The earlier segment's transcription (potentially with trailing overlap).
         * @param right The later segment's transcription (potentially with leading overlap).
         * @return The merged string with overlap deduplicated.
         */
        internal fun mergeOverlap(left: String, right: String): String {
            // Each CJK character becomes its own token while other text splits only on the ASCII
            // space, so the overlap search works the same for spaced and unspaced scripts.
            val leftTokens = tokenize(left)
            val rightTokens = tokenize(right)
            // With one token or fewer on either side there is no overlap worth searching for, so
            // the two strings are joined directly.
            if (leftTokens.size <= 1 || rightTokens.size <= 1) {
                val leftEnd = left.lastOrNull()
                val rightStart = right.firstOrNull()
                // A space is added unless both sides meet on CJK characters. For example, "你好" +
                // "世界" joins with no space, but "hello" + "world" becomes "hello world".
                val separator = if (!(leftEnd.isCJK && rightStart.isCJK)) " " else ""
                return left + separator + right
            }

            var bestOverlap = 0
            // The window is capped at OVERLAP_SEARCH_WINDOW and at the shorter token list, so
            // takeLast and take never run past either list.
            val maxWindow = min(OVERLAP_SEARCH_WINDOW, min(leftTokens.size, rightTokens.size))
            // The loop tries the largest window first, so the longest matching overlap wins. For
            // example, with left "a b c d" and right "c d e", window 2 matches "c d" before window
            // 1 is tried, and the result is "a b c d e".
            for (tokenCount in maxWindow downTo 1) {
                // Tokens are compared after normalization, so case and punctuation differences at
                // the segment boundary still count as a match. For example, "Hello," matches
                // "hello".
                val leftSuffix = leftTokens.takeLast(tokenCount).map(::normalizeToken)
                val rightPrefix = rightTokens.take(tokenCount).map(::normalizeToken)
                if (leftSuffix == rightPrefix) {
                    bestOverlap = tokenCount
                    break
                }
            }

            if (bestOverlap > 0) {
                val trimmed = joinTokens(rightTokens.drop(bestOverlap))
                // When right lies entirely inside the overlap, nothing new remains and left is
                // returned unchanged.
                if (trimmed.isEmpty()) return left
                // The separator is decided against the trimmed text, because its first character
                // can differ from right's first character.
                val leftEnd = left.lastOrNull()
                val rightStart = trimmed.firstOrNull()
                val separator = if (!(leftEnd.isCJK && rightStart.isCJK)) " " else ""
                return left + separator + trimmed
            }

            // No overlap was found, so both texts are kept whole and joined with the same
            // separator rule.
            val leftEnd = left.lastOrNull()
            val rightStart = right.firstOrNull()
            val separator = if (!(leftEnd.isCJK && rightStart.isCJK)) " " else ""
            return left + separator + right
        }

        /**
         * This rebuilds text from tokens. A space goes between two tokens unless both touch on CJK
         * characters, which reverses the space-splitting done by tokenize.
         */
        private fun joinTokens(tokens: List<String>): String {
            if (tokens.isEmpty()) return ""
            val sb = StringBuilder(tokens[0])
            for (i in 1 until tokens.size) {
                val prevEnd = sb.lastOrNull()
                val nextStart = tokens[i].firstOrNull()
                // Only the last character already appended and the first character of the next
                // token are checked, so mixed tokens such as "A中" are judged by their edges.
                if (!prevEnd.isCJK || !nextStart.isCJK) {
                    sb.append(' ')
                }
                sb.append(tokens[i])
            }
            return sb.toString()
        }

        /**
         * Only the ASCII space separates tokens. Tabs and newlines stay inside a token, and runs
         * of spaces produce no empty tokens.
         */
        private fun tokenize(text: String): List<String> {
            val tokens = mutableListOf<String>()
            val current = StringBuilder()
            for (ch in text) {
                if (ch.isCJK) {
                    if (current.isNotEmpty()) {
                        tokens.add(current.toString())
                        current.clear()
                    }
                    // A CJK character ends any pending non-CJK token before it is added on its
                    // own. For example, "ab中cd" gives ["ab", "中", "cd"].
                    tokens.add(ch.toString())
                } else if (ch == ' ') {
                    if (current.isNotEmpty()) {
                        tokens.add(current.toString())
                        current.clear()
                    }
                } else {
                    current.append(ch)
                }
            }
            // Any trailing non-CJK token is flushed here; an empty input gives an empty list.
            if (current.isNotEmpty()) tokens.add(current.toString())
            return tokens
        }

        private fun normalizeToken(token: String): String {
            // Normalization keeps only letters and digits and lowercases them. A token made only
            // of punctuation normalizes to "", so two such tokens compare equal.
            return token.filter { it.isLetterOrDigit() && it !in CJK_PUNCTUATION }.lowercase()
        }

        /**
         * This works on a single UTF-16 char, so characters outside the Basic Multilingual Plane
         * are never treated as CJK. Null counts as non-CJK, so an empty side of a merge always
         * gets a space.
         */
        private val Char?.isCJK: Boolean get() {
            if (this == null) return false
            val code = this.code
            // These ranges include the CJK punctuation and fullwidth blocks, so fullwidth
            // punctuation also suppresses spaces and is tokenized one character at a time.
            return code in 0x4E00..0x9FFF || // CJK Unified Ideographs
                    code in 0x3400..0x4DBF || // CJK Extension A
                    code in 0xF900..0xFAFF || // CJK Compatibility
                    code in 0x3000..0x303F || // CJK Symbols and Punctuation
                    code in 0xFF00..0xFFEF    // Fullwidth Forms
        }

        /**
         * Removes consecutive duplicate phrases from a merged transcription.
         *
         * When overlap-based merging misses a boundary match, the same phrase can appear
         * adjacent to itself. This method detects repeated token sequences and collapses them.
         */
        internal fun deduplicateRepeatedPhrases(text: String): String {
            val tokens = tokenize(text)
            // With fewer than two tokens no repeat is possible, and the original text is returned
            // untouched, spacing included.
            if (tokens.size < 2) return text
            val result = tokens.toMutableList()
            // The index i does not advance after a removal, so runs of three or more repeats
            // collapse fully. For example, "go go go now" becomes "go now".
            var i = 0
            while (i < result.size) {
                // The window is at most half of the remaining tokens, so the second sublist always
                // fits, and it is capped at 8 tokens.
                val maxLen = ((result.size - i) / 2).coerceAtMost(8)
                var removed = false
                // Longer phrases are tried first. For example, tokens [the, cat, the, cat, sat] at
                // i=0 match with len=2, and the result is "the cat sat".
                for (len in maxLen downTo 1) {
                    // A doubled CJK character is a word of its own (谢谢, 妈妈), not a repeat.
                    if (len == 1 && result[i].length == 1 && result[i][0].isCJK) continue
                    // Punctuation-only tokens are compared as written, so "”" and "。" differ.
                    val first = result.subList(i, i + len).map { normalizeToken(it).ifEmpty { it } }
                    val second = result.subList(i + len, i + len * 2).map { normalizeToken(it).ifEmpty { it } }
                    if (first == second) {
                        // Removing at i + len len times deletes the second copy and keeps the
                        // first copy's original spelling.
                        repeat(len) { result.removeAt(i + len) }
                        removed = true
                        break
                    }
                }
                if (!removed) i++
            }
            // The output is rebuilt through joinTokens, so original spacing is normalized to
            // single spaces even when nothing was removed.
            return joinTokens(result)
        }
    }

    sealed class DictationResult {
        /**
         * Successful transcription result.
         *
         * @property wordConfidences Per-word confidence scores when the
         *   active backend returns them, or `null` if not available.
         */
        data class Success(
            val text: String,
            val wordConfidences: List<WordConfidence>? = null
        ) : DictationResult()

        /**
         * Partial success where some segments were transcribed but others failed.
         * Contains both the successful transcription and information about failed segments.
         *
         * @param text The transcription of successfully processed segments.
         * @param failedSegments List of segment indices that failed (0-indexed).
         * @param errorMessage The error message from the first failed segment.
         * @param isRetryable Whether the errors are retryable.
         * @param totalSegments Total number of segments in the recording.
         * @param successfulSegments The transcribed segments so far (index -> text), for storing with the recording.
         */
        data class PartialSuccess(
            val text: String,
            val failedSegments: List<Int>,
            val errorMessage: String,
            val isRetryable: Boolean = true,
            val totalSegments: Int = 0,
            val successfulSegments: Map<Int, String> = emptyMap()
        ) : DictationResult() {
            /**
             * Number of failed segments.
             */
            val failedSegmentCount: Int get() = failedSegments.size

            /**
             * Total number of segments (successful + failed).
             */
            val totalSegmentCount: Int get() = if (totalSegments > 0) totalSegments else failedSegments.size + 1

            /**
             * Human-readable description of the partial failure.
             */
            val displayDescription: String
                get() = "${failedSegments.size} of $totalSegmentCount segments failed"
        }

        data class Error(
            val message: String,
            val isRetryable: Boolean = false
        ) : DictationResult()
    }

    @Volatile
    private var mediaRecorder: MediaRecorder? = null

    @Volatile
    private var recordingFile: File? = null

    /**
     * Optional callback for progress updates during chunked transcription.
     * Called with (completedSegments, totalSegments) when progress changes.
     * Set this before calling stopAndTranscribe() to receive updates.
     */
    @Volatile
    var onProgressUpdate: ((completed: Int, total: Int) -> Unit)? = null

    /**
     * The edited text returned with the most recent successful hosted transcription,
     * or null if none was returned or no call was made yet. Set by `transcribeViaHostedBackend`.
     */
    @Volatile
    var lastEditedText: String? = null
        private set

    /**
     * User's preference for Chinese character variant.
     * Simplified is the default.
     */
    @Volatile
    var chineseVariant: ChineseVariant = ChineseVariant.SIMPLIFIED

    /**
     * User's opt-in optional enhanced-editing domain. [EnhancedEditingDomain.NONE]
     * (the default) leaves transcription unchanged; a specific domain asks the hosted
     * speech backend to return an [lastEditedText]. Only consulted on the hosted-backend
     * path.
     */
    @Volatile
    var enhancedEditingDomain: EnhancedEditingDomain = EnhancedEditingDomain.NONE

    /**
     * Filter for Whisper hallucinations and artifacts in transcribed text.
     */
    private val hallucinationFilter = WhisperHallucinationFilter()

    /**
     * Audio segmenter for splitting oversized audio files.
     * Created lazily on first use.
     */
    private val audioSegmenter: AudioSegmenter by lazy { AudioSegmenter(context) }

    /**
     * Voice anonymizer for privacy-preserving audio transformation (EXPERIMENTAL).
     * When enabled via FeatureFlags.Feature.VOICE_ANONYMIZATION, transforms the audio before transcription.
     */
    private val voiceAnonymizer = VoiceAnonymizer()

    /**
     * Concurrency limiter for parallel segment transcription.
     */
    private val transcriptionLimiter = ConcurrencyLimiter(3)

    /**
     * Base delay for exponential backoff retry in milliseconds.
     */
    private val baseRetryDelayMs = 1000L

    /**
     * Maximum number of retry attempts for failed segments.
     */
    private val maxSegmentRetries = 2

    /**
     * Current progress of transcription operation.
     */
    @Volatile
    private var transcriptionProgress: TranscriptionProgress = TranscriptionProgress.Idle

    /**
     * The services are looked up once at construction, so the context must be able to supply them
     * at that point.
     */
    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Tracks whether recording was interrupted by an audio focus loss.
     * We don't abort recording on focus loss; instead we pause the recorder.
     * This flag indicates that recording is currently paused due to focus loss, not that
     * it was aborted. Once focus returns (AUDIOFOCUS_GAIN), we resume the recorder.
     */
    @VisibleForTesting
    internal val isInterrupted = AtomicBoolean(false)

    /**
     * Tracks whether audio focus has been acquired for this dictation session.
     */
    private var hasAudioFocus = false

    /**
     * Audio focus change listener to handle interruptions from other apps.
     *
     * Handles focus loss by pausing the recorder instead of aborting,
     * allowing recording to resume if focus returns before the user finishes speaking.
     *
     * - AUDIOFOCUS_LOSS: Permanent loss (e.g., another app took exclusive focus); pause recorder
     * - AUDIOFOCUS_LOSS_TRANSIENT: Temporary loss (e.g., phone call, notification); pause recorder
     * - AUDIOFOCUS_GAIN: Focus regained; resume recorder if it was paused
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                // Both loss kinds are handled the same way. The isInterrupted check makes a
                // repeated loss event a no-op instead of a second pause.
                if (isRecording.get() && !isInterrupted.get()) {
                    if (BuildConfig.DEBUG) {
                        Log.d(LOG_TAG, "Audio focus lost (focusChange=$focusChange), pausing recorder")
                    }
                    // Pause the recorder instead of aborting
                    // This allows recording to resume if focus returns quickly
                    try {
                        mediaRecorder?.pause()
                        // The flag is set only after pause() returns, so a failed pause leaves the
                        // state as not interrupted and a later GAIN will not call resume().
                        isInterrupted.set(true)
                    } catch (e: Exception) {
                        // MediaRecorder.pause() can fail if recording hasn't started or
                        // was already stopped. Log but don't crash.
                        android.util.Log.w(LOG_TAG, "Failed to pause MediaRecorder: ${e.message}")
                    }
                }
            }

            AudioManager.AUDIOFOCUS_GAIN -> {
                // Resume happens only if this listener paused the recorder, so a GAIN that arrives
                // without a prior loss does nothing.
                if (isRecording.get() && isInterrupted.get()) {
                    if (BuildConfig.DEBUG) {
                        Log.d(LOG_TAG, "Audio focus regained, resuming recorder")
                    }
                    // Resume the recorder if it was paused due to focus loss
                    try {
                        mediaRecorder?.resume()
                        isInterrupted.set(false)
                    } catch (e: Exception) {
                        // MediaRecorder.resume() can fail if recording was stopped while
                        // paused. Log but don't crash.
                        android.util.Log.w(LOG_TAG, "Failed to resume MediaRecorder: ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Tracks whether a recording session is currently active.
     * This flag is checked by the audio focus listener to avoid manipulating
     * the MediaRecorder when no recording is in progress.
     */
    private val isRecording = AtomicBoolean(false)

    /**
     * Checks if the RECORD_AUDIO permission has been granted.
     * Returns false if the user hasn't granted microphone access yet.
     */
    fun hasPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Starts the audio recording process using a configured [MediaRecorder].
     *
     * @return `true` if recording started successfully, `false` if permission is missing,
     *   no account is configured, or the recorder fails to start.
     */
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    @Throws(SecurityException::class)
    fun startRecording(): Boolean {
        // Check for permission before attempting to record
        if (!hasPermission()) {
            return false
        }

        // The account is checked before the wake lock and audio focus are taken, so this early
        // return leaves nothing to release.
        if (licensingService?.hasAccount() != true) {
            return false
        }

        // Acquire WakeLock and Audio Focus to prevent system sleep and audio interruptions
        acquireWakeLock()
        // Focus is requested before the recorder starts. A denied request is not treated as an
        // error; recording proceeds without focus.
        requestAudioFocus()

        // A random name avoids collisions with leftover recordings in the cache directory.
        val tempFile = File(context.cacheDir, "recording_${UUID.randomUUID()}.m4a")

        // Use context-based constructor on API 31+
        val recorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            // These settings fix the bitrate at 64000 bits per second, which the duration estimate
            // in stopAndTranscribe relies on.
            recorder.setAudioSamplingRate(44100)
            recorder.setAudioChannels(1)
            recorder.setAudioEncodingBitRate(64000)
            // The setter order follows MediaRecorder's state machine: source, format, encoder,
            // encoder settings, output, prepare, start.
            recorder.setOutputFile(tempFile.absolutePath)
            recorder.prepare()
            recorder.start()
        } catch (e: Exception) {
            android.util.Log.e(LOG_TAG, "startRecording: Failed to start MediaRecorder: ${e.message}")
            // On failure, everything acquired so far is undone, so a false return leaves no
            // recorder, file, wake lock or focus held.
            recorder.release()
            tempFile.delete()
            releaseWakeLock() // Release WakeLock on failure
            abandonAudioFocus() // Release audio focus on failure
            return false
        }
        // The fields are published only after start() succeeds. isRecording is set last, so the
        // focus listener never sees a half-set-up recorder.
        mediaRecorder = recorder
        recordingFile = tempFile
        isInterrupted.set(false)
        isRecording.set(true)
        return true
    }

    /**
     * Stops the currently active recording and initiates transcription.
     *
     * @param hostAppPackageName Package name of the host application
     * @param selectedText Optional text currently selected in the text field
     * @return [DictationResult] containing the transcribed text or an error message.
     */
    suspend fun stopAndTranscribe(
        hostAppPackageName: String? = null,
        selectedText: String? = null
    ): DictationResult = withContext(Dispatchers.IO) {
        // This is cleared up front, so a failed or partial result never exposes edited text from
        // an earlier call.
        lastEditedText = null

        if (BuildConfig.DEBUG) {
            Log.d(LOG_TAG, "stopAndTranscribe: Starting transcription process")
        }

        // Mark as not recording to prevent audio focus listener from manipulating recorder
        isRecording.set(false)

        // If recording was interrupted by audio focus loss, resume before stopping
        if (isInterrupted.get()) {
            try {
                // A paused recorder is resumed before stop() so it stops from the recording state.
                mediaRecorder?.resume()
            } catch (e: Exception) {
                Log.w(LOG_TAG, "stopAndTranscribe: Failed to resume MediaRecorder before stop: ${e.message}")
            }
        }

        // MediaRecorder.stop() can fail if no audio was captured (too fast)
        try {
            // A stop failure is tolerated. The file size check below decides whether there is
            // anything to transcribe.
            mediaRecorder?.stop()
        } catch (e: Exception) {
            // This often happens if the recording was too short or interrupted, but
            // we still want to try and transcribe what we have (even if nothing)
            Log.w(LOG_TAG, "stopAndTranscribe: MediaRecorder stop error (may be empty): ${e.message}")
        }
        mediaRecorder?.release()
        mediaRecorder = null
        abandonAudioFocus() // Release audio focus after stopping recording
        isInterrupted.set(false) // Reset interrupted flag for next recording session

        // The file reference is taken and cleared, so a later cancelRecording cannot delete a file
        // that this call still owns.
        val tempM4aFile = recordingFile
        recordingFile = null

        // Validate that we have audio data to transcribe
        if (tempM4aFile == null || !tempM4aFile.exists() || tempM4aFile.length() == 0L) {
            Log.w(LOG_TAG, "stopAndTranscribe: No audio data recorded")
            tempM4aFile?.delete()
            // Every early return releases the wake lock that startRecording acquired.
            transcriptionProgress = TranscriptionProgress.Idle
            releaseWakeLock()
            return@withContext DictationResult.Error("No audio recorded")
        }

        // This estimate assumes the 64000 bit/s encoder bitrate set in startRecording. For
        // example, 80000 bytes gives 80000*8*1000/64000 = 10000 ms. Container overhead makes it
        // approximate.
        val durationMs = (tempM4aFile.length() * 8 * 1000) / 64000 // Approximate duration

        if (BuildConfig.DEBUG) {
            Log.d(LOG_TAG, "stopAndTranscribe: Audio file size ${tempM4aFile.length()} bytes (~${durationMs}ms)")
        }

        // Apply voice anonymization if enabled
        var fileToTranscribe = tempM4aFile

        if (FeatureFlags.isEnabled(FeatureFlags.Feature.VOICE_ANONYMIZATION)) {
            if (BuildConfig.DEBUG) {
                Log.d(LOG_TAG, "stopAndTranscribe: Voice anonymization enabled, processing audio")
            }
            try {
                val anonymizedFile = voiceAnonymizer.anonymize(
                    tempM4aFile,
                    context.cacheDir
                )
                fileToTranscribe = anonymizedFile
                if (BuildConfig.DEBUG) {
                    Log.d(LOG_TAG, "stopAndTranscribe: Audio anonymized successfully (${anonymizedFile.length()} bytes)")
                }
            } catch (e: Exception) {
                // On failure fileToTranscribe stays the original recording, so transcription still
                // proceeds.
                Log.w(LOG_TAG, "stopAndTranscribe: Voice anonymization failed, using original audio - ${e.message}")
                // Fall back to original audio if anonymization fails
            }
        }

        // The account is checked again because it may have been removed while recording. Both temp
        // files are deleted before returning.
        if (licensingService?.hasAccount() != true) {
            if (fileToTranscribe != tempM4aFile) {
                tempM4aFile.delete()
            }
            fileToTranscribe.delete()
            releaseWakeLock()
            return@withContext DictationResult.Error("Bundle Key not configured")
        }

        try {
            transcribeViaHostedBackend(
                audioFile = fileToTranscribe,
                durationMs = durationMs,
                hostAppPackageName = hostAppPackageName,
                selectedText = selectedText
            )
        } finally {
            // Clean up both original and anonymized temp files
            if (fileToTranscribe != tempM4aFile) {
                tempM4aFile.delete()
            }
            fileToTranscribe.delete()

            transcriptionProgress = TranscriptionProgress.Idle
            releaseWakeLock()
        }
    }

    /**
     * Retries failed segments from a recording without re-recording the entire audio.
     *
     * @param audioFile The original audio file to retry segments from
     * @param failedIndices List of segment indices that failed and need retry
     * @param existingTranscriptions Map of already successful segment transcriptions (index -> text)
     * @param totalSegments Total number of segments in the recording
     * @return [DictationResult] with updated transcription (merged with existing successful segments)
     */
    suspend fun retryFailedSegments(
        audioFile: File,
        failedIndices: List<Int>,
        existingTranscriptions: Map<Int, String>,
        totalSegments: Int,
        hostAppPackageName: String? = null
    ): DictationResult = withContext(Dispatchers.IO) {
        // The account check comes after the file check. Neither early return touches progress or
        // the audio file.
        lastEditedText = null
        // Validate the audio file exists
        if (!audioFile.exists()) {
            return@withContext DictationResult.Error("Audio file not found")
        }

        if (licensingService?.hasAccount() != true) {
            return@withContext DictationResult.Error("Bundle Key not configured")
        }

        // If no failed indices, we're done - just merge existing transcriptions
        if (failedIndices.isEmpty()) {
            // When there is nothing to retry, the stored transcriptions are merged and returned as
            // success; no network call is made.
            val mergedText = hallucinationFilter.filter(mergeSegmentsWithOverlap(existingTranscriptions, totalSegments), hostAppPackageName)
            return@withContext DictationResult.Success(mergedText)
        }

        val service = licensingService
            ?: return@withContext DictationResult.Error("No licensing service available")

        // Re-segment the audio to get the original segmentation
        val segmentationResult = try {
            // Re-segmenting has to reproduce the original segment indices for failedIndices and
            // existingTranscriptions to line up.
            audioSegmenter.segment(audioFile)
        } catch (e: Exception) {
            transcriptionProgress = TranscriptionProgress.Idle
            return@withContext DictationResult.Error("Failed to prepare audio: ${e.message}")
        }
        val segments = segmentationResult.segments

        // Only retry the failed segments
        val segmentsToRetry = segments.filter { it.index in failedIndices }

        // Track completed count for progress updates
        val completedCount = AtomicInteger(0)

        val variantParam = if (chineseVariant == ChineseVariant.TRADITIONAL) "traditional" else null
        // A NONE domain is sent as null, so the backend gets no editing request.
        val retryDomainParam = enhancedEditingDomain.takeIf { it != EnhancedEditingDomain.NONE }?.key

        // Per-segment retry outcome; text is null when the segment failed again.
        data class SegResult(
            val index: Int,
            val text: String?,
            val error: String?,
            val isRetryable: Boolean
        )

        val retryResults = coroutineScope {
            segmentsToRetry.map { segment ->
                async {
                    // The shared limiter caps in-flight requests at 3 across both retry and full
                    // transcription paths.
                    val segResult = transcriptionLimiter.withPermit {
                        var lastError: Exception? = null
                        // With maxSegmentRetries = 2 there are up to three attempts. The delays
                        // are 1000 ms before the second attempt and 2000 ms before the third.
                        for (attempt in 0..maxSegmentRetries) {
                            if (attempt > 0) {
                                // Exponential backoff between attempts
                                delay(baseRetryDelayMs shl (attempt - 1))
                            }
                            try {
                                val response = service.transcribeAudio(
                                    segment.file,
                                    null,
                                    variantParam,
                                    retryDomainParam
                                )
                                // Selected text is never sent on retry, and edited text in the
                                // response is ignored, so lastEditedText stays null on this path.
                                return@withPermit SegResult(segment.index, response.text, null, false)
                            } catch (e: Exception) {
                                lastError = e
                                // A failure the backend will give again (e.g. 401, 400) is not retried.
                                if (e is AccountService.TranscribeException && !e.isRetryable) break
                            }
                        }
                        // A segment that exhausts its attempts keeps its last failure's retryability.
                        SegResult(segment.index, null, lastError?.message, (lastError as? AccountService.TranscribeException)?.isRetryable ?: true)
                    }
                    val completed = completedCount.incrementAndGet()
                    // Progress here is measured against failedIndices.size, not totalSegments.
                    transcriptionProgress = TranscriptionProgress.Processing(completed, failedIndices.size)
                    notifyProgress(completed, failedIndices.size)
                    segResult
                }
            }.awaitAll()
        }

        // Clean up any segment files that were created
        if (segmentationResult.wasSegmented) {
            // Segment files are cleaned up only after awaitAll, so no request is still reading
            // them.
            audioSegmenter.cleanupSegments(segments, audioFile)
        }

        // Merge retry results with existing successful transcriptions
        val updatedTranscriptions = ConcurrentHashMap<Int, String>(existingTranscriptions)
        val stillFailed = mutableListOf<Triple<Int, String, Boolean>>()

        retryResults.forEach { retryResult ->
            if (retryResult.text != null) {
                // A retried result overwrites any existing text for the same index.
                updatedTranscriptions[retryResult.index] = retryResult.text
            } else {
                stillFailed.add(
                    Triple(retryResult.index, retryResult.error ?: "unknown error", retryResult.isRetryable)
                )
            }
        }

        val mergedText = hallucinationFilter.filter(mergeSegmentsWithOverlap(updatedTranscriptions, totalSegments), hostAppPackageName)

        // Build result based on remaining failures
        if (stillFailed.isEmpty()) {
            DictationResult.Success(mergedText)
        } else {
            // The indices are sorted for the result. errorMessage uses the first failure in
            // segment order.
            val stillFailedIndices = stillFailed.map { it.first }.sorted()
            val firstError = stillFailed.first()
            DictationResult.PartialSuccess(
                text = mergedText,
                failedSegments = stillFailedIndices,
                errorMessage = "Some segments failed: ${firstError.second}",
                isRetryable = stillFailed.any { it.third },
                totalSegments = totalSegments,
                successfulSegments = updatedTranscriptions
            )
        }
    }

    /**
     * Retries transcription for an entire recording.
     *
     * @param audioFile The original audio file to retry
     * @return [DictationResult] indicating success or failure
     */
    suspend fun retryFullRecording(
        audioFile: File,
        hostAppPackageName: String? = null
    ): DictationResult = withContext(Dispatchers.IO) {
        lastEditedText = null
        if (!audioFile.exists()) {
            return@withContext DictationResult.Error("Audio file not found")
        }

        if (licensingService?.hasAccount() != true) {
            return@withContext DictationResult.Error("Bundle Key not configured")
        }

        val durationMs = (audioFile.length() * 8 * 1000) / 64000

        try {
            transcribeViaHostedBackend(
                audioFile = audioFile,
                durationMs = durationMs,
                hostAppPackageName = hostAppPackageName,
                saveRecordingOnCompletion = false
            )
        } finally {
            transcriptionProgress = TranscriptionProgress.Idle
        }
    }

    /**
     * Transcribes audio via the hosted backend, segmenting oversized recordings and
     * transcribing the segments in parallel.
     */
    private suspend fun transcribeViaHostedBackend(
        audioFile: File,
        durationMs: Long,
        hostAppPackageName: String? = null,
        selectedText: String? = null,
        saveRecordingOnCompletion: Boolean = true
    ): DictationResult {
        // The service is captured once, so every segment of this call uses the same instance.
        val currentLicensingService = licensingService
            ?: return DictationResult.Error("No licensing service available")

        // Segment the audio file if it exceeds size/duration limits
        val segmentationResult = try {
            audioSegmenter.segment(audioFile)
        } catch (e: Exception) {
            val errorMessage = "Failed to prepare audio: ${e.message}"
            // A segmentation failure sets Failed. The callers' finally blocks then reset it to
            // Idle.
            transcriptionProgress = TranscriptionProgress.Failed(errorMessage)
            return DictationResult.Error(errorMessage)
        }

        val segments = segmentationResult.segments
        val totalSegments = segments.size

        // Update progress - starting processing
        transcriptionProgress = TranscriptionProgress.Processing(0, totalSegments)
        notifyProgress(0, totalSegments)

        // Selected text is only passed along for single-segment recordings.
        val capturedSelectedText = if (totalSegments == 1) selectedText else null

        // Track completed segments for progress updates
        val completedCount = AtomicInteger(0)

        // Per-segment outcome; text is null when the segment failed.
        data class SegResult(
            val index: Int,
            val text: String?,
            val editedText: String?,
            val error: String?,
            val isRetryable: Boolean
        )

        // Transcribe segments in parallel with concurrency limiting
        val results = coroutineScope {
            val variantParam = if (chineseVariant == ChineseVariant.TRADITIONAL) "traditional" else null
            val segmentEditingDomain = enhancedEditingDomain.takeIf { it != EnhancedEditingDomain.NONE }
            segments.map { segment ->
                async {
                    val segResult = transcriptionLimiter.withPermit {
                        var lastError: Exception? = null
                        // This uses the same retry policy as retryFailedSegments: three attempts
                        // with 1000 ms and 2000 ms waits.
                        for (attempt in 0..maxSegmentRetries) {
                            if (attempt > 0) {
                                // Exponential backoff between attempts
                                delay(baseRetryDelayMs shl (attempt - 1))
                            }
                            try {
                                val response = currentLicensingService.transcribeAudio(
                                    segment.file,
                                    capturedSelectedText,
                                    variantParam,
                                    segmentEditingDomain?.key
                                )
                                return@withPermit SegResult(
                                    segment.index,
                                    response.text,
                                    response.editedText,
                                    null,
                                    false
                                )
                            } catch (e: Exception) {
                                lastError = e
                                if (e is AccountService.TranscribeException && !e.isRetryable) break
                            }
                        }
                        SegResult(segment.index, null, null, lastError?.message, (lastError as? AccountService.TranscribeException)?.isRetryable ?: true)
                    }
                    val completed = completedCount.incrementAndGet()
                    transcriptionProgress = TranscriptionProgress.Processing(completed, totalSegments)
                    notifyProgress(completed, totalSegments)
                    segResult
                }
            }.awaitAll()
        }

        // Clean up segment files if segmentation was performed
        if (segmentationResult.wasSegmented) {
            // Segment files are deleted after all requests finish. The original audioFile is kept
            // for the saving steps below.
            audioSegmenter.cleanupSegments(segments, audioFile)
        }

        // Separate successes and failures from results
        val successfulResults = mutableMapOf<Int, String>()
        val failedSegments = mutableListOf<Triple<Int, String, Boolean>>() // index, error, isRetryable
        // Edited text of the last successful segment that returned one.
        var latestEditedText: String? = null

        // results follow segment order because awaitAll preserves the async order. The last
        // editedText seen therefore comes from the highest-index successful segment.
        results.forEach { result ->
            if (result.text != null) {
                successfulResults[result.index] = result.text
                if (result.editedText != null) {
                    latestEditedText = result.editedText
                }
            } else {
                failedSegments.add(
                    Triple(result.index, result.error ?: "unknown error", result.isRetryable)
                )
            }
        }

        // If ALL segments failed, treat as total failure and preserve recording
        if (successfulResults.isEmpty() && failedSegments.isNotEmpty()) {
            val firstError = failedSegments.first()

            // Preserve failed recordings for retry
            if (saveRecordingOnCompletion) {
                // The recording is saved for retry only on the stopAndTranscribe path.
                // retryFullRecording passes false so it does not save it again.
                PendingRecordingManager.saveFailedRecording(
                    audioFile = audioFile,
                    durationMs = durationMs,
                    error = firstError.second,
                    totalSegments = totalSegments,
                    failedIndices = failedSegments.map { it.first }.sorted()
                )
            }

            transcriptionProgress = TranscriptionProgress.Failed(firstError.second)
            return DictationResult.Error(
                message = firstError.second,
                isRetryable = failedSegments.any { it.third }
            )
        }

        // Merge successful segment transcriptions in order
        val mergedText = hallucinationFilter.filter(mergeSegmentsWithOverlap(successfulResults, totalSegments), hostAppPackageName)

        // If some segments succeeded and some failed, return PartialSuccess
        if (successfulResults.isNotEmpty() && failedSegments.isNotEmpty()) {
            val firstError = failedSegments.first()

            val failedIndices = failedSegments.map { it.first }.sorted()

            // Save the recording together with the successful transcriptions for later retry
            if (saveRecordingOnCompletion) {
                // Successful texts are saved with the failed indices so that retryFailedSegments
                // can later merge without redoing them.
                PendingRecordingManager.saveFailedRecording(
                    audioFile = audioFile,
                    durationMs = durationMs,
                    error = firstError.second,
                    totalSegments = totalSegments,
                    successfulSegments = successfulResults,
                    failedIndices = failedIndices
                )
            }

            // Partial success reports Completed but skips the final notifyProgress and leaves
            // lastEditedText null.
            transcriptionProgress = TranscriptionProgress.Completed

            return DictationResult.PartialSuccess(
                text = mergedText,
                failedSegments = failedIndices,
                errorMessage = "Some segments failed: ${firstError.second}",
                isRetryable = failedSegments.any { it.third },
                totalSegments = totalSegments,
                successfulSegments = successfulResults
            )
        }

        // Update progress - completed successfully
        transcriptionProgress = TranscriptionProgress.Completed
        notifyProgress(totalSegments, totalSegments)

        // Record the successful transcription, then delete the audio file
        if (saveRecordingOnCompletion) {
            PendingRecordingManager.saveSuccessfulRecording(
                audioFile = audioFile,
                durationMs = durationMs,
                transcribedText = mergedText
            )
            // The audio file is deleted only after it has been recorded as successful, and only on
            // the saving path.
            audioFile.delete()
        }

        // Edited text is published only on full success.
        lastEditedText = latestEditedText

        return DictationResult.Success(mergedText)
    }

    /**
     * Merges segment transcriptions in order and removes overlapping content.
     * Some segments may have missing transcriptions (failed after retries).
     *
     * @param transcriptions Map of segment index to transcription text (may have missing entries)
     * @param totalSegments Total number of segments expected
     */
    private fun mergeSegmentsWithOverlap(
        transcriptions: Map<Int, String>,
        totalSegments: Int
    ): String {
        // Step 1: Collect successful transcriptions in order
        val segmentTexts = mutableListOf<String>()

        // Only indices 0 until totalSegments are read, so map entries outside that range are
        // ignored.
        for (index in 0 until totalSegments) {
            val text = transcriptions[index]
            if (text != null) {
                val trimmedText = text.trim()
                // Blank segment texts are skipped, so they never add stray separators to the
                // merge.
                if (trimmedText.isNotEmpty()) {
                    segmentTexts.add(trimmedText)
                }
            }
        }

        if (segmentTexts.isEmpty()) {
            return ""
        }

        if (segmentTexts.size == 1) {
            return segmentTexts[0]
        }

        // Step 2: Merge segments sequentially using helper
        var merged = segmentTexts[0]
        for (i in 1 until segmentTexts.size) {
            // Merging is left to right, so each new segment is compared against the tail of
            // everything merged so far.
            merged = mergeOverlap(merged, segmentTexts[i])
        }

        // Step 3: Deduplicate repeated phrases the token-aligned overlap search missed.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.ENHANCED_EDITING)) {
            // Phrase deduplication runs only when this flag is on. Otherwise the merged text keeps
            // any repeats that the boundary search missed.
            merged = deduplicateRepeatedPhrases(merged)
        }

        return merged
    }

    /**
     * Notifies the progress listener, if any.
     */
    private fun notifyProgress(completed: Int, total: Int) {
        onProgressUpdate?.invoke(completed, total)
    }

    /**
     * Aborts the current recording session and cleans up resources without transcribing.
     */
    fun cancelRecording() {
        // Mark as not recording to prevent audio focus listener from manipulating recorder
        isRecording.set(false)

        // If recording was interrupted by audio focus loss, resume before stopping
        // to ensure clean state transition
        if (isInterrupted.get()) {
            try {
                // The recorder is resumed before stop() for the same reason as in
                // stopAndTranscribe.
                mediaRecorder?.resume()
            } catch (e: Exception) {
                Log.w(LOG_TAG, "cancelRecording: Failed to resume MediaRecorder before cancel: ${e.message}")
            }
        }

        try {
            mediaRecorder?.stop()
        } catch (e: Exception) {
            // MediaRecorder.stop() can throw IllegalStateException if the recorder
            // was never started or was already in an error state. Log but don't crash.
            Log.w(LOG_TAG, "cancelRecording: MediaRecorder stop error (may not have started): ${e.message}")
        }
        mediaRecorder?.release()
        mediaRecorder = null
        // The partial recording is deleted, so a cancel leaves no audio behind.
        recordingFile?.delete()
        recordingFile = null
        releaseWakeLock()
        abandonAudioFocus() // Release audio focus on cancel
        isInterrupted.set(false) // Reset interrupted flag for next recording session
        // Clearing this keeps a cancelled session from exposing edited text from an earlier
        // transcription.
        lastEditedText = null
    }

    /**
     * Acquires a partial wake lock to keep the CPU running during recording.
     */
    private fun acquireWakeLock() {
        // One wake lock instance is reused across sessions.
        if (wakeLock == null) {
            wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "PolyglotKeyboard:VoiceDictation"
            )
        }
        wakeLock?.let {
            // The isHeld check prevents stacking acquisitions on the lock across repeated starts.
            if (!it.isHeld) {
                // 10-minute acquisition acts as a safety cap, but will be released immediately on stop
                it.acquire(10 * 60 * 1000L)
            }
        }
    }

    /**
     * Releases the wake lock if it is currently held.
     */
    private fun releaseWakeLock() {
        wakeLock?.let {
            // The isHeld check makes repeated releases harmless, since release paths can run more
            // than once per session.
            if (it.isHeld) {
                it.release()
            }
        }
    }

    /**
     * Requests audio focus for voice recording.
     *
     * If audio focus is lost (via another app taking focus), [audioFocusListener] is called
     * which pauses the recording until focus returns.
     */
    private fun requestAudioFocus() {
        // The hasAudioFocus check avoids registering the listener twice.
        if (hasAudioFocus) return

        @Suppress("DEPRECATION")
        val result = audioManager.requestAudioFocus(
            audioFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        // hasAudioFocus is true only when focus was granted, so abandonAudioFocus does nothing
        // after a denied request.
        hasAudioFocus = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)
    }

    /**
     * Abandons audio focus, allowing other apps to resume their audio.
     */
    private fun abandonAudioFocus() {
        if (hasAudioFocus) {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(audioFocusListener)
            hasAudioFocus = false
        }
    }

    /**
     * Stops the current recording and transcribes with per-word confidence data
     * (experimental uncertainty underlining feature).
     *
     * When [FeatureFlags.Feature.DICTATION_CONFIDENCE_COLORING] is disabled, this falls back
     * to [stopAndTranscribe] and returns no word data.
     *
     * @param hostAppPackageName Package name of the host application
     * @return [DictationResult] containing the transcribed text and optional list of [ConfidentWord]
     */
    suspend fun stopAndTranscribeWithWords(
        hostAppPackageName: String? = null
    ): Pair<DictationResult, List<ConfidentWord>?> = withContext(Dispatchers.IO) {
        if (!FeatureFlags.isEnabled(FeatureFlags.Feature.DICTATION_CONFIDENCE_COLORING)) {
            // Feature not enabled — fall back to standard transcription
            val result = stopAndTranscribe(hostAppPackageName)
            return@withContext Pair(result, null)
        }

        if (BuildConfig.DEBUG) {
            Log.d(LOG_TAG, "stopAndTranscribeWithWords: routing through hosted backend")
        }

        val standardResult = stopAndTranscribe(hostAppPackageName)
        // Word data is present only on a full Success that carries confidences. Start and end
        // times are 0.0 because none are provided.
        val words = (standardResult as? DictationResult.Success)
            ?.wordConfidences
            ?.map { ConfidentWord(word = it.word, start = 0.0, end = 0.0, confidence = it.confidence) }

        Pair(standardResult, words)
    }

}
