/*
 * Defines a closed set of voice-anonymization failures, each subclass adding a fixed prefix to its
 * reason, so callers can handle every case exhaustively with when.
 */
package wtf.simpl.keys.core

sealed class VoiceAnonymizationException(message: String) : Exception(message) {
    class UnsupportedFormat(reason: String) : VoiceAnonymizationException("Unsupported audio format: $reason")
    class FileReadFailed(reason: String) : VoiceAnonymizationException("Failed to read audio file: $reason")
    class FileWriteFailed(reason: String) : VoiceAnonymizationException("Failed to write anonymized audio: $reason")
    class EmptyAudio : VoiceAnonymizationException("Audio file is empty")
}
