package wtf.simpl.keys.core

import java.util.Locale

/**
 * Data class representing a help article.
 *
 * Encapsulates a single help topic with its metadata, content, and searchable keywords.
 *
 * ## Searching
 * The [matches] function supports searching across title, content, and keywords.
 * It performs case-insensitive matching and supports multi-word queries.
 *
 * @property id Identifier for the article
 * @property title Display title of the article
 * @property category The category this article belongs to
 * @property content Full content of the article
 * @property keywords List of search keywords
 *
 * @see HelpCategory
 */
data class HelpArticle(
    val id: String,
    val title: String,
    val category: HelpCategory,
    val content: String,
    val keywords: List<String>
) {
    /**
     * Check if this topic matches the given search query.
     *
     * Performs case-insensitive search across:
     * - Article title
     * - Article content
     * - Article keywords
     *
     * Supports:
     * - Single word searches (substring matching)
     * - Multi-word searches (all words must be present in any field)
     *
     * @param searchQuery The search term to match against
     * @return true if the query is empty or found in title, content, or keywords
     */
    fun matches(searchQuery: String): Boolean {
        // An empty query matches every article, but a query of only spaces does not, because it is
        // not empty here.
        if (searchQuery.isEmpty()) return true

        // Locale.ROOT keeps the case folding the same on every device locale, on both the query
        // and the article text.
        val query = searchQuery.lowercase(Locale.ROOT)
        // Splitting on runs of whitespace and dropping empty pieces keeps leading or trailing
        // spaces from adding words.
        val queryWords = query.split(Regex("\\s+")).filter { it.isNotEmpty() }

        val titleLower = title.lowercase(Locale.ROOT)
        val contentLower = content.lowercase(Locale.ROOT)
        val keywordsLower = keywords.map { it.lowercase(Locale.ROOT) }

        // Check if query matches title
        if (titleLower.contains(query)) return true

        // Check if query matches content
        if (contentLower.contains(query)) return true

        // Check if query matches any keyword
        if (keywordsLower.any { it.contains(query) }) return true

        // For multi-word queries, check if all words are present
        if (queryWords.size > 1) {
            // Fields are joined with spaces so one query word cannot match across the end of one
            // field and the start of the next.
            val allText = "$titleLower $contentLower ${keywordsLower.joinToString(" ")}"
            // Each word is matched as a substring on its own, so "key setup" matches text holding
            // both words in any order or field.
            return queryWords.all { word -> allText.contains(word) }
        }

        return false
    }
}
