/*
 * Ranks a fixed catalog of 30 emoji descriptions against the end of a piece of typed text by
 * TF-IDF cosine similarity, all in memory. suggestEmojis checks the injected flag supplier on
 * every call. It then cuts the text to its last three sentences and tokenizes that context and
 * each description. IDF is computed over the descriptions plus the context as one corpus, and each
 * description vector is scored against the context vector. The companion helpers hold no state and
 * can be called on their own; the flag supplier is the only instance state.
 */
package wtf.simpl.keys.core

import kotlin.math.ln
import kotlin.math.sqrt

/**
 * Suggests emojis based on TF-IDF and cosine similarity over text context.
 *
 * Workflow:
 * 1) Build corpus from extracted context (sentences) and catalog labels (emoji descriptions).
 * 2) Convert each document into TF-IDF vector.
 * 3) Rank emoji descriptions by cosine similarity to context.
 * 4) Return top-N emojis.
 *
 * This is fully local (no network).
 */
class ContextualEmojiSuggestionEngine(
    private val isFlagEnabled: () -> Boolean = {
        FeatureFlags.isEnabled(FeatureFlags.Feature.CONTEXT_AWARE_EMOJI_SUGGESTION)
    },
) {
    companion object {
        /**
         * A candidate is kept only if its score is strictly greater than this, so descriptions
         * sharing no token with the context (score 0) are always dropped.
         */
        const val MINIMUM_SIMILARITY_SCORE = 0.01

        // Catalog of emojis with text descriptions for tf-idf matching
        val EMOJI_CATALOG = listOf(
            EmojiCandidate("😊", "happy smile joy cheerful pleased content delight warm"),
            EmojiCandidate("😂", "laugh funny humor hilarious amused joke lol"),
            EmojiCandidate("🎉", "celebration party congratulations success achievement festive cheer"),
            EmojiCandidate("❤️", "love heart affection romance care warmth"),
            EmojiCandidate("😢", "sad cry tears grief loss sorrowful upset"),
            EmojiCandidate("😡", "angry mad furious rage frustrated annoyed"),
            EmojiCandidate("😍", "adore love gorgeous beautiful attractive wonderful amazed"),
            EmojiCandidate("🤔", "thinking ponder wonder curious question consider reflect"),
            EmojiCandidate("👍", "great good approve agree nice well done"),
            EmojiCandidate("🙏", "grateful thank please hope pray wish bless"),
            EmojiCandidate("😎", "cool confident awesome stylish chill relaxed"),
            EmojiCandidate("🥳", "celebrate birthday party festive happy joy fun"),
            EmojiCandidate("😔", "sad disappointed upset unhappy sorry regret down"),
            EmojiCandidate("🔥", "hot fire awesome incredible trending popular exciting"),
            EmojiCandidate("💪", "strong workout strength power fitness achieve gym"),
            EmojiCandidate("✨", "sparkle magical special beautiful shiny amazing"),
            EmojiCandidate("🎊", "confetti celebration party fun festive congratulations"),
            EmojiCandidate("🤣", "laugh roll floor hilarious funny joke comic"),
            EmojiCandidate("😬", "awkward nervous uncomfortable grimace oops tense"),
            EmojiCandidate("🥰", "adore love cute sweet affectionate warmth fond"),
            EmojiCandidate("😤", "frustrated annoyed determined exhale stubborn"),
            EmojiCandidate("🙌", "celebrate praise hands amazing awesome congratulations well done"),
            EmojiCandidate("💔", "broken heart sad loss heartbreak grief miss"),
            EmojiCandidate("🤩", "excited starstruck amazing wonderful fan thrilled"),
            EmojiCandidate("😴", "sleep tired sleepy rest bored exhausted"),
            EmojiCandidate("🎶", "music song melody tune rhythm listen"),
            EmojiCandidate("🍕", "food pizza eat hungry dinner lunch meal"),
            EmojiCandidate("☕", "coffee morning drink warm relax cafe"),
            EmojiCandidate("🌟", "star excellent wonderful brilliant outstanding success"),
            EmojiCandidate("👀", "look watch see eyes curious notice interest")
        )

        /**
         * Uses the default supplier, so suggestions follow the live feature flag.
         */
        fun create(): ContextualEmojiSuggestionEngine = ContextualEmojiSuggestionEngine()

        /**
         * Extract last few sentences/messages from text
         */
        fun extractLastSentences(text: String, count: Int = 3): String {
            // Each of . ! ? or newline ends a sentence: "Hi! How are you?\nOk." splits into "Hi",
            // "How are you", "Ok". Blanks from repeated or trailing separators are filtered out,
            // and fewer than count sentences are simply all returned.
            val separators = Regex("[.!?\n]")
            val sentences = separators.split(text)
                .map { it.trim() }
                .filter { it.isNotEmpty() }

            return sentences.takeLast(count).joinToString(" ")
        }

        /**
         * Tokenize text to alphanumeric words
         */
        fun tokenize(text: String): List<String> {
            // Lowercasing must come first because the splitter keeps only a-z and 0-9. Any other
            // character, including accented letters, acts as a separator, so "café" yields "caf".
            val lower = text.lowercase()
            val splitter = Regex("[^a-z0-9]+")
            return splitter.split(lower).filter { it.length >= 2 }
        }

        /**
         * Calculate TF (term frequency) for a list of tokens
         */
        internal fun termFrequency(tokens: List<String>): Map<String, Double> {
            // An empty map makes cosineSimilarity return 0 for this document.
            if (tokens.isEmpty()) return emptyMap()

            val tf = mutableMapOf<String, Int>()
            tokens.forEach { token ->
                tf[token] = (tf[token] ?: 0) + 1
            }

            val totalFrequency = tokens.size.toDouble()
            // Counts are normalised by document length: ["love","love","cute"] gives love 2/3 and
            // cute 1/3.
            return tf.mapValues { (_, count) -> count / totalFrequency }
        }

        /**
         * Calculate IDF (inverse document frequency) across documents
         */
        internal fun inverseDocumentFrequency(documents: List<List<String>>): Map<String, Double> {
            val docCount = documents.size.toDouble()
            if (docCount == 0.0) return emptyMap()

            val df = mutableMapOf<String, Long>()
            documents.forEach { doc ->
                doc.toSet().forEach { token ->
                    df[token] = (df[token] ?: 0L) + 1L
                }
            }

            val smoothing = 1.0
            // With 31 documents, a term in one document gets ln(32/2)+1 ≈ 3.77 and a term in all
            // 31 gets ln(1)+1 = 1. Every weight is therefore at least 1 and never zero or
            // negative.
            return df.mapValues { (_, documentFrequency) ->
                ln((docCount + smoothing) / (documentFrequency + smoothing)) + smoothing
            }
        }

        /**
         * Calculate TF-IDF vector for a document given IDF map
         */
        internal fun tfidfVector(tokens: List<String>, idf: Map<String, Double>): Map<String, Double> {
            val tf = termFrequency(tokens)
            // In suggestEmojis every token already appears in the corpus, so this fallback only
            // applies when the helper is called with an IDF map missing some tokens.
            val defaultIdf = ln(2.0) + 1.0 // Default value for unknown terms
            return tf.mapValues { (token, tfValue) -> tfValue * (idf[token] ?: defaultIdf) }
        }

        /**
         * Calculate cosine similarity between two TF-IDF vectors
         */
        fun cosineSimilarity(a: Map<String, Double>, b: Map<String, Double>): Double {
            if (a.isEmpty() || b.isEmpty()) return 0.0

            // Only a's keys are iterated; terms absent from b contribute zero.
            val dotProduct = a.entries.sumOf { (key, value) -> value * (b[key] ?: 0.0) }
            val magA = sqrt(a.values.sumOf { it * it })
            val magB = sqrt(b.values.sumOf { it * it })

            // All weights are non-negative, so the result lies in 0..1; the guard avoids dividing
            // by a zero magnitude.
            return if (magA <= 0.0 || magB <= 0.0) 0.0 else dotProduct / (magA * magB)
        }
    }

    /**
     * Suggest emojis based on text context using TF-IDF cosine similarity
     */
    fun suggestEmojis(contextText: String, limit: Int = 5): List<String> {
        if (!isFlagEnabled() || limit <= 0) return emptyList()

        // Extract relevant context (last few sentences)
        val relevantContext = extractLastSentences(contextText, count = 3)
        val contextTokens = tokenize(relevantContext)

        // Context made only of punctuation, single letters or non-ASCII text yields no tokens and
        // no suggestions.
        if (contextTokens.isEmpty()) return emptyList()

        // Build emoji description tokens for catalog
        val emojiDescriptionDocs = EMOJI_CATALOG.map { candidate ->
            tokenize(candidate.description)
        }

        // Build corpus: all emoji descriptions + context
        val allDocuments = emojiDescriptionDocs + listOf(contextTokens)
        // The context is part of the corpus, so context-only words get high IDF. They enlarge the
        // context magnitude and lower every score by the same factor. Ranking is unchanged, but
        // fewer scores may clear the threshold.
        val idf = inverseDocumentFrequency(allDocuments)

        val contextTfidf = tfidfVector(contextTokens, idf)

        // Score each emoji by similarity to context
        return EMOJI_CATALOG.indices.mapNotNull { index ->
            val emojiTfidf = tfidfVector(emojiDescriptionDocs[index], idf)
            val similarity = cosineSimilarity(contextTfidf, emojiTfidf)

            // The filter runs before sorting; sortedByDescending is stable, so equal scores keep
            // catalog order before take(limit).
            if (similarity > MINIMUM_SIMILARITY_SCORE) {
                Pair(EMOJI_CATALOG[index].emoji, similarity)
            } else null
        }
            .sortedByDescending { it.second }
            .take(limit)
            .map { it.first }
    }
}
