package wtf.simpl.keys.core

data class ProactiveSnippetSuggestion(
    val snippet: TeamSnippet,
    /** Cosine similarity score between the query vector and the snippet's TF-IDF vector, in [0.0, 1.0]. */
    val relevanceScore: Double,
)
