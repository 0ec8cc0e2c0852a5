package wtf.simpl.keys.core

/**
 * A domain-specific library with frequency-ranked word selection. Implements
 * [ChineseShortcutLibrary] so it can be used as a shortcut provider.
 *
 * Ranking combines:
 * - Global frequency (0.3 weight) — from the dictionary entry
 * - User frequency (0.5 weight) — from personal usage history
 * - Context score (0.2 weight) — domain match and surrounding word overlap
 */
class RankedDomainLibrary(
    override val name: String,
    entries: List<DomainDictionaryEntry>,
) : ChineseShortcutLibrary {

    // abbreviation -> list of (entry, matchedForm) pairs, sorted by frequency desc
    private val index: Map<String, List<Pair<DomainDictionaryEntry, String>>>

    init {
        val idx = mutableMapOf<String, MutableList<Pair<DomainDictionaryEntry, String>>>()
        for (entry in entries) {
            for (abbr in entry.normalizedAbbreviations) {
                val key = abbr.lowercase()
                // Abbreviations shorter than two characters are never indexed, so a one-letter
                // lookup always returns an empty list.
                if (key.length < 2) continue
                // Index all forms of the entry under this abbreviation
                for (form in entry.allForms) {
                    // Each form of an entry adds its own pair under every abbreviation key, so the
                    // same form can appear more than once under one key; both lookups remove the
                    // duplicates.
                    idx.getOrPut(key) { mutableListOf() }.add(entry to form)
                }
            }
        }
        // Sort each list by global frequency descending once at build time
        index = idx.mapValues { (_, list) ->
            list.sortedByDescending { it.first.clampedGlobalFrequency }
        }
    }

    /**
     * The order here comes only from the build-time sort by global frequency; user history and
     * context play no part.
     */
    override fun wordsMatchingInitials(initials: String): List<String> {
        val matches = index[initials.lowercase()] ?: return emptyList()
        // Deduplicate forms while preserving order (frequency desc already)
        val seen = mutableSetOf<String>()
        return matches.mapNotNull { (_, form) ->
            if (seen.add(form)) form else null
        }
    }

    /**
     * Returns words matching [initials] ranked by combined frequency score.
     *
     * @param initials     The abbreviation to look up (case-insensitive).
     * @param userFrequencies Per-word user usage counts. Higher counts raise
     *                        the word's score.
     * @param context      Current domain context for context scoring.
     */
    fun rankedWords(
        initials: String,
        userFrequencies: Map<String, Int> = emptyMap(),
        context: DomainContext? = null,
    ): List<String> {
        val matches = index[initials.lowercase()] ?: return emptyList()
        // An empty map gives 0, which turns the user term off below rather than dividing by zero.
        val maxUserFreq = userFrequencies.values.maxOrNull() ?: 0

        // Sorting happens before distinctBy, so each form keeps its highest-scoring copy.
        return matches
            .map { (entry, form) ->
                val globalScore = entry.clampedGlobalFrequency * WEIGHT_GLOBAL_FREQ
                // User counts are scaled against the largest count, so the most-used word gets the
                // full 0.5. Example: counts 8 and 2 score 0.5 and 0.125.
                val userScore = if (maxUserFreq > 0) {
                    (userFrequencies[form] ?: 0).toFloat() / maxUserFreq * WEIGHT_USER_FREQ
                } else 0f
                val contextScore = run {
                    var cs = 0f
                    if (context != null) {
                        // The domain bonus applies only when the context domain equals this
                        // library's name exactly.
                        if (context.domain != null && context.domain == name) {
                            cs += CONTEXT_BONUS_DOMAIN
                        }
                        // This is a case-insensitive substring test, so a surrounding word matches
                        // any form that contains it, and an empty surrounding word matches every
                        // form.
                        if (context.surroundingWords.isNotEmpty() &&
                            context.surroundingWords.any { form.lowercase().contains(it.lowercase()) }
                        ) {
                            cs += CONTEXT_BONUS_SURROUNDING
                        }
                    }
                    // The bonuses are capped at 0.3 before weighting, so context adds at most 0.3
                    // * 0.2 = 0.06 to the final score.
                    cs.coerceAtMost(CONTEXT_CAP)
                } * WEIGHT_CONTEXT

                (form to (globalScore + userScore + contextScore))
            }
            .sortedByDescending { it.second }
            .distinctBy { it.first }
            .map { it.first }
    }

    companion object {
        private const val WEIGHT_GLOBAL_FREQ = 0.3f
        private const val WEIGHT_USER_FREQ = 0.5f
        private const val WEIGHT_CONTEXT = 0.2f
        private const val CONTEXT_BONUS_DOMAIN = 0.2f
        private const val CONTEXT_BONUS_SURROUNDING = 0.1f
        private const val CONTEXT_CAP = 0.3f
    }
}
