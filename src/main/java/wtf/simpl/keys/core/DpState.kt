/*
 * Holds a candidate's segments, its T9 segments, and its score.
 */
package wtf.simpl.keys.core

data class DpState(
    val segments: List<String>,
    val t9Segments: List<String>,
    val score: Double
)
