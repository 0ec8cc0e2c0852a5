/*
 * Turns a recorded voice file into a new AAC file whose voice sounds lower while its timing stays
 * the same. anonymize checks the input and the cache directory, then runs three steps in order:
 * decode reads the first audio track into mono 16-bit samples, shiftPitch builds a pitch-shifted
 * copy of the same length, and encode writes that copy through MediaCodec and MediaMuxer. All
 * three are stateless and share only the constants of the companion object. Every failure reaches
 * the caller as a VoiceAnonymizationException.
 */
package wtf.simpl.keys.core

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Disguises the speaker's voice before upload (EXPERIMENTAL, behind
 * FeatureFlags.Feature.VOICE_ANONYMIZATION): the recording is decoded to 16-bit PCM, mixed down to
 * mono, its pitch shifted by [PITCH_FACTOR] with the timing kept (overlapping windowed grains),
 * and encoded again as AAC at 64 kbit/s in an MPEG-4 file.
 */
class VoiceAnonymizer {

    /**
     * Writes the anonymized copy of [input] to a new file in [cacheDir] and returns it; [input] is
     * left as it is.
     *
     * @throws VoiceAnonymizationException for a missing, empty, unreadable or undecodable input,
     *   or when the output cannot be written.
     */
    fun anonymize(input: File, cacheDir: File): File {
        // Checked before any codec work, so a missing or unreadable file fails at once with the
        // file's name in the message.
        if (!input.isFile || !input.canRead()) throw VoiceAnonymizationException.FileReadFailed("${input.name} is missing or unreadable")
        if (input.length() == 0L) throw VoiceAnonymizationException.EmptyAudio()
        // mkdirs returns false when the directory already exists, so the result comes from the
        // isDirectory and canWrite checks that follow.
        cacheDir.mkdirs()
        if (!cacheDir.isDirectory || !cacheDir.canWrite()) {
            throw VoiceAnonymizationException.FileWriteFailed("${cacheDir.path} is not a writable directory")
        }

        // decode throws its own FileReadFailed or UnsupportedFormat, and those pass through
        // unchanged; only other exceptions are wrapped as FileReadFailed.
        val (pcm, sampleRate) = try {
            decode(input)
        } catch (e: VoiceAnonymizationException) {
            throw e
        } catch (e: Exception) {
            throw VoiceAnonymizationException.FileReadFailed(e.message ?: e.javaClass.simpleName)
        }
        // A file with an audio track can still decode to no frames, for example when a track
        // header has no samples after it.
        if (pcm.isEmpty()) throw VoiceAnonymizationException.EmptyAudio()
        // A random UUID in the name keeps two calls from writing to the same file.
        val output = File(cacheDir, "anonymized_${UUID.randomUUID()}.m4a")
        try {
            encode(shiftPitch(pcm, sampleRate), sampleRate, output)
        } catch (e: Exception) {
            // A half-written file is deleted, so a caller never receives or finds a broken output.
            output.delete()
            throw VoiceAnonymizationException.FileWriteFailed(e.message ?: e.javaClass.simpleName)
        }
        return output
    }

    /** Decodes the first audio track of [input] to mono 16-bit samples and their sample rate. */
    private fun decode(input: File): Pair<ShortArray, Int> {
        val extractor = MediaExtractor()
        // The outer finally releases the extractor on every path, including the exceptions thrown
        // inside. The inner finally below does the same for the decoder.
        try {
            try {
                extractor.setDataSource(input.path)
            } catch (e: IOException) {
                throw VoiceAnonymizationException.FileReadFailed(e.message ?: input.name)
            }
            val track = (0 until extractor.trackCount).firstOrNull {
                extractor.getTrackFormat(it).getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true
            } ?: throw VoiceAnonymizationException.UnsupportedFormat("no audio track in ${input.name}")
            val format = extractor.getTrackFormat(track)
            // Safe to assert, because the track was chosen for having a MIME type that starts with
            // "audio/".
            val mime = format.getString(MediaFormat.KEY_MIME)!!
            extractor.selectTrack(track)
            val decoder = try {
                MediaCodec.createDecoderByType(mime).apply { configure(format, null, null, 0) }
            } catch (e: Exception) {
                throw VoiceAnonymizationException.UnsupportedFormat("no decoder for $mime")
            }
            // These are the container's values. The decoder can report other values through
            // INFO_OUTPUT_FORMAT_CHANGED, and those replace them before any PCM is read.
            var sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE)
            var channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
            val pcm = ByteArrayOutputStream()
            try {
                decoder.start()
                val info = MediaCodec.BufferInfo()
                var inputDone = false
                // Input and output are handled in the same loop, so the decoder is fed and drained
                // in turn. The loop ends only when an output buffer carries the end-of-stream
                // flag.
                while (true) {
                    if (!inputDone) {
                        val inIndex = decoder.dequeueInputBuffer(TIMEOUT_US)
                        if (inIndex >= 0) {
                            val size = extractor.readSampleData(decoder.getInputBuffer(inIndex)!!, 0)
                            // readSampleData returns a negative size once the track has no samples
                            // left. An empty buffer flagged END_OF_STREAM then tells the decoder
                            // to flush.
                            if (size < 0) {
                                decoder.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                                inputDone = true
                            } else {
                                decoder.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                                extractor.advance()
                            }
                        }
                    }
                    val outIndex = decoder.dequeueOutputBuffer(info, TIMEOUT_US)
                    if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        sampleRate = decoder.outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE)
                        channels = decoder.outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                    } else if (outIndex >= 0) {
                        // The bytes are copied out before releaseOutputBuffer, because the codec
                        // reuses that buffer afterwards.
                        val chunk = ByteArray(info.size)
                        decoder.getOutputBuffer(outIndex)!!.apply { position(info.offset) }.get(chunk)
                        pcm.write(chunk)
                        decoder.releaseOutputBuffer(outIndex, false)
                        if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                    }
                }
            } finally {
                decoder.release()
            }
            val interleaved = ByteBuffer.wrap(pcm.toByteArray()).order(ByteOrder.nativeOrder()).asShortBuffer()
            // Frames are averaged across channels in Int, so a sum cannot overflow a Short.
            // Example: the stereo frame (1000, -200) becomes 400.
            val mono = ShortArray(interleaved.remaining() / channels) { frame ->
                (0 until channels).sumOf { interleaved.get(frame * channels + it).toInt() }.div(channels).toShort()
            }
            return mono to sampleRate
        } finally {
            extractor.release()
        }
    }

    /**
     * Shifts the pitch by [PITCH_FACTOR] and keeps the timing: each grain of [GRAIN_SECONDS] is
     * read at the factor's speed from its own start, Hann-windowed and added at half-grain hops.
     */
    private fun shiftPitch(input: ShortArray, sampleRate: Int): ShortArray {
        // Clearing the lowest bit makes the grain even, so grain / 2 is an exact half. The floor
        // of 2 keeps the step at 1 or more. Example: 44100 Hz gives 1764 samples per grain and a
        // hop of 882; 8000 Hz gives 320 and 160.
        val grain = (sampleRate * GRAIN_SECONDS).toInt().coerceAtLeast(2) and 1.inv()
        val output = FloatArray(input.size)
        // Grains start every half grain, so each output sample gets two overlapping Hann windows.
        // Their weights add up to 1, which keeps the loudness steady.
        for (start in input.indices step grain / 2) {
            for (j in 0 until min(grain, input.size - start)) {
                // The read position runs 0.85 times as fast as the write position. Example: j = 10
                // reads at start + 8.5.
                val source = start + j * PITCH_FACTOR
                val i = source.toInt()
                // A grain stops once its read position would pass the last sample. Output past
                // that point gets only what the neighbouring grains add.
                if (i + 1 >= input.size) break
                // Linear interpolation between the two neighbouring samples. At source offset 8.5
                // this gives the midpoint of input[8] and input[9].
                val sample = input[i] + (input[i + 1] - input[i]) * (source - i)
                output[start + j] += (sample * (0.5 - 0.5 * cos(2 * PI * j / grain))).toFloat()
            }
        }
        // Overlapping grains can go beyond the 16-bit range, so each sample is rounded and clamped
        // to -32768..32767.
        return ShortArray(input.size) { output[it].roundToInt().coerceIn(-32768, 32767).toShort() }
    }

    /** Encodes mono 16-bit [pcm] as AAC into an MPEG-4 [output] file. */
    private fun encode(pcm: ShortArray, sampleRate: Int, output: File) {
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, 1).apply {
            setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC)
            setInteger(MediaFormat.KEY_BIT_RATE, 64000)
        }
        val encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC)
        // The muxer opens the output file, so anonymize deletes the file if any step from here on
        // throws.
        val muxer = MediaMuxer(output.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        try {
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            encoder.start()
            val info = MediaCodec.BufferInfo()
            var track = -1
            var offset = 0
            var inputDone = false
            while (true) {
                if (!inputDone) {
                    val inIndex = encoder.dequeueInputBuffer(TIMEOUT_US)
                    if (inIndex >= 0) {
                        val buffer = encoder.getInputBuffer(inIndex)!!
                        // A buffer holds remaining / 2 samples. The last call has count 0 once
                        // offset reaches pcm.size, and that queues the empty END_OF_STREAM buffer.
                        val count = min(buffer.remaining() / 2, pcm.size - offset)
                        buffer.order(ByteOrder.nativeOrder()).asShortBuffer().put(pcm, offset, count)
                        // The timestamp comes from the sample offset. Example: offset 16000 at
                        // 16000 Hz is 1,000,000 µs.
                        val timeUs = offset * 1_000_000L / sampleRate
                        if (count == 0) {
                            encoder.queueInputBuffer(inIndex, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            encoder.queueInputBuffer(inIndex, 0, count * 2, timeUs, 0)
                            offset += count
                        }
                    }
                }
                val outIndex = encoder.dequeueOutputBuffer(info, TIMEOUT_US)
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer can add its track only with the encoder's real output format, and
                    // that arrives here before any encoded data. The muxer starts at this point.
                    track = muxer.addTrack(encoder.outputFormat)
                    muxer.start()
                } else if (outIndex >= 0) {
                    // Codec-config buffers are not written as samples; the track format passed to
                    // addTrack carries that data. track >= 0 makes sure the muxer has started.
                    val isConfig = info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0
                    if (!isConfig && info.size > 0 && track >= 0) {
                        muxer.writeSampleData(track, encoder.getOutputBuffer(outIndex)!!, info)
                    }
                    encoder.releaseOutputBuffer(outIndex, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                }
            }
            // stop finishes the MPEG-4 file. It runs only after end of stream; release in the
            // finally runs on every path.
            muxer.stop()
        } finally {
            encoder.release()
            muxer.release()
        }
    }

    companion object {
        /** Below 1 lowers the voice: 0.85 is about three semitones down. */
        private const val PITCH_FACTOR = 0.85
        /**
         * 40 ms per grain, converted to samples in shiftPitch.
         */
        private const val GRAIN_SECONDS = 0.04
        /**
         * How long each dequeue call waits for a codec buffer, in microseconds.
         */
        private const val TIMEOUT_US = 10_000L
    }
}
