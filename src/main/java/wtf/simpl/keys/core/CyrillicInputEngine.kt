package wtf.simpl.keys.core

/**
 * Abstract base for Cyrillic-script input engines.
 *
 * Parallel to [EuropeanLatinInputEngine], but for languages whose primary
 * layout is Cyrillic. Provides long-press Cyrillic variants, fuzzy typo
 * correction via [JCUKENNeighbors], and frequency-corpus prefix completion.
 *
 * Exposure is gated behind both the shared `CYRILLIC_INFRA` feature flag
 * and a per-language flag.
 */
abstract class CyrillicInputEngine {

    /** Per-language Cyrillic accent / variant map. */
    abstract val languageCyrillicVariants: Map<Char, List<String>>

    /** Per-language space-bar locale label. */
    abstract val spaceBarLabel: String

    /** Per-language corridor identifier / BCP-47 code. */
    abstract val bcp47Code: String

    /** Per-language feature flag (distinct from base CYRILLIC_INFRA). */
    abstract val featureFlag: FeatureFlags.Feature

    /** Per-language frequency corpus seed. */
    abstract val frequencyCorpus: List<String>

    /**
     * Long-press Cyrillic variants for the given character.
     * Returns the empty list if the character has no variants.
     */
    fun getCyrillicVariants(character: Char): List<String> =
        languageCyrillicVariants[character] ?: emptyList()

    /** Whether the character has Cyrillic long-press variants. */
    fun hasCyrillicVariants(character: Char): Boolean =
        languageCyrillicVariants.containsKey(character)

    // ============================================================
    // Neighbor-key + fuzzy-correction API (delegates to JCUKENNeighbors)
    // ============================================================

    /** JCUKEN-layout neighbor keys for [character]. */
    fun getNeighborKeys(character: Char): Set<Char> =
        JCUKENNeighbors.getNeighbors(character)

    /** True iff [char1] and [char2] are JCUKEN neighbors. */
    fun areNeighbors(char1: Char, char2: Char): Boolean =
        JCUKENNeighbors.areNeighbors(char1, char2)

    /** Cyrillic prefix-with-substitutions variants for fuzzy recovery. */
    fun generatePrefixVariants(prefix: String, includeAllPositions: Boolean = false): List<String> =
        JCUKENNeighbors.generatePrefixVariants(prefix, includeAllPositions)

    /** Single-substitution variants of [word]. */
    fun generateWordVariants(word: String, maxVariants: Int = 50): List<String> =
        JCUKENNeighbors.generateWordVariants(word, maxVariants)

    // ============================================================
    // Frequency-corpus candidates + selection learning
    // ============================================================

    /**
     * Top-N completions for [prefix] from the seed corpus. Matching is
     * case-insensitive via `String.lowercase()`.
     */
    fun getCandidates(prefix: String, limit: Int = 5): List<String> {
        // An empty prefix would match every word, so it yields no suggestions instead.
        if (prefix.isEmpty()) return emptyList()
        // Both sides are lowercased, so "pr" and "PR" both reach "Praha" while the corpus keeps
        // its original casing in results.
        val lower = prefix.lowercase()
        // Corpus order is the ranking: results are the first matches in list order, not sorted by
        // any score.
        return frequencyCorpus.filter { it.lowercase().startsWith(lower) }.take(limit)
    }

    /**
     * Fuzzy variant of [getCandidates]. Collects direct seed-corpus
     * matches first, then fills up with matches for JCUKEN-typo
     * prefix variants.
     */
    fun getFuzzyCandidates(prefix: String, limit: Int = 5): List<String> {
        if (prefix.isEmpty()) return emptyList()
        val lower = prefix.lowercase()
        // A LinkedHashSet keeps first-insertion order and drops duplicates, so a word reached by
        // both the direct prefix and a variant appears once, ranked by its direct position.
        val candidates = mutableSetOf<String>()
        candidates.addAll(getCandidates(lower, limit))
        // A full set of direct matches returns before any typo variants are generated, so
        // exact-prefix words are never displaced by fuzzy ones.
        if (candidates.size >= limit) return candidates.toList().take(limit)
        val variants = generatePrefixVariants(lower, includeAllPositions = false)
        for (variant in variants) {
            // The unmodified prefix was already queried above; skipping it avoids a second full
            // corpus scan.
            if (variant == lower) continue
            candidates.addAll(getCandidates(variant, limit))
            // Stops after the first variant that fills the quota; later variants are never
            // scanned, so variant order decides which fuzzy words win.
            if (candidates.size >= limit) break
        }
        return candidates.toList().take(limit)
    }

    /** Persist user-selected Cyrillic word through [suggestionEngine]. */
    suspend fun learnWord(word: String, suggestionEngine: SuggestionEngine, language: Language) {
        // Blank or whitespace-only selections are never passed to the suggestion engine.
        if (word.isBlank()) return
        suggestionEngine.learnWord(word, language)
    }

    /**
     * Feature-flag gate. Returns true ONLY when BOTH the base
     * `CYRILLIC_INFRA` flag AND the per-language flag are enabled.
     */
    fun isEnabled(): Boolean =
        FeatureFlags.isEnabled(FeatureFlags.Feature.CYRILLIC_INFRA) &&
        FeatureFlags.isEnabled(featureFlag)

    /** Stable corridor identifier — see [bcp47Code]. */
    fun corridorCode(): String = bcp47Code
}
