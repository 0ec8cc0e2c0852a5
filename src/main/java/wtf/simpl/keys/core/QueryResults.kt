/*
 * Queries the segmenter's T9 helper for every sequence concurrently and maps each sequence to its
 * entries.
 */
package wtf.simpl.keys.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.queryResults(
    t9SequencesToQuery: Set<String>,
    segmenter: PinyinSegmenter
): Map<String, List<T9DictionaryHelper.T9Entry>> {
    // One async lookup per sequence, each capped at 100 entries.
    val results = t9SequencesToQuery.map { seq ->
        async { seq to segmenter.t9Helper.queryBySequence(seq, 100) }
    }.awaitAll()
    return results.toMap()
}
