package wtf.simpl.keys.core

import org.json.JSONObject

/**
 * Represents a single word from a Whisper transcription with its associated confidence score.
 *
 * Confidence scores can be derived from a segment's average log-probability using:
 *   confidence = exp(avg_logprob)
 * This converts log-probability (clamped to at least -5) to a 0–1 probability scale.
 *
 * @property word   The word text as presented to the user.
 * @property confidence  Probability that this word was correctly transcribed, in [0.0, 1.0].
 */
data class WordConfidence(
    val word: String,
    val confidence: Double
) {
    /**
     * Returns `true` when this word's confidence is below [LOW_CONFIDENCE_THRESHOLD]
     * and the UI should highlight it to the user.
     */
    val isLowConfidence: Boolean get() = confidence < LOW_CONFIDENCE_THRESHOLD

    companion object {
        /** Words below this probability are highlighted in visual feedback. */
        const val LOW_CONFIDENCE_THRESHOLD = 0.70

        /**
         * Derives a per-word confidence value from a segment's average log-probability.
         *
         * Uses `exp(avg_logprob)` which maps the model's log-probability output into
         * the [0, 1] range.  Values are clamped to avoid displaying impossible values.
         *
         * @param avgLogprob  The average log-probability of a segment.
         * @return A confidence score in [0.0, 1.0].
         */
        fun fromLogprob(avgLogprob: Double): Double {
            // Clamp to avoid math errors with extreme values from the model
            val clamped = avgLogprob.coerceAtLeast(-5.0)
            // The floor of -5 keeps confidence at least exp(-5) ≈ 0.0067, never 0. A positive
            // log-probability would give more than 1, so the upper clamp caps it. Example: an
            // average of -0.357 gives about 0.70, right at LOW_CONFIDENCE_THRESHOLD.
            return kotlin.math.exp(clamped).coerceIn(0.0, 1.0)
        }

        /**
         * Parses a `word_confidences` array from the backend JSON response.
         *
         * Expected shape:
         * ```json
         * "word_confidences": [
         *   {"word": "Hello", "confidence": 0.98},
         *   {"word": "worl", "confidence": 0.52}
         * ]
         * ```
         * Entries without a word or with a negative/missing confidence are skipped.
         *
         * @param json  The full transcription response JSON object.
         * @return Ordered list of [WordConfidence], empty if the field is absent.
         */
        fun parseFromBackendJson(json: JSONObject): List<WordConfidence> {
            // A missing or non-array field gives an empty list rather than an error.
            val arr = json.optJSONArray("word_confidences") ?: return emptyList()
            return (0 until arr.length()).mapNotNull { i ->
                val obj = arr.optJSONObject(i) ?: return@mapNotNull null
                // optString yields "" for a missing key, which is then skipped as having no word.
                val word = obj.optString("word").takeIf { it.isNotEmpty() } ?: return@mapNotNull null
                // -1.0 is the sentinel for a missing key. A non-numeric value gives NaN, which
                // also fails >= 0 and is skipped. Values above 1 are kept but clamped.
                val conf = obj.optDouble("confidence", -1.0).takeIf { it >= 0.0 } ?: return@mapNotNull null
                WordConfidence(word = word, confidence = conf.coerceIn(0.0, 1.0))
            }
        }
    }
}
