/*
 * Tests the voice dictation path of the service: when the mic key acts or stays inert, and how it
 * asks for the record permission through MainActivity. It also tests how transcripts are committed
 * with and without spoken commands, and how pending recordings reach the keyboard state. The mic
 * key's label names the reason it is disabled, so each blocked case is tapped by that label and
 * checked with tapDoesNothing. Started activities and toasts are observed through Robolectric's
 * application shadow and ShadowToast.
 */
package wtf.simpl.keys.service

import android.Manifest
import android.app.Application
import android.content.Intent
import android.text.InputType
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import wtf.simpl.keys.core.FeatureFlags
import wtf.simpl.keys.core.PendingRecordingManager
import wtf.simpl.keys.harness.KeyboardHost
import wtf.simpl.keys.harness.ShadowWindowContextController
import java.io.File

@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowWindowContextController::class])
class VoiceDictationServiceTest {

    @get:Rule
    val tearDown = KeyboardHost.TearDown()

    /**
     * The application whose shadow records started activities and granted permissions.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** A tap on the key by its label, and whether it did anything a user would see. */
    private fun KeyboardHost.tapDoesNothing(label: String): Boolean {
        tap(label)
        // Nothing seen means no activity started, no toast and dictation still off;
        // nextStartedActivity also removes the intent it returns from Robolectric's queue.
        return shadowOf(app).nextStartedActivity == null && ShadowToast.shownToastCount() == 0 &&
            !service.keyboardState.currentState.isVoiceDictationActive
    }

    @Test
    fun `the mic key does nothing offline, in privacy mode or a password field, else asks for the permission, then meets the licence check`() {
        val host = KeyboardHost()
        // The host starts without network, so the offline label comes first, and goOnline then
        // clears that reason.
        assertTrue(host.tapDoesNothing("Voice dictation unavailable, no network"))
        host.goOnline()
        host.press("PRIVACY")
        assertTrue(host.tapDoesNothing("Voice dictation unavailable, privacy mode is active"))
        // Privacy mode is turned off again so that only the password field blocks the next tap.
        host.press("PRIVACY")
        host.editor.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        host.startInput()
        assertTrue(host.tapDoesNothing("Voice dictation disabled for password field"))

        host.editor.inputType = InputType.TYPE_CLASS_TEXT
        host.startInput()
        // Without RECORD_AUDIO the tap opens MainActivity to request it, in a new task.
        host.tap("Voice dictation")
        val request = shadowOf(app).nextStartedActivity
        assertEquals("wtf.simpl.keys.MainActivity", request.component?.className)
        assertTrue(request.getBooleanExtra("request_audio_permission", false))
        assertTrue(request.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // With the permission granted, the licence check fails for lack of a Bundle Key: a toast,
        // no dictation, no activity and no recording_ file in the cache.
        host.tap("Voice dictation")
        assertEquals("Bundle Key not configured", ShadowToast.getTextOfLatestToast())
        assertFalse(host.service.keyboardState.currentState.isVoiceDictationActive)
        assertNull(shadowOf(app).nextStartedActivity)
        assertTrue(host.service.cacheDir.listFiles().orEmpty().none { it.name.startsWith("recording_") })
    }

    @Test
    fun `a transcript is committed with its spoken commands while the voice-commands flag is on`() {
        val host = KeyboardHost()
        host.type("Hi ")
        FeatureFlags.setEnabled(true, FeatureFlags.Feature.VOICE_COMMANDS)
        // With VOICE_COMMANDS on, "comma", "new paragraph" and "period" become ",", a blank line
        // and ".", so "Hi " ends as "Hi John,\n\nthanks.".
        host.service.commitTranscript("John comma new paragraph thanks period")
        assertEquals("Hi John,\n\nthanks.", host.text)
        // Opening with "delete that" removes the previous transcript; later in one, only the words before it.
        host.service.commitTranscript("Delete that Bye new line stop dictation ignored")
        // Nothing from "new line" onward reaches the text here.
        assertEquals("Hi Bye", host.text)
        // Here "delete that" drops only the " so" before it, and "question mark" appends "?".
        host.service.commitTranscript(" so delete that question mark")
        assertEquals("Hi Bye?", host.text)

        FeatureFlags.setEnabled(false, FeatureFlags.Feature.VOICE_COMMANDS)
        // With the flag off, the words are committed as spoken.
        host.service.commitTranscript(" new line")
        assertEquals("Hi Bye? new line", host.text)
    }

    @Test
    fun `recordings kept as pending give the keyboard its pending state`() = runBlocking {
        // clearAll runs first because the manager's store outlives earlier tests.
        PendingRecordingManager.clearAll()
        val host = KeyboardHost()
        assertFalse(host.service.keyboardState.currentState.hasPendingRecordings)
        // A 64-byte file in the app cache is enough to save as a failed recording.
        val audio = File(app.cacheDir, "failed.m4a").apply { writeBytes(ByteArray(64)) }
        PendingRecordingManager.saveFailedRecording(audio, 3000, "timeout")
        // idle lets the service take up the store's change before the state is read.
        host.idle()
        assertTrue(host.service.keyboardState.currentState.hasPendingRecordings)
        PendingRecordingManager.clearAll()
        host.idle()
        assertFalse(host.service.keyboardState.currentState.hasPendingRecordings)
    }
}
