package wtf.simpl.keys.core

/**
 * One day's aggregated usage counts and latencies; [aggregationDate] is a time in milliseconds
 * within the day the counts cover.
 */
data class AnalyticsSummary(
    val voiceDictationUsageCount: Int,
    val llmSuggestionAcceptedCount: Int,
    val emojiPickerOpenCount: Int,
    val clipboardOperationCount: Int,
    val textEditingCommandCount: Int,
    val languageSessionCounts: Map<String, Int>,
    val chineseT9SessionCount: Int,
    val networkErrorCount: Int,
    val apiErrorCount: Int,
    val transcriptionErrorCount: Int,
    val p95KeystrokeLatencyMs: Double,
    val p95SuggestionLatencyMs: Double,
    val totalKeystrokes: Int,
    val totalSessions: Int,
    val aggregationDate: Long,
)
