package wtf.simpl.keys.core

import kotlin.comparisons.compareValues

// Orders states by descending score
class DpStateScoreComparator2 : Comparator<DpState> {
    /**
     * Swapping b and a reverses natural order, putting the highest score first.
     */
    override fun compare(a: DpState, b: DpState) = compareValues(b.score, a.score)
}
