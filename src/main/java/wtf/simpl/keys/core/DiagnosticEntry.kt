/*
 * One failed request. An httpCode of zero or below shows as network_error.
 */
package wtf.simpl.keys.core

data class DiagnosticEntry(
    val timestamp: Long,
    val method: String,
    val endpoint: String,
    val httpCode: Int,
    val latencyMs: Long,
    val requestId: String?,
    val errorMessage: String
)
