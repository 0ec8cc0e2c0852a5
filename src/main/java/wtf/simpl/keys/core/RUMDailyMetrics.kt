/*
 * Holds one day's real-user counters and raw sample lists, and recomputes the crash-free rate,
 * latency percentiles and averages on every read, so appended samples show up at once; each
 * derived value is null when its input is empty.
 */
package wtf.simpl.keys.core

import kotlin.math.ceil
import kotlin.math.max
import kotlinx.serialization.Serializable

@Serializable
data class RUMDailyMetrics(
    val date: String,
    var sessionCount: Int = 0,
    var crashFreeSessionCount: Int = 0,
    var suggestionLatencySamplesMs: MutableList<Double> = mutableListOf(),
    var coldStartSamplesMs: MutableList<Double> = mutableListOf(),
    var memorySamplesKB: MutableList<Double> = mutableListOf(),
) {
    /**
     * Null rather than a division by zero when no sessions were counted.
     */
    val crashFreeRate: Double?
        get() = if (sessionCount == 0) null else crashFreeSessionCount.toDouble() / sessionCount

    val p50SuggestionLatencyMs: Double? get() = percentile(50, suggestionLatencySamplesMs)
    val p95SuggestionLatencyMs: Double? get() = percentile(95, suggestionLatencySamplesMs)
    val p99SuggestionLatencyMs: Double? get() = percentile(99, suggestionLatencySamplesMs)

    val avgColdStartMs: Double? get() = averageOf(coldStartSamplesMs)
    val avgMemoryKB: Double? get() = averageOf(memorySamplesKB)

    companion object {
        // Nearest-rank percentile, index clamped to the sample range.
        fun percentile(p: Int, samples: List<Double>): Double? {
            if (samples.isEmpty()) return null
            val sorted = samples.sorted()
            // Example: p=95 with 10 samples gives ceil(9.5)-1 = 9, the largest; p=50 gives index
            // 4, the fifth smallest.
            val idx = ceil((p / 100.0) * sorted.size).toInt() - 1
            // With p=0 the index would be -1, so it is clamped to 0.
            val safe = max(0, minOf(idx, sorted.size - 1))
            return sorted[safe]
        }

        fun averageOf(samples: List<Double>): Double? {
            if (samples.isEmpty()) return null
            return samples.sum() / samples.size
        }
    }
}
