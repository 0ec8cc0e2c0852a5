/*
 * Answers keyboard queries for Latin-script languages, while subclasses supply the per-language
 * data. Neighbor-key and typo-variant calls pass straight to QWERTYNeighbors. Accent lookups are
 * checked in this order: caller overrides, then the language map, then AccentVariants, which is
 * used for non-letters only. Completion scans frequencyCorpus by prefix. The fuzzy form retries
 * with neighbor-key variants of the prefix until it has enough words.
 */
package wtf.simpl.keys.core

abstract class EuropeanLatinInputEngine {

    abstract val languageAccentVariants: Map<Char, List<Char>>
    abstract val frequencyCorpus: List<String>
    abstract val bcp47Code: String
    abstract val spaceBarLabel: String
    abstract val featureFlag: FeatureFlags.Feature

    // Letters without language-specific variants get none; other characters use the shared table.
    fun getAccentVariants(character: Char): List<Char> {
        return languageAccentVariants[character]
            ?: if (character.isLetter()) emptyList() else AccentVariants.getVariants(character)
    }

    /**
     * Overrides win even for letters, and an override mapped to an empty list returns that empty
     * list.
     */
    fun getAccentVariants(character: Char, overrides: Map<Char, List<Char>>): List<Char> {
        overrides[character]?.let { return it }
        return languageAccentVariants[character]
            ?: if (character.isLetter()) emptyList() else AccentVariants.getVariants(character)
    }

    fun hasAccentVariants(character: Char): Boolean {
        return languageAccentVariants.containsKey(character)
            || (!character.isLetter() && AccentVariants.hasVariants(character))
    }

    fun getNeighborKeys(character: Char): Set<Char> {
        return QWERTYNeighbors.getNeighbors(character)
    }

    fun areNeighbors(char1: Char, char2: Char): Boolean {
        return QWERTYNeighbors.areNeighbors(char1, char2)
    }

    fun generatePrefixVariants(prefix: String, includeAllPositions: Boolean = false): List<String> {
        return QWERTYNeighbors.generatePrefixVariants(prefix, includeAllPositions)
    }

    fun generateWordVariants(word: String, maxVariants: Int = 50): List<String> {
        return QWERTYNeighbors.generateWordVariants(word, maxVariants)
    }

    fun getCandidates(prefix: String, limit: Int = 5): List<String> {
        // Without this check an empty prefix would match every word, because every word starts
        // with "", and the first limit words of the corpus would be returned.
        if (prefix.isEmpty()) return emptyList()
        val lowerPrefix = prefix.lowercase()

        return frequencyCorpus
            .filter { it.lowercase().startsWith(lowerPrefix) }
            .take(limit)
    }

    fun getFuzzyCandidates(prefix: String, limit: Int = 5): List<String> {
        if (prefix.isEmpty()) return emptyList()
        val lowerPrefix = prefix.lowercase()

        // A set keeps the order words were first added and drops words found by both the exact
        // prefix and a variant.
        val results = mutableSetOf<String>()

        results += getCandidates(lowerPrefix, limit)

        if (results.size < limit) {
            val allVariants = generatePrefixVariants(lowerPrefix, includeAllPositions = false)
            for (variant in allVariants) {
                // The exact prefix was already queried above.
                if (variant == lowerPrefix) continue
                results += getCandidates(variant, limit)
                if (results.size >= limit) break
            }
        }

        // One variant query can add up to limit new words, so the set can grow past limit. For
        // example, with limit 5, three exact matches plus four variant matches give 7 words, which
        // are cut to 5 here.
        return results.toList().take(limit)
    }

    suspend fun learnWord(word: String, suggestionEngine: SuggestionEngine, language: Language) {
        if (word.isBlank()) return
        suggestionEngine.learnWord(word, language)
    }

    fun isEnabled(): Boolean {
        return FeatureFlags.isEnabled(FeatureFlags.Feature.ANDROID_EUROPEAN_LATIN_INFRA) &&
               FeatureFlags.isEnabled(featureFlag)
    }

    fun corridorCode(): String = bcp47Code
}
