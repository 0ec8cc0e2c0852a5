package wtf.simpl.keys.core

import kotlin.comparisons.compareValues

// Orders states by descending score
class DpStateScoreComparator : Comparator<DpState> {
    /**
     * Arguments are swapped so higher scores sort first; equal scores compare as zero.
     */
    override fun compare(a: DpState, b: DpState) = compareValues(b.score, a.score)
}
