package wtf.simpl.keys.core

/**
 * A single grammar issue detected by [GrammarEngine], together with a
 * suggested replacement and an explanation.
 */
data class GrammarSuggestion(
    /** The type or category of the grammar issue. */
    val type: GrammarIssueType,
    /** The substring in the original text that contains the issue. */
    val original: String,
    /** The suggested replacement for the [original] substring. */
    val replacement: String,
    /** A user-facing explanation of the grammar issue. */
    val message: String
)
