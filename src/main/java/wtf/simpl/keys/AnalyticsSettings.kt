package wtf.simpl.keys

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import wtf.simpl.keys.core.AccountService
import wtf.simpl.keys.core.AnalyticsEngine
import wtf.simpl.keys.core.AnalyticsSummary

/**
 * Usage statistics: the opt-in that [AnalyticsEngine] reads, today's summary in a dialog, sending
 * it to the backend (which takes the account's session) and deleting what was collected.
 */
@Composable
fun AnalyticsSettings() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var enabled by remember { mutableStateOf(AnalyticsEngine.getInstance(context).isEnabled()) }
    var showSummary by remember { mutableStateOf(false) }
    var message by remember { mutableStateOf<String?>(null) }

    SettingsPage {
        SettingSwitch(
            title = "Share usage statistics",
            subtitle = "Daily counts and latencies only, never what you type",
            checked = enabled,
            onCheckedChange = { enabled = AnalyticsEngine.setEnabled(context, it).isEnabled() },
        )
        Button(onClick = { showSummary = true }) { Text("Today's summary") }
        OutlinedButton(enabled = enabled, onClick = {
            message = "Sending…"
            scope.launch {
                val accountService = AccountService(context)
                val token = accountService.ensureValidSession()
                message = if (token == null) {
                    if (accountService.hasAccount()) "Not authenticated" else "Bundle Key not configured"
                } else {
                    AnalyticsEngine.getInstance(context).apply { setSessionToken(token) }.submitIfUserConsents()
                    "Summary sent"
                }
            }
        }) { Text("Send today's summary") }
        OutlinedButton(onClick = {
            scope.launch {
                AnalyticsEngine.getInstance(context).clearAllData()
                message = "Analytics data cleared"
            }
        }) { Text("Clear analytics data") }
        message?.let { Text(it, color = MaterialTheme.colorScheme.secondary) }
    }
    if (showSummary) AnalyticsInfoDialog(onDismiss = { showSummary = false })
}

/** Today's aggregated metrics, loaded by [loadAnalyticsInfoDialog]. */
@Composable
fun AnalyticsInfoDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    val dailySummary = remember { mutableStateOf<AnalyticsSummary?>(null) }
    LaunchedEffect(Unit) { loadAnalyticsInfoDialog(context, dailySummary) }

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = onDismiss) { Text("Close") } },
        title = { Text("Today's summary") },
        text = {
            val summary = dailySummary.value
            if (summary == null) {
                Text("Loading…")
            } else {
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    SummaryRow("Sessions", summary.totalSessions)
                    SummaryRow("Keystrokes", summary.totalKeystrokes)
                    SummaryRow("Voice dictation", summary.voiceDictationUsageCount)
                    SummaryRow("LLM suggestions accepted", summary.llmSuggestionAcceptedCount)
                    SummaryRow("Emoji picker opened", summary.emojiPickerOpenCount)
                    SummaryRow("Clipboard use", summary.clipboardOperationCount)
                    SummaryRow("Editing commands", summary.textEditingCommandCount)
                    SummaryRow("Chinese T9 sessions", summary.chineseT9SessionCount)
                    summary.languageSessionCounts.forEach { (language, count) -> SummaryRow("Sessions in $language", count) }
                    SummaryRow("Network errors", summary.networkErrorCount)
                    SummaryRow("API errors", summary.apiErrorCount)
                    SummaryRow("Transcription errors", summary.transcriptionErrorCount)
                    SummaryRow("Keystroke latency (p95)", "%.1f ms".format(summary.p95KeystrokeLatencyMs))
                    SummaryRow("Suggestion latency (p95)", "%.1f ms".format(summary.p95SuggestionLatencyMs))
                }
            }
        },
    )
}

@Composable
private fun SummaryRow(label: String, value: Any) {
    Row(Modifier.fillMaxWidth().semantics(mergeDescendants = true) {}) {
        Text(label, modifier = Modifier.weight(1f))
        Text(value.toString())
    }
}
