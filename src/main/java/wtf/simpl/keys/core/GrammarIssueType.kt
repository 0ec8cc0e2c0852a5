package wtf.simpl.keys.core

/**
 * Categorization of the grammar issue found by [GrammarEngine].
 */
enum class GrammarIssueType {
    /** Subject-verb agreement error (e.g., "They was" → "They were"). */
    SUBJECT_VERB_AGREEMENT,

    /** Incorrect a/an article usage (e.g., "a apple" → "an apple"). */
    ARTICLE_CORRECTION,

    /** Two independent clauses joined by a comma without proper conjunction. */
    COMMA_SPLICE,
}
