/*
 * Finds the ways a T9 digit string can be read as pinyin syllables and attaches dictionary words
 * to each reading. syllablesBySequence inverts the dictionary's syllable-to-digits map once.
 * findSegmentations grows partial readings left to right, keeps the best BEAM_WIDTH each round,
 * and collects the states that can grow no further. It then looks up all their digit sequences in
 * one batch and scores each reading by coverage plus a bonus when it has words. segment hands the
 * work to segmentDigits.
 */
package wtf.simpl.keys.core

import java.util.PriorityQueue
import kotlinx.coroutines.coroutineScope

/**
 * Splits a T9 digit sequence into pinyin syllables and looks up the Chinese words each split spells.
 *
 * The split is a beam search over [DpState]s: each state is a partial segmentation, extended by
 * every syllable of the dictionary whose digits follow at its end. Longer syllables score more, so
 * "9426" reads as "xian" before "xi'an".
 */
class PinyinSegmenter(val t9Helper: T9DictionaryHelper) {

    companion object {
        /**
         * Each round keeps at most 32 states, and at least 32 finished states are kept when that
         * many exist.
         */
        private const val BEAM_WIDTH = 32
        /**
         * Each step looks up slices of one to six digits; longer syllables are never tried.
         */
        private const val MAX_SYLLABLE_DIGITS = 6
    }

    /**
     * One reading of the digits: the syllables and their digit groups, the dictionary words spelled
     * by exactly those syllables (most frequent first), the digits consumed, and a score (higher is
     * better) that rewards covering the digits with few long syllables and spelling a word.
     */
    data class SegmentationResult(
        val segments: List<String>,
        val t9Segments: List<String>,
        val candidates: List<String>,
        val consumedDigits: Int,
        val score: Double,
    )

    /** Digit sequence → pinyin syllables with that sequence, read from the dictionary on first use. */
    private val syllablesBySequence: Map<String, List<String>> by lazy {
        /**
         * Several syllables can share a sequence: "ba" and "ca" both give "22". groupBy keeps them
         * in the order the dictionary map returns them.
         */
        t9Helper.getAllSingleSyllablePinyin().entries.groupBy({ it.value }, { it.key })
    }

    /**
     * Segmentations of [t9Digits], best first; empty while the dictionary is not ready.
     */
    suspend fun segment(t9Digits: String, maxSegmentations: Int = 10): List<SegmentationResult> =
        segmentDigits(this, t9Digits, maxSegmentations)

    /**
     * Adds the best segmentations of [digits] to [results], at least [maxResults] of them where
     * there are so many: the complete ones, and the partial ones whose next digits start no
     * syllable. The caller orders them by [SegmentationResult.score].
     */
    internal suspend fun findSegmentations(digits: String, maxResults: Int, results: MutableList<SegmentationResult>) {
        // Finished states are ordered best first by the descending-score comparator.
        val finished = PriorityQueue(DpStateScoreComparator())
        // The start state has consumed nothing and scores 0.
        var beam = listOf(DpState(emptyList(), emptyList(), 0.0))

        while (beam.isNotEmpty()) {
            val next = PriorityQueue(DpStateScoreComparator())
            for (state in beam) {
                // The position is recomputed from the digit groups consumed so far.
                val position = state.t9Segments.sumOf { it.length }
                var extended = false
                for (length in 1..minOf(MAX_SYLLABLE_DIGITS, digits.length - position)) {
                    val sequence = digits.substring(position, position + length)
                    for (syllable in syllablesBySequence[sequence].orEmpty()) {
                        // The score adds the square of the syllable's digit count: "9426" as one
                        // syllable adds 16, while "94" + "26" adds only 8.
                        next.add(DpState(state.segments + syllable, state.t9Segments + sequence, state.score + length * length))
                        extended = true
                    }
                }
                // A state that can't be extended is finished: either all digits are used, or the
                // next digits start no syllable. The empty start state is never kept.
                if (!extended && state.segments.isNotEmpty()) finished.add(state)
            }
            // Polling returns the best states first. The loop ends because each round consumes at
            // least one more digit per state.
            beam = List(minOf(BEAM_WIDTH, next.size)) { next.poll() }
        }

        // Takes up to max(maxResults, 32) finished states, best first, so a maxResults of 10 still
        // keeps up to 32.
        val states = List(minOf(maxOf(maxResults, BEAM_WIDTH), finished.size)) { finished.poll() }
        val entriesBySequence = coroutineScope {
            // Only distinct full sequences are queried. coroutineScope returns after work started
            // in that scope has finished.
            queryResults(states.map { it.t9Segments.joinToString("") }.toSet(), this@PinyinSegmenter)
        }
        for (state in states) {
            val sequence = state.t9Segments.joinToString("")
            val pinyin = state.segments.joinToString("")
            // Only entries spelled by exactly this sequence and syllable string count. After the
            // sort, distinct() keeps each word at its most frequent position.
            val candidates = entriesBySequence[sequence].orEmpty()
                .filter { it.sequence == sequence && it.pinyin == pinyin }
                .sortedByDescending { it.frequency }
                .map { it.hanzi }
                .distinct()
            // Dividing by the square of all digits gives 1.0 only when one syllable spans
            // everything; "94" + "26" for "9426" gives 8/16 = 0.5.
            val coverage = state.score / (digits.length * digits.length)
            // Coverage never exceeds 1, so the +1.0 bonus ranks every reading with words above
            // every reading without.
            results.add(
                SegmentationResult(
                    segments = state.segments,
                    t9Segments = state.t9Segments,
                    candidates = candidates,
                    consumedDigits = sequence.length,
                    score = coverage + if (candidates.isNotEmpty()) 1.0 else 0.0,
                )
            )
        }
    }
}
