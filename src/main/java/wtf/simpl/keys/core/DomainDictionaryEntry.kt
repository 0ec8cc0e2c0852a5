/*
 * A domain term with its English gloss, spelling variants and abbreviations, plus a frequency. The
 * frequency is clamped to 0..1. The secondary constructor accepts rows that call that frequency
 * weight.
 */
package wtf.simpl.keys.core

data class DomainDictionaryEntry(
    val term: String,
    val english: String? = null,
    val variants: List<String> = emptyList(),
    val abbreviations: List<String>,
    val globalFrequency: Float = 0.5f
) {
    /** The healthcare library's rows name their global frequency `weight`. */
    constructor(term: String, english: String?, abbreviations: List<String>, weight: Float) :
        this(term, english, abbreviations = abbreviations, globalFrequency = weight)

    val normalizedAbbreviations: List<String> = abbreviations.map { it.lowercase() }
    /**
     * For example, 1.4 becomes 1.0 and -0.2 becomes 0.0.
     */
    val clampedGlobalFrequency: Float = globalFrequency.coerceIn(0f, 1f)

    /**
     * Rebuilt on each access, with the term always first.
     */
    val allForms: List<String> get() = listOf(term) + variants
}
