package wtf.simpl.keys.core

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer

/**
 * Splits a recording too large for one upload into overlapping segments, copying the encoded
 * audio samples into MPEG-4 files in the cache directory without re-encoding.
 *
 * The cuts depend only on the recording's samples, so segmenting the same file again gives the
 * same segments with the same indices (a retry of failed segments relies on this). Each segment
 * after the first starts with the last [OVERLAP_BYTES] of audio of the one before; the caller
 * merges the overlapping text.
 *
 * @param context The [Context] whose cache directory holds the segment files.
 */
class AudioSegmenter(private val context: Context) {

    /** One piece of a recording; [index] is its position in the recording, from 0. */
    data class AudioSegment(val index: Int, val file: File)

    /** The segments of one recording; [wasSegmented] is false when the only segment is the recording itself. */
    data class SegmentationResult(val segments: List<AudioSegment>, val wasSegmented: Boolean)

    /**
     * Segments [file]. A recording of at most [MAX_SEGMENT_BYTES] is one segment, the file itself.
     *
     * @throws IOException when the file has no audio track or a segment cannot be written.
     */
    fun segment(file: File): SegmentationResult {
        val whole = SegmentationResult(listOf(AudioSegment(0, file)), wasSegmented = false)
        if (file.length() <= MAX_SEGMENT_BYTES) return whole

        val sizes = mutableListOf<Int>()
        forEachSample(file) { _, _, info -> sizes += info.size }
        val ranges = segmentRanges(sizes)
        if (ranges.size <= 1) return whole

        val muxers = arrayOfNulls<MediaMuxer>(ranges.size)
        val tracks = IntArray(ranges.size)
        val startTimes = LongArray(ranges.size)
        val out = MediaCodec.BufferInfo()
        var sample = 0
        try {
            forEachSample(file) { format, buffer, info ->
                ranges.forEachIndexed { k, range ->
                    if (sample !in range) return@forEachIndexed
                    val muxer = muxers[k] ?: MediaMuxer(segmentFile(file, k).path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4).also {
                        tracks[k] = it.addTrack(format)
                        it.start()
                        startTimes[k] = info.presentationTimeUs
                        muxers[k] = it
                    }
                    // Each segment's timestamps start at 0.
                    out.set(0, info.size, info.presentationTimeUs - startTimes[k], info.flags)
                    muxer.writeSampleData(tracks[k], buffer, out)
                    if (sample == range.last) muxer.stop()
                }
                sample++
            }
        } catch (e: Exception) {
            ranges.indices.forEach { segmentFile(file, it).delete() }
            throw e
        } finally {
            muxers.forEach { it?.release() }
        }
        return SegmentationResult(ranges.indices.map { AudioSegment(it, segmentFile(file, it)) }, wasSegmented = true)
    }

    /** Deletes the segment files, never [original] itself. */
    fun cleanupSegments(segments: List<AudioSegment>, original: File) {
        segments.filter { it.file != original }.forEach { it.file.delete() }
    }

    private fun segmentFile(original: File, index: Int) =
        File(context.cacheDir, "${original.nameWithoutExtension}_segment_$index.m4a")

    /**
     * Cuts samples of the given sizes into index ranges of at most [MAX_SEGMENT_BYTES] (at least
     * one sample each); every range after the first starts with the last [OVERLAP_BYTES] of the
     * range before.
     */
    private fun segmentRanges(sizes: List<Int>): List<IntRange> {
        val ranges = mutableListOf<IntRange>()
        var start = 0
        while (start < sizes.size) {
            var end = start + 1
            var bytes = sizes[start].toLong()
            while (end < sizes.size && bytes + sizes[end] <= MAX_SEGMENT_BYTES) bytes += sizes[end++]
            ranges += start until end
            if (end == sizes.size) break
            var next = end
            var overlap = 0L
            while (next - 1 > start && overlap + sizes[next - 1] <= OVERLAP_BYTES) overlap += sizes[--next]
            start = next
        }
        return ranges
    }

    /**
     * Reads the first audio track of [file] sample by sample; [block] gets the track format, the
     * sample (from position 0) and its size, time and key-frame flag.
     */
    private inline fun forEachSample(file: File, block: (MediaFormat, ByteBuffer, MediaCodec.BufferInfo) -> Unit) {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(file.path)
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: throw IOException("No audio track in ${file.name}")
            val format = extractor.getTrackFormat(track)
            extractor.selectTrack(track)
            val buffer = ByteBuffer.allocateDirect(
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE)
                else DEFAULT_SAMPLE_BUFFER_SIZE
            )
            val info = MediaCodec.BufferInfo()
            while (true) {
                buffer.clear()
                val size = extractor.readSampleData(buffer, 0)
                if (size < 0) break
                val flags = if (extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0
                info.set(0, size, extractor.sampleTime, flags)
                block(format, buffer, info)
                if (!extractor.advance()) break
            }
        } finally {
            extractor.release()
        }
    }

    companion object {
        /** About one minute of audio at the recorder's 64 kbit/s. */
        const val MAX_SEGMENT_BYTES = 480_000L

        /** About two seconds of audio at 64 kbit/s, a few words for the text merge to match. */
        const val OVERLAP_BYTES = 16_000L

        private const val DEFAULT_SAMPLE_BUFFER_SIZE = 64 * 1024
    }
}
