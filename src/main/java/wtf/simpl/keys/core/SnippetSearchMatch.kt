package wtf.simpl.keys.core

/**
 * One search hit: distance is the Damerau–Levenshtein distance from the query to the abbreviation
 * (0 for an exact match), frequency breaks ties between equal distances.
 */
data class SnippetSearchMatch(
    val snippet: TeamSnippet,
    val distance: Int,
    val frequency: Int,
)
