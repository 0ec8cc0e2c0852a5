package wtf.simpl.keys.core

/**
 * Result of a grammar check: the suggestions found and whether the check
 * should be escalated to an LLM. [requiresLLMEscalation] is an explicit
 * field rather than being inferred from an empty [suggestions] list.
 */
data class GrammarCheckResult(
    val suggestions: List<GrammarSuggestion>,
    val requiresLLMEscalation: Boolean,
)
