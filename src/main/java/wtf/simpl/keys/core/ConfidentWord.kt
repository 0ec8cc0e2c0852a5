package wtf.simpl.keys.core

/**
 * A word with an associated confidence score.
 *
 * Words with a confidence below [LOW_CONFIDENCE_THRESHOLD] count as low confidence.
 *
 * @property word The word text
 * @property start Start timestamp
 * @property end End timestamp
 * @property confidence Confidence score
 */
data class ConfidentWord(
    val word: String,
    val start: Double,
    val end: Double,
    val confidence: Double
) {
    /**
     * Whether this word has low confidence (below threshold).
     */
    val isLowConfidence: Boolean
        get() = confidence < LOW_CONFIDENCE_THRESHOLD

    /**
     * Display text - the word without surrounding whitespace.
     */
    val displayText: String
        get() = word.trim()

    companion object {
        // Strict comparison: a confidence of exactly 0.7 is not low; 0.69 is.
        const val LOW_CONFIDENCE_THRESHOLD = 0.7
    }
}
