/*
 * Pairs a team snippet with its similarity score to a trigger snippet.
 */
package wtf.simpl.keys.core

data class SnippetRecommendation(
    val snippet: TeamSnippet,
    val relevanceScore: Double,
)
