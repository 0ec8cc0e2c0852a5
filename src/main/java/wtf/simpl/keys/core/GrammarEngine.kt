package wtf.simpl.keys.core

import java.util.Locale

/**
 * Local grammar checker heuristics engine.
 *
 * Performs fast, offline checks against a curated pattern catalog
 * covering common subject–verb agreement errors, article/determiner choices,
 * and simple run-on / comma-splice clause boundaries. Sentences that fall
 * outside the curated patterns are flagged for LLM escalation.
 *
 * All operations are gated behind [FeatureFlags.Feature.GRAMMAR_CHECKER].
 * When disabled: returns an empty result.
 */
class GrammarEngine(
    /** Injectable provider for feature-flag evaluation, allowing test overrides. */
    private val isFlagEnabled: () -> Boolean
) {

    /**
     * Run the grammar check against [text].
     *
     * @return a [GrammarCheckResult] containing any detected issues and an
     *   escalation flag for sentences the local heuristics cannot judge.
     */
    fun check(text: String): GrammarCheckResult {
        // The flag is read on every call, so toggling it takes effect without recreating the
        // engine.
        if (!isFlagEnabled()) return GrammarCheckResult(emptyList(), false)
        val trimmed = text.trim()
        // Whitespace-only input returns the same empty, non-escalated result as the disabled path.
        if (trimmed.isEmpty()) return GrammarCheckResult(emptyList(), false)

        val sentences = splitIntoSentences(trimmed)
        val allSuggestions = mutableListOf<GrammarSuggestion>()
        var needsEscalation = false

        for (sentence in sentences) {
            val s = sentence.trim()
            if (s.isEmpty()) continue

            val result = checkSingleSentence(s)
            allSuggestions.addAll(result.suggestions)
            // Escalation is the OR over all sentences: one long clean sentence escalates the whole
            // text.
            if (result.requiresLLMEscalation) needsEscalation = true
        }

        // Suggestions keep sentence order, and within a sentence follow the order agreement,
        // articles, comma splice.
        return GrammarCheckResult(
            suggestions = allSuggestions.toList(),
            requiresLLMEscalation = needsEscalation,
        )
    }

    // ------------------------------------------------------------------
    // Sentence splitting
    // ------------------------------------------------------------------

    /** Split text into sentence-sized chunks by terminal punctuation. */
    internal fun splitIntoSentences(text: String): List<String> {
        val result = mutableListOf<String>()
        var current = StringBuilder()

        for (ch in text) {
            current.append(ch)
            // The terminator stays attached to its sentence. Every period splits, including those
            // in "3.5" or "e.g.", which gives short fragments.
            if (ch == '.' || ch == '?' || ch == '!') {
                val s = current.toString().trim()
                if (s.isNotEmpty()) result.add(s)
                current = StringBuilder()
            }
        }

        // Handle trailing text without terminal punctuation
        val remaining = current.toString().trim()
        // Text after the last terminator, or text with none at all, becomes the final sentence so
        // nothing is dropped.
        if (remaining.isNotEmpty()) result.add(remaining)

        return result
    }

    // ------------------------------------------------------------------
    // Single-sentence checker
    // ------------------------------------------------------------------

    internal fun checkSingleSentence(sentence: String): GrammarCheckResult {
        val suggestions = mutableListOf<GrammarSuggestion>()

        // 1. Subject-verb agreement (pattern catalog)
        checkSubjectVerbAgreement(sentence)?.let { suggestions += it }

        // 2. Article corrections (a/an)
        suggestions += checkArticles(sentence)

        // 3. Comma-splice detection
        checkCommaSplice(sentence)?.let { suggestions += it }

        // 4. Complexity check — flag for LLM when heuristics found nothing
        //    and the sentence is sufficiently long to warrant deeper analysis
        val needsEscalation = suggestions.isEmpty() &&
            sentence.split(Regex("\\s+")).count { it.isNotEmpty() } >=
                COMPLEXITY_SENTENCE_LENGTH_THRESHOLD

        return GrammarCheckResult(
            suggestions = suggestions.toList(),
            requiresLLMEscalation = needsEscalation,
        )
    }

    // ------------------------------------------------------------------
    // Subject-verb agreement
    // ------------------------------------------------------------------


    /**
     * Check for subject-verb agreement errors using a curated pattern catalog.
     *
     * Patterns are matched on word boundaries to avoid false positives inside
     * compound words or unrelated text.
     */
    internal fun checkSubjectVerbAgreement(sentence: String): GrammarSuggestion? {
        // Lowercasing with Locale.ROOT keeps the match independent of the device locale; the
        // catalog holds lowercase fragments only, so the sentence must be lowered before
        // searching.
        val lower = sentence.lowercase(Locale.ROOT)

        // Patterns are tried in catalog order and the first whole-word hit is returned, so a
        // sentence yields at most one agreement suggestion and earlier entries take precedence.
        for ((wrong, correct) in SUBJECT_VERB_AGREEMENT_PATTERNS) {
            // Each occurrence is tried in turn until one passes the word-boundary test.
            var idx = lower.indexOf(wrong)
            while (idx >= 0) {
                // Ensure we matched a whole word (not part of a larger word)
                val precededByWordChar = idx > 0 && lower[idx - 1].isLetterOrDigit()
                val endIdx = idx + wrong.length
                val followedByWordChar = endIdx < lower.length && lower[endIdx].isLetterOrDigit()

                if (precededByWordChar || followedByWordChar) { idx = lower.indexOf(wrong, idx + 1); continue }

                // Preserve original casing in the reported fragment
                val original = sentence.substring(idx, endIdx)

                return GrammarSuggestion(
                    type = GrammarIssueType.SUBJECT_VERB_AGREEMENT,
                    original = original,
                    replacement = correct,
                    message = "Subject-verb agreement: \"$original\" should be \"$correct\"",
                )
            }
        }

        return null
    }

    // ------------------------------------------------------------------
    // Article corrections
    // ------------------------------------------------------------------

    /**
     * Detect incorrect a/an usage based on the following word's leading letter.
     *
     * "a apple" → "an apple"  (vowel sound needs "an")
     * "an car"  → "a car"     (consonant sound needs "a")
     *
     * Known exceptions (e.g. "an hour", "a university") are handled via
     * [CONSONANT_INITIAL_WORDS_REQUIRING_AN] and [VOWEL_INITIAL_WORDS_REQUIRING_A].
     */
    internal fun checkArticles(sentence: String): List<GrammarSuggestion> {
        val suggestions = mutableListOf<GrammarSuggestion>()
        val tokens = tokenise(sentence)

        // Stops one short of the end because an article needs a following token; a trailing "a" or
        // "an" is ignored, and zero or one token gives an empty range.
        for (i in 0 until tokens.size - 1) {
            val articleToken = tokens[i]
            val article = articleToken.lowercase(Locale.ROOT)

            if (article != "a" && article != "an") continue

            val nextToken = tokens[i + 1]
            // Only trailing punctuation is stripped, so "a apple," is caught. A leading quote or
            // bracket stays, and its first character is not in VOWELS.
            val nextWord = nextToken.lowercase(Locale.ROOT).trimEnd { !it.isLetterOrDigit() }
            if (nextWord.isEmpty()) continue

            // This tests the first letter, not the sound; the two exception sets cover words where
            // letter and sound disagree, e.g. "an hour" and "a unit" are left alone.
            val nextStartsWithVowel = nextWord[0] in VOWELS

            if (article == "a" && nextStartsWithVowel) {
                // "a" before vowel sound is usually wrong
                if (!VOWEL_INITIAL_WORDS_REQUIRING_A.contains(nextWord)) {
                    // Tokens are rejoined with one space, so the reported original can differ from
                    // the source when the gap held several spaces or a tab.
                    val original = "$articleToken $nextToken"
                    suggestions += GrammarSuggestion(
                        type = GrammarIssueType.ARTICLE_CORRECTION,
                        original = original,
                        replacement = "an $nextToken",
                        message = "Article: use \"an\" before \"$nextToken\" " +
                            "(starts with a vowel sound)",
                    )
                }
            } else if (article == "an" && !nextStartsWithVowel) {
                // "an" before consonant sound is usually wrong
                if (!CONSONANT_INITIAL_WORDS_REQUIRING_AN.contains(nextWord)) {
                    val original = "$articleToken $nextToken"
                    suggestions += GrammarSuggestion(
                        type = GrammarIssueType.ARTICLE_CORRECTION,
                        original = original,
                        replacement = "a $nextToken",
                        message = "Article: use \"a\" before \"$nextToken\" " +
                            "(starts with a consonant sound)",
                    )
                }
            }
        }

        return suggestions
    }

    // ------------------------------------------------------------------
    // Comma splice detection
    // ------------------------------------------------------------------

    /**
     * Detect simple run-on / comma-splice errors.
     *
     * A comma splice occurs when two independent clauses are joined by a
     * comma without a coordinating conjunction (and, but, or, etc.).
     * This heuristic looks for two complete-sounding clauses separated by a
     * comma where the second clause does NOT start with a conjunction.
     */
    internal fun checkCommaSplice(sentence: String): GrammarSuggestion? {
        val parts = sentence.split(",")
        if (parts.size < 2) return null

        for (i in 0 until parts.size - 1) {
            val left = parts[i].trim()
            val rightRaw = parts[i + 1].trim()
            // An empty right side after a trailing comma gives a single empty word, which is no
            // conjunction, and clauseHasSubject then rejects it.
            val rightWords = rightRaw.split(Regex("\\s+"))
                .map { it.lowercase(Locale.ROOT) }
            val firstRightWord = rightWords.firstOrNull()

            // If the next clause starts with a coordinating conjunction,
            // it's a properly formed compound sentence — not a comma splice.
            if (firstRightWord != null && COORDINATING_CONJUNCTIONS.contains(firstRightWord)) {
                continue
            }

            // Both sides must look like independent clauses.
            // Simple heuristic: each contains a pronoun or starts with a capitalised word.
            if (clauseHasSubject(left) && clauseHasSubject(rightRaw)) {
                // The original is rebuilt from trimmed parts joined by ", ", so it matches the
                // source text only when the comma is followed by a single space.
                return GrammarSuggestion(
                    type = GrammarIssueType.COMMA_SPLICE,
                    original = "$left, $rightRaw",
                    replacement = "$left; $rightRaw",
                    message = "Comma splice: join independent clauses with a semicolon, " +
                        "a period, or a coordinating conjunction",
                )
            }
        }

        return null
    }

    /** Split a sentence into non-empty whitespace-separated tokens. */
    internal fun tokenise(sentence: String): List<String> {
        return sentence.split(Regex("\\s+")).filter { it.isNotEmpty() }
    }

    /** Basic heuristic: does the clause contain a pronoun or start with a capitalised word? */
    private fun clauseHasSubject(clause: String): Boolean {
        val words = clause.split(Regex("\\s+"))
        val pronounSet = setOf(
            "i", "you", "he", "she", "it", "we", "they", "i'm", "you're", "he's",
            "she's", "it's", "we're", "they're",
        )

        for (w in words) {
            val lw = w.lowercase(Locale.ROOT)
            // Trailing punctuation is removed so "it," or "they." still counts; apostrophes are
            // kept inside, so "it's" matches as a whole.
            if (lw.trimEnd { !it.isLetterOrDigit() } in pronounSet) return true
        }

        // At least 2 words and the first looks like a proper noun / subject
        val rawWords = clause.split(Regex("\\s+"))
        // A single capitalised word is not enough; two or more words are needed, so "Paris, ..."
        // does not count as a clause by itself.
        return rawWords.size >= 2 && rawWords[0].firstOrNull()?.isUpperCase() == true
    }

    companion object {
        /**
         * Threshold (word count) at or above which a sentence with no heuristic
         * suggestions is flagged for LLM escalation for complexity analysis.
         */
        const val COMPLEXITY_SENTENCE_LENGTH_THRESHOLD = 20

        // ------------------------------------------------------------------
        // Curated pattern catalogs (local, offline)
        // ------------------------------------------------------------------

        /**
         * Known incorrect subject-verb agreement patterns.
         *
         * Each entry maps a wrong (lowercase) fragment to the corrected version.
         * Matching is word-boundary-aware, so "we was" will match but "away" will not.
         */
        internal val SUBJECT_VERB_AGREEMENT_PATTERNS: List<Pair<String, String>> = listOf(
            "they was" to "they were",
            "we was" to "we were",
            "you was" to "you were",
            "they has" to "they have",
            "we has" to "we have",
            "you has" to "you have",
            "they is" to "they are",
            "we is" to "we are",
            "you is" to "you are",
            "they does" to "they do",
            "we does" to "we do",
            "you does" to "you do",
            "he were" to "he was",
            "she were" to "she was",
            "it were" to "it was",
            "he have" to "he has",
            "she have" to "she has",
            "it have" to "it has",
            "he are" to "he is",
            "she are" to "she is",
            "it are" to "it is",
            "he do" to "he does",
            "she do" to "she does",
            "it do" to "it does",
        )

        // ------------------------------------------------------------------
        // Article heuristics
        // ------------------------------------------------------------------

        /** Words starting with a consonant letter that make a vowel sound ("an" needed). */
        internal val CONSONANT_INITIAL_WORDS_REQUIRING_AN: Set<String> = setOf(
            "hour", "hours", "honest", "honestly", "honesty",
            "honour", "honours", "honored",
            "honorary", "heir", "heirs",
            "herb", "herbs",
        )

        /** Words starting with a vowel letter that make a consonant sound ("a" needed). */
        internal val VOWEL_INITIAL_WORDS_REQUIRING_A: Set<String> = setOf(
            "unicorn", "unicorns", "uniform", "uniforms",
            "union", "unions", "unit", "units",
            "universe", "university", "universities",
            "user", "users", "use", "useful",
            "usual", "usually",
            "unique",
            "united", "universal",
            "utility", "utilities",
            "european",
            "one", "once", "one-time",
        )

        /** Vowels used for simple a/an heuristic. */
        private val VOWELS: Set<Char> = setOf('a', 'e', 'i', 'o', 'u')

        // ------------------------------------------------------------------
        // Comma-splice / conjunction heuristics
        // ------------------------------------------------------------------

        /** Coordinating conjunctions that legitimately join clauses. */
        internal val COORDINATING_CONJUNCTIONS: Set<String> = setOf(
            "for", "and", "nor", "but", "or", "yet", "so",
        )

        // ------------------------------------------------------------------
        // Factory
        // ------------------------------------------------------------------

        /**
         * Create a [GrammarEngine] with feature flag checking against the
         * production [FeatureFlags.isEnabled].
         */
        fun create(): GrammarEngine = GrammarEngine { FeatureFlags.isEnabled(FeatureFlags.Feature.GRAMMAR_CHECKER) }
    }
}
