package wtf.simpl.keys.core

import android.content.Context
import kotlin.math.max

/**
 * Keyboard-side local snippet search with fuzzy matching.
 *
 * The engine is flag-gated: search results honour
 * [Feature.SNIPPET_FUZZY_SEARCH][FeatureFlags.Feature.SNIPPET_FUZZY_SEARCH].
 * When the flag is off, only exact abbreviation matches are returned.
 *
 * Thread safety: [rebuild] is synchronised; [search] processes queries under a lock.
 *
 * Usage:
 * ```
 * val engine = SnippetSearchEngine.create(context)
 * engine.rebuild(snippets)
 * val results = engine.search("hlo")
 * ```
 */
class SnippetSearchEngine(private val isFuzzySearchEnabled: () -> Boolean) {

    companion object {
        /** Maximum Damerau–Levenshtein distance for fuzzy matching. */
        const val DEFAULT_MAX_DISTANCE = 2

        fun create(context: Context): SnippetSearchEngine =
            SnippetSearchEngine {
                FeatureFlags.isEnabled(FeatureFlags.Feature.SNIPPET_FUZZY_SEARCH)
            }
    }

    @Volatile private var snippets: List<TeamSnippet> = emptyList()

    /**
     * Rebuilds the search index from the given snippet list.
     */
    @Synchronized
    fun rebuild(newSnippets: List<TeamSnippet>) {
        snippets = newSnippets.toList()
    }

    /**
     * Returns sorted search matches for [query], respecting the fuzzy-search
     * feature flag.
     *
     * When fuzzy search is disabled, returns only exact abbreviation matches.
     * When enabled, returns all fuzzy matches sorted by distance ascending.
     *
     * An empty [query] returns all snippets with distance = 0, sorted by abbreviation.
     */
    @Synchronized
    fun search(query: String, maxDistance: Int = DEFAULT_MAX_DISTANCE): List<SnippetSearchMatch> {
        val normalised = query.lowercase()
        if (normalised.isEmpty()) {
            // Frequency is fixed at 1 everywhere, so the thenByDescending tie-break in search
            // never reorders anything.
            return snippets.map { SnippetSearchMatch(it, 0, 1) }
                .sortedBy { it.snippet.abbreviation }
        }

        val fuzzyEnabled = isFuzzySearchEnabled()
        val matches = mutableListOf<SnippetSearchMatch>()

        for (s in snippets) {
            val abbrev = s.abbreviation.lowercase()
            // The distance is computed even when fuzzy is off; only dist == 0 is kept then.
            val dist = damerauLevenshtein(normalised, abbrev)
            if (fuzzyEnabled) {
                // maxDistance above 2 gains nothing for length gaps over 2, because
                // damerauLevenshtein exits early with max(m, n).
                if (dist <= maxDistance) {
                    matches += SnippetSearchMatch(s, dist, 1)
                }
            } else {
                if (dist == 0) {
                    matches += SnippetSearchMatch(s, 0, 1)
                }
            }
        }

        // Sort is stable, so equal distances keep snippet list order.
        matches.sortWith(compareBy<SnippetSearchMatch> { it.distance }.thenByDescending { it.frequency })
        return matches
    }

    /**
     * Returns the single best suggestion for the Suggestion Bar.
     *
     * Returns null when no non-empty query is provided or no matches exist.
     */
    @Synchronized
    fun searchForSuggestionBar(query: String): SnippetSearchMatch? {
        // Guarded here because search returns every snippet for an empty query.
        if (query.isEmpty()) return null
        return search(query).firstOrNull()
    }

    // ---- Internal ----

    /**
     * Computes the Damerau–Levenshtein edit distance between [s] and [t].
     */
    internal fun damerauLevenshtein(s: String, t: String): Int {
        val m = s.length
        val n = t.length

        // Hard-coded 2, not maxDistance; the returned max(m, n) exceeds the real distance but is
        // still above 2, so callers reject it.
        if (Math.abs(m - n) > 2) return max(m, n) // early exit: too far

        if (m == 0) return n
        if (n == 0) return m

        val dp = Array(m + 1) { IntArray(n + 1) }
        for (i in 0..m) dp[i][0] = i
        for (j in 0..n) dp[0][j] = j

        for (i in 1..m) {
            for (j in 1..n) {
                dp[i][j] = if (s[i - 1] == t[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    minOf(dp[i - 1][j], dp[i][j - 1], dp[i - 1][j - 1]) + 1
                }
                // Transposition
                if (i > 1 && j > 1 && s[i - 1] == t[j - 2] && s[i - 2] == t[j - 1]) {
                    dp[i][j] = minOf(dp[i][j], dp[i - 2][j - 2] + 1)
                }
            }
        }

        return dp[m][n]
    }
}
