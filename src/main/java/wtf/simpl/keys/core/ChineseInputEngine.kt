/*
 * Turns T9 digit strings or pinyin prefixes into Chinese candidate strings, then works out how
 * much of the typed buffer a chosen candidate uses up. Every lookup goes through the optional
 * T9DictionaryHelper. When the helper is absent or not ready, queries return no candidates and a
 * chosen candidate consumes the whole buffer. Consumption is found by reading each character's
 * sequences or pinyin from queryByHanzi and searching depth-first for a concatenation that agrees
 * with the buffer. Candidate queries run on Dispatchers.Default and pass through filterByVariant.
 */
package wtf.simpl.keys.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChineseInputEngine(private val t9Helper: T9DictionaryHelper? = null) {

    suspend fun getCandidatesForT9Sequence(
        t9Sequence: String,
        variant: ChineseVariant = ChineseVariant.SIMPLIFIED,
    ): List<String> =
        withContext(Dispatchers.Default) {
            if (t9Sequence.isEmpty()) return@withContext emptyList()

            val helper =
                t9Helper ?: return@withContext emptyList()
            if (!helper.isReady()) return@withContext emptyList()

            // Only digits 2 through 9 carry letters on a T9 pad, so any 0, 1, letter or symbol
            // rejects the whole sequence rather than querying part of it.
            if (!t9Sequence.all { it in '2'..'9' }) {
                return@withContext emptyList()
            }

            // At most 200 entries are fetched, and filterByVariant can shrink the list further by
            // dropping non-CJK and duplicate strings.
            val entries = helper.queryBySequence(t9Sequence, limit = 200)
            filterByVariant(entries, variant)
        }

    fun calculateT9CandidateConsumption(
        candidate: String,
        currentT9Buffer: String,
    ): CandidateConsumption {
        // With nothing typed, the candidate is inserted and nothing is consumed.
        if (currentT9Buffer.isEmpty()) {
            return CandidateConsumption(
                textToInsert = candidate,
                remainingBuffer = "",
                consumed = 0,
            )
        }

        val helper = t9Helper
        // Without a usable dictionary, the candidate is taken to cover the whole buffer, which is
        // cleared.
        if (helper == null || !helper.isReady()) {
            return CandidateConsumption(
                textToInsert = candidate,
                remainingBuffer = "",
                consumed = currentT9Buffer.length,
            )
        }

        val matchingSequence = findMatchingT9Sequence(candidate, currentT9Buffer, helper)

        if (matchingSequence == null) {
            return CandidateConsumption(
                textToInsert = candidate,
                remainingBuffer = "",
                consumed = currentT9Buffer.length,
            )
        }

        val matchingLength = matchingSequence.length
        // If the match is "96" and the buffer is "96426", the remaining buffer is "426" and
        // consumed is 2.
        return if (currentT9Buffer.startsWith(matchingSequence)) {
            CandidateConsumption(
                textToInsert = candidate,
                remainingBuffer = currentT9Buffer.substring(matchingLength),
                consumed = matchingLength,
            )
        } else {
            // Reached when the match is longer than the buffer and extends it, meaning the
            // candidate spells more than was typed.
            CandidateConsumption(
                textToInsert = candidate,
                remainingBuffer = "",
                consumed = currentT9Buffer.length,
            )
        }
    }

    private fun findMatchingT9Sequence(
        candidate: String,
        buffer: String,
        t9Helper: T9DictionaryHelper,
    ): String? {
        // An empty candidate yields "", so the caller keeps the whole buffer and consumed is 0.
        if (candidate.isEmpty()) return ""

        // A character without dictionary entries cannot be matched at all
        val charSequences = candidate.map { char ->
            val entries = t9Helper.queryByHanzi(char.toString())
            // Because map is inline, this return leaves findMatchingT9Sequence itself, not just
            // the lambda.
            if (entries.isEmpty()) return null
            entries.map { it.sequence }.distinct()
        }

        return matchT9Prefix(buffer, charSequences, 0, "")
    }

    /**
     * Depth-first search that picks one sequence per character in order and returns the first full
     * concatenation agreeing with the buffer, or null. The number of paths can grow as the product
     * of readings per character, but pruning stops each branch as soon as it diverges.
     */
    private fun matchT9Prefix(
        buffer: String,
        charSequences: List<List<String>>,
        charIndex: Int,
        current: String,
    ): String? {
        // Taken together, these two checks require current and buffer to agree over their shared
        // length. With buffer "94", "946" survives while "93" is cut at the next check.
        if (current.length > buffer.length && !current.startsWith(buffer)) return null
        if (current.isNotEmpty() && current.length <= buffer.length && !buffer.startsWith(current)) return null

        // Once every character is placed, the result may be shorter than the buffer or run past
        // it.
        if (charIndex >= charSequences.size) {
            return current
        }

        // Sequences are tried in dictionary order, so the first consistent one wins even if a
        // later one would consume more.
        for (sequence in charSequences[charIndex]) {
            val result = matchT9Prefix(buffer, charSequences, charIndex + 1, current + sequence)
            if (result != null) return result
        }
        return null
    }

    /**
     * In the shown code, textToInsert is always the candidate, and consumed counts buffer
     * characters used up.
     */
    data class CandidateConsumption(
        val textToInsert: String,
        val remainingBuffer: String,
        val consumed: Int,
    )

    suspend fun getCandidatesForPinyin(
        pinyinPrefix: String,
        tone: Int? = null,
        variant: ChineseVariant = ChineseVariant.SIMPLIFIED,
    ): List<String> =
        withContext(Dispatchers.Default) {
            if (pinyinPrefix.isEmpty()) return@withContext emptyList()

            val helper =
                t9Helper ?: return@withContext emptyList()
            if (!helper.isReady()) return@withContext emptyList()

            val entries =
                helper.queryByPinyinPrefixWithTone(pinyinPrefix.lowercase(), tone, limit = 200)
            return@withContext filterByVariant(entries, variant)
        }

    private fun isValidCJKString(text: String): Boolean {
        if (text.isEmpty()) return false
        // Code points are checked rather than chars, so characters in the 0x20000 ranges count as
        // one character instead of two surrogates that would fail every range.
        return text.codePoints().allMatch { cp ->
            (cp in 0x4E00..0x9FFF) ||
                (cp in 0x3400..0x4DBF) ||
                (cp in 0x20000..0x2A6DF) ||
                (cp in 0x2A700..0x2CEAF) ||
                (cp in 0xF900..0xFAFF)
        }
    }

    fun filterByVariant(
        entries: List<T9DictionaryHelper.T9Entry>,
        variant: ChineseVariant,
    ): List<String> {
        // mutableSetOf keeps insertion order, so duplicates are dropped while each string keeps
        // its first position.
        val seen = mutableSetOf<String>()
        for (entry in entries) {
            when (variant) {
                ChineseVariant.SIMPLIFIED -> {
                    if (isValidCJKString(entry.hanzi)) {
                        seen.add(entry.hanzi)
                    }
                }
                ChineseVariant.TRADITIONAL -> {
                    // With no stored traditional form, the simplified hanzi is used, and it still
                    // has to pass the CJK check.
                    val tw = entry.traditional ?: entry.hanzi
                    if (isValidCJKString(tw)) {
                        seen.add(tw)
                    }
                }
            }
        }
        return seen.toList()
    }

    fun calculatePinyinCandidateConsumption(
        candidate: String,
        currentBuffer: String,
        textBeforeCursor: String?,
    ): CandidateConsumption {
        if (currentBuffer.isEmpty()) {
            return CandidateConsumption(
                textToInsert = candidate,
                remainingBuffer = "",
                consumed = 0,
            )
        }

        val helper = t9Helper
        if (helper == null || !helper.isReady()) {
            return CandidateConsumption(
                textToInsert = candidate,
                remainingBuffer = "",
                consumed = currentBuffer.length,
            )
        }

        // The remaining buffer is cut from this lowercased copy, so leftover letters come back
        // lowercase.
        val bufferLower = currentBuffer.lowercase()
        val matchingPinyin = findMatchingPinyinSequence(candidate, bufferLower, helper)

        if (matchingPinyin == null) {
            return CandidateConsumption(
                textToInsert = candidate,
                remainingBuffer = "",
                consumed = currentBuffer.length,
            )
        }

        return when {
            bufferLower.startsWith(matchingPinyin) -> {
                val remaining = bufferLower.substring(matchingPinyin.length)
                CandidateConsumption(
                    textToInsert = candidate,
                    remainingBuffer = remaining,
                    consumed = matchingPinyin.length,
                )
            }
            // With buffer "zho" and match "zhong", the candidate covers every typed letter, so the
            // whole buffer is consumed.
            matchingPinyin.startsWith(bufferLower) -> {
                CandidateConsumption(
                    textToInsert = candidate,
                    remainingBuffer = "",
                    consumed = currentBuffer.length,
                )
            }
            else -> {
                CandidateConsumption(
                    textToInsert = candidate,
                    remainingBuffer = "",
                    consumed = currentBuffer.length,
                )
            }
        }
    }

    private fun findMatchingPinyinSequence(
        candidate: String,
        buffer: String,
        t9Helper: T9DictionaryHelper,
    ): String? {
        if (candidate.isEmpty()) return ""

        // A character without dictionary entries cannot be matched at all
        val charPinyins = candidate.map { char ->
            val entries = t9Helper.queryByHanzi(char.toString())
            if (entries.isEmpty()) return null
            entries.map { it.pinyin }.distinct()
        }

        return matchPinyinPrefix(buffer, charPinyins, 0, "")
    }

    /**
     * With buffer "nih" and readings ["ni"] and ["hao"], "ni" survives, and "nihao" passes because
     * it starts with the buffer. It is returned, and the caller then takes the branch at 211.
     */
    private fun matchPinyinPrefix(
        buffer: String,
        charPinyins: List<List<String>>,
        charIndex: Int,
        current: String,
    ): String? {
        if (current.length > buffer.length && !current.startsWith(buffer)) return null
        if (current.isNotEmpty() && current.length <= buffer.length && !buffer.startsWith(current)) return null

        if (charIndex >= charPinyins.size) {
            return current
        }

        for (pinyin in charPinyins[charIndex]) {
            val result = matchPinyinPrefix(buffer, charPinyins, charIndex + 1, current + pinyin)
            if (result != null) return result
        }
        return null
    }
}
