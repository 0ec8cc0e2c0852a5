/*
 * Wraps Android's SpeechRecognizer in one suspending call. transcribe checks permission and
 * availability, then on the main thread creates a recognizer, starts listening with a free-form,
 * offline-preferring intent, and resumes the coroutine from whichever listener callback ends the
 * session. Both onError and onResults destroy the recognizer before resuming, and cancellation
 * posts stop and destroy back to the main thread. Recognized text goes through the hallucination
 * filter before it is returned as Success, while error codes are turned into user-facing messages.
 * Each call creates its own recognizer; only the filter instance is shared between calls.
 */
package wtf.simpl.keys.core

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import androidx.core.content.ContextCompat
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import wtf.simpl.keys.BuildConfig

/**
 * Handles voice dictation using speech recognition via [SpeechRecognizer].
 *
 * Requests offline recognition (EXTRA_PREFER_OFFLINE) from the device's
 * speech recognition engine.
 */
class LocalVoiceDictation(
    private val context: Context,
    val locale: Locale = Locale.getDefault(),
) {
    /** Result from local voice dictation. */
    sealed class LocalDictationResult {
        /**
         * The text can be empty when the results bundle or its match list is missing, because that
         * case still produces a Success.
         */
        data class Success(val text: String) : LocalDictationResult()

        /**
         * The pre-checks in transcribe leave errorCode at -1, while errors from onError carry the
         * SpeechRecognizer code.
         */
        data class Error(val message: String, val errorCode: Int = -1) : LocalDictationResult()
    }

    /**
     * One instance serves every transcribe call on this object, and it is always called with null
     * as its second argument.
     */
    private val hallucinationFilter = WhisperHallucinationFilter()

    /** Whether speech recognition is available on this device. */
    fun isAvailable(): Boolean = SpeechRecognizer.isRecognitionAvailable(context)

    /** Whether the required RECORD_AUDIO permission has been granted. */
    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * Starts speech recognition and suspends until a result is available.
     *
     * The caller should check [hasPermission] and [isAvailable] before calling this.
     * If permission is not granted or recognition is unavailable, returns an error immediately.
     *
     * The method manages its own [SpeechRecognizer] lifecycle — creates, listens,
     * and tears down in a single call.
     */
    suspend fun transcribe(): LocalDictationResult {
        // Both checks run on the caller's thread before the coroutine suspends, so a failure
        // returns at once without creating a recognizer.
        if (!hasPermission()) {
            return LocalDictationResult.Error(
                "Microphone permission is required for voice dictation.",
            )
        }
        if (!isAvailable()) {
            return LocalDictationResult.Error(
                "Speech recognition is not available on this device.",
            )
        }

        // The coroutine resumes at most once. The isActive guards in the callbacks skip resuming
        // if cancellation has already completed it.
        return suspendCancellableCoroutine { continuation ->
            val mainHandler = Handler(Looper.getMainLooper())

            // SpeechRecognizer must be created and driven on the main thread, so the setup is
            // posted there whatever dispatcher the caller runs on.
            mainHandler.post {
                val speechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)

                val intent =
                    Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                        putExtra(
                            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM,
                        )
                        putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toLanguageTag())
                        // Only one hypothesis is requested, and onResults reads only the first
                        // entry anyway.
                        putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
                        // Prefer the offline device-local speech model
                        putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true)
                    }

                speechRecognizer.setRecognitionListener(
                    object : RecognitionListener {
                        override fun onReadyForSpeech(params: Bundle?) {
                            if (BuildConfig.DEBUG) Log.d(LOG_TAG, "Ready for speech (locale: ${locale.toLanguageTag()})")
                        }

                        override fun onBeginningOfSpeech() {
                            if (BuildConfig.DEBUG) Log.d(LOG_TAG, "Speech begun")
                        }

                        override fun onRmsChanged(rmsdB: Float) {
                            // Not used
                        }

                        override fun onBufferReceived(buffer: ByteArray?) {
                            // Not used
                        }

                        override fun onEndOfSpeech() {
                            if (BuildConfig.DEBUG) Log.d(LOG_TAG, "End of speech detected")
                        }

                        // The recognizer is destroyed before resuming, so the caller never
                        // receives a live recognizer from this call.
                        override fun onError(error: Int) {
                            speechRecognizer.destroy()
                            val message = speechErrorMessage(error)
                            Log.e(LOG_TAG, "Speech recognition error: $error — $message")
                            if (continuation.isActive) {
                                continuation.resume(
                                    LocalDictationResult.Error(message, error),
                                )
                            }
                        }

                        // If the bundle is null or lacks RESULTS_RECOGNITION, matches is null and
                        // rawText becomes empty rather than failing.
                        override fun onResults(results: Bundle?) {
                            speechRecognizer.destroy()
                            val matches =
                                results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                            val rawText = matches?.firstOrNull().orEmpty()

                            // Only the length is logged, so the dictated text never reaches the
                            // log.
                            if (BuildConfig.DEBUG) Log.d(LOG_TAG, "Local recognition completed (${rawText.length} chars)")

                            // Strip hallucinated text from the recognition result
                            val finalText = hallucinationFilter.filter(rawText, null)

                            if (continuation.isActive) {
                                continuation.resume(
                                    LocalDictationResult.Success(finalText),
                                )
                            }
                        }

                        override fun onPartialResults(partialResults: Bundle?) {
                            // Not used
                        }

                        override fun onEvent(eventType: Int, params: Bundle?) {
                            // Not used
                        }
                    },
                )

                // invokeOnCancellation is registered only after listening starts. If the coroutine
                // was cancelled before this post ran, kotlinx invokes the handler immediately,
                // which tears the new recognizer down again.
                speechRecognizer.startListening(intent)

                // Clean up if the coroutine is cancelled before a result arrives
                continuation.invokeOnCancellation {
                    // The cancellation handler can run on any thread, so stop and destroy are
                    // posted back to the main thread where the recognizer lives.
                    mainHandler.post {
                        speechRecognizer.stopListening()
                        speechRecognizer.destroy()
                    }
                }
            }
        }
    }

    /** Maps SpeechRecognizer error codes to user-facing error messages. */
    private fun speechErrorMessage(errorCode: Int): String {
        // ERROR_NO_MATCH and ERROR_SPEECH_TIMEOUT both report that no speech was detected, with
        // different wording. ERROR_INSUFFICIENT_PERMISSIONS reuses the permission text from
        // transcribe's pre-check, and any unlisted code falls through to the generic message.
        return when (errorCode) {
            SpeechRecognizer.ERROR_AUDIO -> {
                "Audio recording error. Please try again."
            }
            SpeechRecognizer.ERROR_CLIENT -> {
                "Recognition client error. Please try again."
            }
            SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> {
                "Microphone permission is required for voice dictation."
            }
            SpeechRecognizer.ERROR_NETWORK -> {
                "Network error. Please check your connection and try again."
            }
            SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> {
                "Network timeout. Please try again."
            }
            SpeechRecognizer.ERROR_NO_MATCH -> {
                "No speech detected. Please speak more clearly."
            }
            SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> {
                "Speech recognizer is busy. Please wait and try again."
            }
            SpeechRecognizer.ERROR_SERVER -> {
                "Server error. Please try again later."
            }
            SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> {
                "No speech detected. Please try again."
            }
            else -> {
                "Speech recognition failed. Please try again."
            }
        }
    }

    companion object {
        /**
         * Used by the debug-only logs and by the error log in onError, which is written in every
         * build.
         */
        private const val LOG_TAG = "LocalVoiceDictation"
    }
}
