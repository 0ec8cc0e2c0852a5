/*
 * Drives the pending-recordings screen of MainActivity end to end against the shared
 * PendingRecordingManager state. The Onboarded rule runs before the compose rule (orders 0 and 1).
 * The @Before hook empties the manager, and saveFailed seeds it with failed recordings before the
 * screen is opened. The test then uses Retry, Copy, Drop and Drop all in that order, and checks
 * both the UI texts and the manager's recordings flow after each action.
 */
package wtf.simpl.keys

import android.content.ClipboardManager
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import wtf.simpl.keys.core.PendingRecordingManager
import wtf.simpl.keys.harness.Onboarded

@RunWith(AndroidJUnit4::class)
class PendingRecordingsScreenTest {

    @get:Rule(order = 0)
    val onboarded = Onboarded()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Before
    fun clean() = runBlocking { PendingRecordingManager.clearAll() }

    /**
     * Writes a 64-byte dummy audio file into the activity's cache dir and saves it as a failed
     * 60-second recording. A non-null segments map also sets the segment count to 2, so mapOf(0 to
     * ...) with failed [1] shows as "1/2 segments transcribed". The !! fails the test if saving
     * returns null.
     */
    private fun saveFailed(segments: Map<Int, String>?, failed: List<Int>?) = runBlocking {
        val audio = File(compose.activity.cacheDir, "recording.m4a").apply { writeBytes(ByteArray(64)) }
        PendingRecordingManager.saveFailedRecording(audio, 60_000, "timeout", segments?.let { 2 }, segments, failed)!!
    }

    /**
     * Waits up to 10 seconds for any node with the text, because these messages appear
     * asynchronously.
     */
    private fun show(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun `pending recordings are listed, a retry is refused without a Bundle Key, one is copied, one dropped, the rest dropped all`() {
        val segmented = saveFailed(mapOf(0 to "hello there"), listOf(1))
        // Two whole, unsegmented recordings, so there are three recordings in all, each with its
        // own Retry button.
        val whole = List(2) { saveFailed(null, null) }
        compose.onNodeWithText("Pending recordings").performScrollTo().performClick()
        compose.onNodeWithText("1/2 segments transcribed").assertExists()
        assertEquals(3, compose.onAllNodesWithText("Retry").fetchSemanticsNodes().size)

        // The first row is the segmented recording, and retrying it without a Bundle Key must be
        // refused with this message.
        compose.onAllNodesWithText("Retry")[0].performClick()
        show("Bundle Key not configured")

        compose.onAllNodesWithText("Copy")[0].performClick()
        show("Text copied to clipboard")
        val clipboard = compose.activity.getSystemService(ClipboardManager::class.java)!!
        assertEquals("hello there", clipboard.primaryClip!!.getItemAt(0).text)

        compose.onAllNodesWithText("Drop")[0].performClick()
        // Drop completes asynchronously, so the test waits on the flow rather than the UI. The
        // remaining ids must be the two whole recordings in their saved order.
        compose.waitUntil(5_000) { PendingRecordingManager.recordings.value.size == 2 }
        assertEquals(whole.map { it.id }, PendingRecordingManager.recordings.value.map { it.id })
        compose.onNodeWithText("1/2 segments transcribed").assertDoesNotExist()

        compose.onNodeWithText("Drop all").performClick()
        show("No pending recordings")
        assertEquals(emptyList<Any>(), PendingRecordingManager.recordings.value)
        // After Drop all, looking up the audio of the dropped segmented recording gives null.
        assertEquals(null, PendingRecordingManager.getAudioFile(segmented))
    }
}
