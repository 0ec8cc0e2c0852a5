package wtf.simpl.keys.ui

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.StubServer
import wtf.simpl.keys.core.GroqVoiceDictation.DictationResult
import wtf.simpl.keys.core.PendingRecordingManager

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class RetryRecordingActionTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val snackbar = mutableStateOf<String?>(null)
    private val snackbarIsError = mutableStateOf(false)

    @Before
    fun init() = runBlocking {
        PendingRecordingManager.init(context)
        PendingRecordingManager.clearAll()
        PendingRecordingManager.maxRecordingsLimit = 10
    }

    private fun saveFailed(segments: Map<Int, String>?, failed: List<Int>?) = runBlocking {
        val audio = File(context.cacheDir, "recording.m4a").apply { writeBytes(ByteArray(64)) }
        PendingRecordingManager.saveFailedRecording(audio, 60_000, "timeout", segments?.let { 4 }, segments, failed)!!
    }

    private fun action(recording: PendingRecordingManager.PendingRecording, scope: kotlinx.coroutines.CoroutineScope) =
        RetryRecordingAction(scope, recording, context, null, mutableStateOf(null), mutableStateOf(null), snackbar, snackbarIsError)

    @Test
    fun `both retries are refused without an account and nothing is uploaded`() {
        val uploads = AtomicInteger()
        val backend = object : StubServer() {
            override fun routes() = mapOf<String, (HttpExchange) -> Unit>("/" to { uploads.incrementAndGet(); respond(it, 500, "{}") })
        }.start()
        System.setProperty("polyglot.backend.url", backend.baseUrl)
        try {
            for (recording in listOf(saveFailed(mapOf(0 to "zero"), listOf(1, 2, 3)), saveFailed(null, null))) {
                snackbar.value = null
                runBlocking { action(recording, this).invoke() }
                assertEquals("Bundle Key not configured", snackbar.value)
                assertTrue(snackbarIsError.value)
            }
            assertTrue(PendingRecordingManager.recordings.value.all { it.attemptCount == 1 })
            assertEquals(0, uploads.get())
        } finally {
            System.clearProperty("polyglot.backend.url")
            backend.close()
        }
    }

    @Test
    fun `a partial retry stores the recovered segments by index and the failed one as failed`() = runBlocking {
        val recording = saveFailed(mapOf(0 to "zero"), listOf(1, 2, 3))
        // What retryFailedSegments returns when segments 1 and 2 come back and 3 fails again.
        val result = DictationResult.PartialSuccess(
            "zero one two", listOf(3), "Some segments failed: timeout", totalSegments = 4,
            successfulSegments = mapOf(0 to "zero", 1 to "one", 2 to "two")
        )
        action(recording, this).handle(result)

        val stored = PendingRecordingManager.recordings.value.single()
        assertEquals(mapOf(0 to "zero", 1 to "one", 2 to "two"), stored.successfulSegments)
        assertEquals(listOf(3), stored.failedSegmentIndices)
        assertEquals("3/4 segments transcribed", stored.segmentStatusDescription)
        assertEquals("1 segments still failing", snackbar.value)
    }
}
