/*
 * Turns a T9 digit string into segmentations from the segmenter, best-scoring first.
 */
package wtf.simpl.keys.core

internal suspend fun segmentDigits(
    segmenter: PinyinSegmenter,
    t9Digits: String,
    maxResults: Int
): List<PinyinSegmenter.SegmentationResult> {
    if (t9Digits.isEmpty()) return emptyList()
    if (!segmenter.t9Helper.isReady()) return emptyList()

    // Only the first 18 digits are segmented
    val limitedDigits = if (t9Digits.length > 18) t9Digits.substring(0, 18) else t9Digits

    val results = mutableListOf<PinyinSegmenter.SegmentationResult>()
    // findSegmentations appends into results, which serves as its output list.
    segmenter.findSegmentations(limitedDigits, maxResults, results)

    // Highest score first, and take drops anything beyond maxResults.
    return results
        .sortedByDescending { it.score }
        .take(maxResults)
}
