package wtf.simpl.keys.core

import android.content.Context
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.sqrt

/**
 * Local proactive snippet engine that ranks team snippets against recently typed text.
 *
 * ## Query stage
 * Tokenizes the last few sentences of the caller's text and builds a term-frequency query vector.
 * Returns empty if the proactive-context-snippets feature flag is OFF, if no non-empty
 * sentence is available, or if the snippet index has not been built yet.
 *
 * ## Filter stage
 * Scores each indexed snippet by cosine similarity against its TF-IDF vector.
 * Snippets whose score does not exceed [MINIMUM_RELEVANCE_SCORE] are discarded.
 *
 * ## Score stage
 * Ranks the surviving snippets by cosine similarity and returns the top
 * [limit] (default 3) results as [ProactiveSnippetSuggestion] values.
 *
 * The engine is thread-safe: the snippet index is rebuilt atomically via [rebuild], and
 * [suggest] reads only the immutable snapshot. No network calls, no external dependencies.
 */
class ProactiveSnippetEngine(
    private val isFlagEnabled: () -> Boolean,
) {
    // TF-IDF index: abbreviation → sparse TF-IDF vector.
    @Volatile private var tfidfVectors: Map<String, Map<String, Double>> = emptyMap()

    // Full snippet objects keyed to their abbreviation for O(1) retrieval on suggestion.
    @Volatile private var snippetIndex: Map<String, TeamSnippet> = emptyMap()

    /**
     * Rebuild the internal TF-IDF index from the provided [snippets].
     *
     * Safe to call on any thread; the existing index is replaced atomically.
     */
    @Synchronized
    fun rebuild(snippets: List<TeamSnippet>) {
        // An empty input clears both maps, which makes suggest return empty until the next
        // non-empty rebuild.
        if (snippets.isEmpty()) {
            tfidfVectors = emptyMap()
            snippetIndex = emptyMap()
            return
        }

        // Step 1 — tokenize each snippet and produce a raw TF map.
        val rawTF = snippets.map { snippet ->
            val id = snippet.abbreviation.lowercase()
            val tokens = tokenize(documentText(snippet))
            id to termFrequency(tokens)
        }

        // Step 2 — document frequency: how many snippets contain each term.
        val docCount = rawTF.size.toDouble()
        val documentFrequency = mutableMapOf<String, Int>()
        rawTF.forEach { (_, tf) ->
            tf.keys.forEach { term -> documentFrequency[term] = (documentFrequency[term] ?: 0) + 1 }
        }
        // Smoothed IDF never reaches zero: with 4 snippets, a term in all 4 gets ln(5/5)+1 = 1.0
        // and a term in 1 gets ln(5/2)+1 ≈ 1.92, so common terms still count.
        val idf = documentFrequency.mapValues { (_, df) ->
            ln((docCount + 1.0) / (df + 1.0)) + 1.0
        }

        // Step 3 — combine TF × IDF to produce TF-IDF vectors.
        val vectors = rawTF.associate { (id, tf) ->
            val vector = tf.mapValues { (term, tfScore) -> tfScore * (idf[term] ?: 1.0) }
            id to vector
        }

        tfidfVectors = vectors
        // Two snippets whose abbreviations differ only in case collapse to one key; the later one
        // in the list wins here and in the vectors map.
        snippetIndex = snippets.associateBy { it.abbreviation.lowercase() }
    }

    /**
     * Turn the recent [context] sentences into a query and return ranked proactive suggestions.
     *
     * Returns an empty list when the feature flag is OFF, no index has been built, or no
     * snippet clears the [MINIMUM_RELEVANCE_SCORE] threshold.
     *
     * @param context Raw typed text context; only the last few sentences are used.
     * @param limit Maximum number of suggestions to return (default 3).
     */
    @Synchronized
    fun suggest(
        context: String,
        limit: Int = 3,
    ): List<ProactiveSnippetSuggestion> {
        if (!isFlagEnabled()) return emptyList()

        // Both maps are copied to locals once so a concurrent rebuild cannot mix an old vector set
        // with a new snippet index mid-call.
        val vectors = tfidfVectors
        val index = snippetIndex
        if (vectors.isEmpty()) return emptyList()

        // Extract only the last few sentences to build a focused query vector.
        val recentSentences = extractLastSentences(context, CONTEXT_SENTENCE_WINDOW)
        val focusedContext = recentSentences.joinToString(" ")
        if (focusedContext.isBlank()) return emptyList()

        val queryTokens = tokenize(focusedContext)
        if (queryTokens.isEmpty()) return emptyList()

        // The query keeps raw term frequency without IDF weighting; only the snippet side is
        // IDF-scaled.
        val queryVector = termFrequency(queryTokens)

        // Score every snippet in the index.
        val scored = vectors.mapNotNull { (id, vector) ->
            val rawScore = cosineSimilarity(queryVector, vector)
            // Strictly greater than the threshold is required; a score exactly equal to
            // MINIMUM_RELEVANCE_SCORE is dropped.
            if (rawScore <= MINIMUM_RELEVANCE_SCORE) return@mapNotNull null
            id to rawScore
        }
            .sortedByDescending { it.second }
            .take(limit)

        return scored.mapNotNull { (id, score) ->
            val snippet = index[id] ?: return@mapNotNull null
            ProactiveSnippetSuggestion(snippet = snippet, relevanceScore = score)
        }
    }

    // ── Internal helpers ─────────────────────────────────────────────────────────

    /** Combine abbreviation and title (and expansion for plaintext entries) into one token pool. */
    internal fun documentText(snippet: TeamSnippet): String {
        val parts = mutableListOf(snippet.abbreviation)
        if (!snippet.title.isNullOrEmpty()) parts += snippet.title
        // Expansion text is indexed only when encryptionVersion is 0, so encrypted content never
        // enters the token pool.
        if (snippet.encryptionVersion == 0 && snippet.expansion.isNotEmpty()) {
            parts += snippet.expansion
        }
        return parts.joinToString(" ")
    }

    /** Split on whitespace / punctuation, lowercase, drop short tokens. */
    internal fun tokenize(text: String): List<String> =
        text.lowercase()
            .split(Regex("[^\\p{L}\\p{M}\\p{N}]+"))
            .filter { it.length >= 2 }

    /** Build a normalised term-frequency map from a token list. */
    internal fun termFrequency(tokens: List<String>): Map<String, Double> {
        if (tokens.isEmpty()) return emptyMap()
        val counts = mutableMapOf<String, Int>()
        tokens.forEach { counts[it] = (counts[it] ?: 0) + 1 }
        val total = tokens.size.toDouble()
        // Frequencies sum to 1.0; e.g. tokens [ab, ab, cd] give ab=0.667, cd=0.333.
        return counts.mapValues { (_, c) -> c / total }
    }

    /** Return the last [count] non-empty sentences from [text]. */
    internal fun extractLastSentences(text: String, count: Int): List<String> {
        val sentences = text
            .split(Regex("[.!?\n]"))
            .map { it.trim() }
            .filter { it.isNotEmpty() }
        if (sentences.isEmpty()) return emptyList()
        // With 5 sentences and count 3 this returns indices 2..4; with fewer than count, all
        // sentences are returned.
        return sentences.subList(max(0, sentences.size - count), sentences.size)
    }

    /** Compute the cosine similarity between two sparse vectors. */
    internal fun cosineSimilarity(a: Map<String, Double>, b: Map<String, Double>): Double {
        var dot = 0.0
        var magA = 0.0
        var magB = 0.0
        a.forEach { (term, av) ->
            dot += av * (b[term] ?: 0.0)
            magA += av * av
        }
        b.forEach { (_, bv) -> magB += bv * bv }
        val denom = sqrt(magA) * sqrt(magB)
        // An empty or all-zero vector yields 0.0 instead of NaN, which the threshold then filters
        // out.
        return if (denom == 0.0) 0.0 else dot / denom
    }

    companion object {
        /** Number of recent sentences fed into the query vector. */
        const val CONTEXT_SENTENCE_WINDOW = 3

        /** Suggestions must score above this cosine similarity to be returned. */
        const val MINIMUM_RELEVANCE_SCORE = 0.06

        /**
         * Convenience factory that wires this engine to the real [FeatureFlags].
         * The flag is read fresh on every [suggest] call so it can be toggled at runtime.
         */
        fun create(context: Context): ProactiveSnippetEngine {
            // Flags are initialised before the engine is wired so the first isEnabled read sees
            // loaded state.
            FeatureFlags.initialize(context)
            return ProactiveSnippetEngine(
                isFlagEnabled = { FeatureFlags.isEnabled(FeatureFlags.Feature.PROACTIVE_CONTEXT_SNIPPETS) },
            )
        }
    }
}
