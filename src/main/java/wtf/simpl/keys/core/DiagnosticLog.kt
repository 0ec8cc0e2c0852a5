/*
 * Keeps an in-memory, observable list of recent request failures and renders it as a plain-text
 * report. record is synchronized and prunes on every write, so the list holds at most 50 entries
 * younger than seven days. Reads take the current snapshot without locking.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.os.Build
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object DiagnosticLog {

    private const val MAX_ENTRIES = 50
    /**
     * Seven days in milliseconds: 7×24×60×60×1000 = 604,800,000.
     */
    private const val MAX_AGE_MS = 7L * 24 * 60 * 60 * 1000

    private val _entries = MutableStateFlow<List<DiagnosticEntry>>(emptyList())
    val entries: StateFlow<List<DiagnosticEntry>> = _entries.asStateFlow()

    @Synchronized
    fun record(entry: DiagnosticEntry) {
        val now = System.currentTimeMillis()
        // Pruning happens only on insert, so old entries stay until the next record call. Age is
        // filtered first, then takeLast keeps the last 50 by insertion order.
        _entries.value = (_entries.value + entry)
            .filter { now - it.timestamp < MAX_AGE_MS }
            .takeLast(MAX_ENTRIES)
    }

    /**
     * The default window is one day. An entry exactly at the cutoff is included.
     */
    fun recentErrors(windowMs: Long = 24L * 60 * 60 * 1000): List<DiagnosticEntry> {
        val cutoff = System.currentTimeMillis() - windowMs
        return _entries.value.filter { it.timestamp >= cutoff }
    }

    fun generateReport(context: Context): String {
        val versionName = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "Unknown"
        } catch (_: Exception) {
            "Unknown"
        }
        val device = "${Build.MODEL} (Android ${Build.VERSION.RELEASE})"
        val timestamp = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
        // Sorted newest first by timestamp, whatever the insertion order.
        val entries = _entries.value.sortedByDescending { it.timestamp }

        return buildString {
            appendLine("Shuovo Diagnostic Report")
            appendLine("App: $versionName")
            appendLine("Device: $device")
            appendLine("Generated: $timestamp")
            appendLine()
            if (entries.isEmpty()) {
                appendLine("No recent errors.")
            } else {
                appendLine("Recent errors (${entries.size}):")
                for (e in entries) {
                    val ts = DateTimeFormatter.ISO_INSTANT.format(
                        Instant.ofEpochMilli(e.timestamp).atZone(ZoneOffset.UTC).toInstant()
                    )
                    // Only the first eight characters of a request id are printed.
                    val ref = e.requestId?.let { " ref:${it.take(8)}" } ?: ""
                    // A positive code prints as a number. Zero or a negative value prints
                    // network_error.
                    val code = if (e.httpCode > 0) e.httpCode.toString() else "network_error"
                    appendLine("[$ts] ${e.method} ${e.endpoint} → $code (${e.latencyMs}ms)$ref")
                    appendLine("  ${e.errorMessage}")
                }
            }
        }.trimEnd()
    }
}
