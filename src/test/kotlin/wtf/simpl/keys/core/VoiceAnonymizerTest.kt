package wtf.simpl.keys.core

import android.app.Application
import android.media.MediaFormat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/** Robolectric cannot decode or encode audio, so only the refusals before decoding are checked. */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class VoiceAnonymizerTest {

    @Test
    fun `unusable input or output is refused with its own error`() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val anonymizer = VoiceAnonymizer()
        val cache = context.cacheDir
        val missing = File(cache, "missing.m4a")
        assertThrows(VoiceAnonymizationException.FileReadFailed::class.java) { anonymizer.anonymize(missing, cache) }

        val empty = File(cache, "empty.m4a").apply { writeBytes(ByteArray(0)) }
        assertThrows(VoiceAnonymizationException.EmptyAudio::class.java) { anonymizer.anonymize(empty, cache) }

        val video = File(cache, "video.mp4").apply { writeBytes(ByteArray(100)) }
        val notADirectory = File(cache, "plain-file").apply { writeText("x") }
        assertThrows(VoiceAnonymizationException.FileWriteFailed::class.java) { anonymizer.anonymize(video, notADirectory) }

        ShadowMediaExtractor.addTrack(
            DataSource.toDataSource(video.path), MediaFormat.createVideoFormat("video/avc", 16, 16), ByteArray(100)
        )
        assertThrows(VoiceAnonymizationException.UnsupportedFormat::class.java) { anonymizer.anonymize(video, cache) }
    }
}
