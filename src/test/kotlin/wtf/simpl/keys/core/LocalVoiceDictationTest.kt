/*
 * Drives on-device dictation through Robolectric's speech recognizer shadow. Without the
 * record-audio permission, transcribe answers with an error message. Once the permission is
 * granted and a recognition service is registered, each call starts the recognizer with the chosen
 * locale's language tag. The recognizer's results or error codes are then turned into result
 * objects.
 */
package wtf.simpl.keys.core

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.speech.RecognitionService
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSpeechRecognizer

@RunWith(AndroidJUnit4::class)
class LocalVoiceDictationTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    /** Runs [LocalVoiceDictation.transcribe] until the device's recognizer is listening, then lets [answer] reply. */
    private fun transcribe(dictation: LocalVoiceDictation, answer: (ShadowSpeechRecognizer) -> Unit): LocalVoiceDictation.LocalDictationResult? {
        var result: LocalVoiceDictation.LocalDictationResult? = null
        // The unconfined dispatcher runs transcribe on this thread up to its first suspension.
        // result stays null until the coroutine resumes and finishes.
        CoroutineScope(Dispatchers.Unconfined).launch { result = dictation.transcribe() }
        // Idling the main looper lets the recognizer be created and start listening before the
        // answer is given.
        shadowOf(Looper.getMainLooper()).idle()
        // The latest recognizer is the one this call just created, and the answer triggers its
        // results or its error.
        answer(shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()))
        // A second idle delivers the triggered callback and resumes the coroutine, so result holds
        // the outcome when it is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    @Test
    fun `the device's recognizer transcribes in the chosen language, and its errors become messages`() {
        val dictation = LocalVoiceDictation(app, Locale.GERMANY)
        // No microphone permission has been granted yet, so the call returns the permission error
        // and can be awaited directly with runBlocking.
        assertEquals(
            LocalVoiceDictation.LocalDictationResult.Error("Microphone permission is required for voice dictation."),
            runBlocking { dictation.transcribe() },
        )

        // The host's part: the microphone is allowed and the device has a speech recognition service.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val recognizer = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "com.example.speech"; name = "Recognizer" } }
        // A service that resolves for the recognition service interface intent is what makes a
        // device recognizer available in the test.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE), recognizer)

        val heard = transcribe(dictation) { shadow ->
            assertEquals("de-DE", shadow.lastRecognizerIntent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))
            shadow.triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("Guten Morgen")) })
        }
        assertEquals(LocalVoiceDictation.LocalDictationResult.Success("Guten Morgen"), heard)
        // ERROR_NO_MATCH becomes a readable message, and the error result keeps the code itself.
        assertEquals(
            LocalVoiceDictation.LocalDictationResult.Error("No speech detected. Please speak more clearly.", SpeechRecognizer.ERROR_NO_MATCH),
            transcribe(dictation) { it.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH) },
        )
    }
}
