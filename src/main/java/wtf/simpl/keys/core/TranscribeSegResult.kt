package wtf.simpl.keys.core

// Result of transcribing a single segment
data class TranscribeSegResult(
    val index: Int,
    val text: String?,
    val editedText: String?,
    val error: String?,
    val isRetryable: Boolean,
)
