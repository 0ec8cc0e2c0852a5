/*
 * Recommends related snippets by comparing word-weight vectors built from each snippet's own text.
 * rebuild turns the list into TF-IDF vectors and a lookup index, both keyed by lowercased
 * abbreviation. recommend then scores every other vector against the trigger's vector with cosine
 * similarity. Both members swap or read the two shared maps under the instance lock. Until rebuild
 * has run with a non-empty list, recommend returns nothing.
 */
package wtf.simpl.keys.core

import android.content.Context
import kotlin.math.ln
import kotlin.math.sqrt

/**
 * Recommends related snippets by TF-IDF cosine similarity over each snippet's
 * abbreviation, title and (unencrypted) expansion text.
 */
class SnippetRecommendationEngine(
    private val isFlagEnabled: () -> Boolean,
) {
    companion object {
        const val MINIMUM_RELEVANCE_SCORE = 0.05
        fun create(context: Context): SnippetRecommendationEngine {
            // FeatureFlags is initialised before the lambda that queries it is created.
            FeatureFlags.initialize(context)
            // The flag is read on every recommend call, so toggling it takes effect without a
            // rebuild.
            return SnippetRecommendationEngine {
                FeatureFlags.isEnabled(FeatureFlags.Feature.AI_SNIPPET_RECOMMENDATIONS)
            }
        }
    }

    @Volatile private var tfidfVectors: Map<String, Map<String, Double>> = emptyMap()
    @Volatile private var snippetIndex: Map<String, TeamSnippet> = emptyMap()

    @Synchronized
    fun rebuild(snippets: List<TeamSnippet>) {
        if (snippets.isEmpty()) {
            tfidfVectors = emptyMap()
            snippetIndex = emptyMap()
            return
        }

        // Snippets whose abbreviations match ignoring case share one key, and the last one in the
        // list wins here and in tfidfVectors.
        val index = snippets.associateBy { it.abbreviation.lowercase() }
        val documentTokens = snippets.map { snippet ->
            snippet.abbreviation.lowercase() to tokenize(documentText(snippet))
        }.map { (key, tokens) -> key to termFrequency(tokens) }

        val documentCount = documentTokens.size.toDouble()
        // Smoothed inverse document frequency per term
        val inverseDocumentFrequency = documentTokens
            .flatMap { (_, terms) -> terms.keys }
            .groupingBy { it }
            .eachCount()
            .mapValues { (_, count) -> ln((documentCount + 1.0) / (count + 1.0)) + 1.0 }

        tfidfVectors = documentTokens.associate { (key, terms) ->
            key to terms.mapValues { (term, tf) -> tf * (inverseDocumentFrequency[term] ?: 1.0) }
        }
        snippetIndex = index
    }

    @Synchronized
    fun recommend(trigger: TeamSnippet, limit: Int = 3): List<SnippetRecommendation> {
        if (!isFlagEnabled()) return emptyList()

        // Each map is read once into a local, so the whole scoring pass uses a single snapshot.
        val vectors = tfidfVectors
        val index = snippetIndex
        if (vectors.isEmpty()) return emptyList()

        val triggerKey = trigger.abbreviation.lowercase()
        // The trigger is matched by lowercased abbreviation, not by identity, so it must have been
        // in the last rebuild.
        val triggerVector = vectors[triggerKey] ?: return emptyList()

        return vectors
            .asSequence()
            .filter { (key, _) -> key != triggerKey }
            .map { (key, vector) -> key to cosineSimilarity(triggerVector, vector) }
            .filter { (_, score) -> score > MINIMUM_RELEVANCE_SCORE }
            .sortedByDescending { (_, score) -> score }
            .take(limit)
            .mapNotNull { (key, score) ->
                index[key]?.let { snippet ->
                    SnippetRecommendation(snippet = snippet, relevanceScore = score)
                }
            }
            .toList()
    }

    internal fun documentText(snippet: TeamSnippet): String =
        buildList {
            add(snippet.abbreviation)
            if (!snippet.title.isNullOrEmpty()) add(snippet.title)
            // Expansion text counts only when encryptionVersion is 0, so encrypted content never
            // feeds the vectors.
            if (snippet.encryptionVersion == 0 && snippet.expansion.isNotEmpty()) add(snippet.expansion)
        }.joinToString(" ")

    /**
     * For example, "Hi, a there!" gives ["hi", "there"]. The one-letter "a" and the trailing empty
     * piece are dropped by the length filter.
     */
    internal fun tokenize(text: String): List<String> =
        text.lowercase()
            .split(Regex("[^\\p{L}\\p{M}\\p{N}]+"))
            .filter { it.length >= 2 }

    /**
     * Weights are relative counts: ["ok","ok","go"] gives ok=0.667 and go=0.333.
     */
    internal fun termFrequency(tokens: List<String>): Map<String, Double> {
        if (tokens.isEmpty()) return emptyMap()
        val counts = tokens.groupingBy { it }.eachCount()
        val total = tokens.size.toDouble()
        return counts.mapValues { (_, count) -> count.toDouble() / total }
    }

    internal fun cosineSimilarity(a: Map<String, Double>, b: Map<String, Double>): Double {
        if (a.isEmpty() || b.isEmpty()) return 0.0
        // Iterating the smaller map keeps the dot product proportional to the shorter vector.
        val (smaller, larger) = if (a.size <= b.size) a to b else b to a
        val dot = smaller.entries.sumOf { (term, scoreA) ->
            scoreA * (larger[term] ?: 0.0)
        }
        if (dot == 0.0) return 0.0
        val magnitudeA = sqrt(a.values.sumOf { it * it })
        val magnitudeB = sqrt(b.values.sumOf { it * it })
        if (magnitudeA == 0.0 || magnitudeB == 0.0) return 0.0
        // All weights are non-negative, so the result lies between 0 and 1.
        return dot / (magnitudeA * magnitudeB)
    }
}
