package wtf.simpl.keys.core

// Result of a retry attempt for a single segment
data class RetrySegResult(
    val index: Int,
    val text: String?,
    val error: String?,
    val isRetryable: Boolean,
)
