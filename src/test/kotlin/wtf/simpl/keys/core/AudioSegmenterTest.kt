package wtf.simpl.keys.core

import android.app.Application
import android.media.MediaFormat
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

/**
 * Robolectric has no real demuxer: its MediaExtractor serves a registered track in chunks of the
 * read buffer's size (KEY_MAX_INPUT_SIZE here) and its MediaMuxer writes the sample bytes as they
 * come, so these tests check where the segments are cut, not playable files.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AudioSegmenterTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val segmenter = AudioSegmenter(context)

    private fun recording(name: String, length: Long) = File(context.filesDir, name).also {
        RandomAccessFile(it, "rw").use { f -> f.setLength(length) }
    }

    @Test
    fun `a short recording is one segment, the file itself`() {
        val file = recording("short.m4a", 100_000)
        val result = segmenter.segment(file)
        assertFalse(result.wasSegmented)
        assertEquals(listOf(AudioSegmenter.AudioSegment(0, file)), result.segments)
    }

    @Test
    fun `a long recording gives the same overlapping segments every time`() {
        val file = recording("long.m4a", 1_200_000)
        assertThrows(IOException::class.java) { segmenter.segment(file) } // no audio track

        val samples = ByteArray(1_200_000) { (it % 251).toByte() }
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1)
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 4000)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), format, samples)

        // 300 samples of 4000 bytes: 120 fit in 480,000 bytes, and 4 make the 16,000-byte overlap.
        val first = segmenter.segment(file)
        assertTrue(first.wasSegmented)
        assertEquals(listOf(0, 1, 2), first.segments.map { it.index })
        val expected = listOf(0 until 120, 116 until 236, 232 until 300)
            .map { samples.copyOfRange(it.first * 4000, (it.last + 1) * 4000) }
        val firstBytes = first.segments.map { it.file.readBytes() }
        expected.zip(firstBytes).forEach { (want, got) -> assertArrayEquals(want, got) }

        val second = segmenter.segment(file)
        assertEquals(first.segments, second.segments)
        firstBytes.zip(second.segments).forEach { (bytes, segment) -> assertArrayEquals(bytes, segment.file.readBytes()) }

        segmenter.cleanupSegments(second.segments, file)
        assertTrue(second.segments.none { it.file.exists() })
        assertTrue(file.exists())
    }
}
