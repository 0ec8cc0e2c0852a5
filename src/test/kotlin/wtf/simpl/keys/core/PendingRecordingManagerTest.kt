package wtf.simpl.keys.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PendingRecordingManagerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val audio = File(context.cacheDir, "recording.m4a").apply { writeBytes(ByteArray(64)) }

    @Before
    fun init() = runBlocking {
        PendingRecordingManager.init(context)
        PendingRecordingManager.clearAll()
        PendingRecordingManager.maxRecordingsLimit = 10
    }

    private fun saveFailed(error: String) = runBlocking {
        PendingRecordingManager.saveFailedRecording(audio, 3000, error)!!
    }

    @Test
    fun `a failed recording is kept with its failed segments, updated after a retry and dropped`() = runBlocking {
        val saved = PendingRecordingManager.saveFailedRecording(
            audio, 120_000, "timeout", totalSegments = 3,
            successfulSegments = mapOf(0 to "one"), failedIndices = listOf(1, 2)
        )!!
        PendingRecordingManager.init(context) // read back from storage
        val kept = PendingRecordingManager.recordings.value.single()
        assertEquals(listOf(1, 2), kept.failedSegmentIndices)
        assertEquals("1/3 segments transcribed", kept.segmentStatusDescription)
        val file = PendingRecordingManager.getAudioFile(kept)!!

        val updated = PendingRecordingManager.updateAfterSegmentRetry(kept, mapOf(1 to "two"), listOf(2), "still failing")!!
        assertEquals(mapOf(0 to "one", 1 to "two"), updated.successfulSegments)
        assertEquals(listOf(2), updated.failedSegmentIndices)
        assertEquals(2, updated.attemptCount)
        assertEquals(updated, PendingRecordingManager.recordings.value.single())

        PendingRecordingManager.dropRecording(saved)
        assertTrue(PendingRecordingManager.recordings.value.isEmpty())
        assertFalse(file.exists())
    }

    @Test
    fun `trimming to the history size deletes the trimmed recordings' audio files`() {
        val first = saveFailed("a")
        val second = saveFailed("b")
        val firstFile = PendingRecordingManager.getAudioFile(first)!!
        val secondFile = PendingRecordingManager.getAudioFile(second)!!

        PendingRecordingManager.setMaxRecordings(1)
        assertEquals(listOf(second.id), PendingRecordingManager.recordings.value.map { it.id })
        assertFalse(firstFile.exists())

        val third = saveFailed("c")
        assertEquals(listOf(third.id), PendingRecordingManager.recordings.value.map { it.id })
        assertFalse(secondFile.exists())
        assertNotNull(PendingRecordingManager.getAudioFile(third))
        assertNull(PendingRecordingManager.getAudioFile(second))
    }
}
