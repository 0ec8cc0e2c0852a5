package wtf.simpl.keys.core

/**
 * Parses a persistent pinyin buffer into canonical (pinyin, tone) segments.
 * Buffer format: "shuo" = one segment (no tone); "shuo3" = one segment (tone 3); "kan4jian4" = two segments.
 */
fun parsePinyinBuffer(buffer: String): List<PinyinSegment> {
    if (buffer.isEmpty()) return emptyList()
    val segments = mutableListOf<PinyinSegment>()
    var currentPinyin = StringBuilder()
    for (c in buffer) {
        // A digit with no letters before it, such as a leading "3" or "33", is dropped rather than
        // making an empty segment.
        if (c in '1'..'5') {
            if (currentPinyin.isNotEmpty()) {
                segments.add(PinyinSegment(currentPinyin.toString(), c.digitToInt()))
                currentPinyin = StringBuilder()
            }
        } else if (c.isLetter()) {
            currentPinyin.append(c)
        }
    }
    // Trailing letters without a digit form the one unlocked segment, and it can only be the last
    // one.
    if (currentPinyin.isNotEmpty()) {
        segments.add(PinyinSegment(currentPinyin.toString(), null))
    }
    return segments
}

/**
 * Given an unlocked pinyin string (no tone digits), returns character end-indices
 * of every prefix that is a valid syllable (length 1..min(6, size)).
 */
fun getFirstSyllableBreakpoints(letters: String, validSyllables: Set<String>): List<Int> =
    (1..minOf(6, letters.length))
        .filter { letters.substring(0, it) in validSyllables }

/**
 * Returns the breakpoint whose remainder can itself start a syllable (or is empty).
 * Iterates longest-to-shortest so greedy syllable boundaries win over subsets.
 * Falls back to the longest breakpoint if none qualify.
 */
fun bestBreakpointIndex(
    letters: String,
    breakpoints: List<Int>,
    validSyllables: Set<String>,
): Int {
    for (idx in breakpoints.indices.reversed()) {
        val remainder = letters.substring(breakpoints[idx])
        // Taking the longest prefix whose remainder is valid or empty avoids stranding letters
        // that begin no syllable, as "xian" split to "xia"+"n" would if "n" is not in the set.
        if (remainder.isEmpty() || getFirstSyllableBreakpoints(remainder, validSyllables).isNotEmpty())
            return idx
    }
    // With no qualifying split the longest valid prefix is used, so the tone still lands
    // somewhere.
    return breakpoints.size - 1
}

/**
 * Inserts a tone into the buffer at the correct position.
 * If the last segment is unlocked and its pinyin contains multiple syllables,
 * only the first syllable (0..breakpoints[breakpointIndex]) gets the tone and
 * the rest become a new unlocked segment. Otherwise the tone is appended to the last segment.
 * @param breakpointIndex Which syllable length to take (0 = first breakpoint). Use -1 for
 *   "best" (prefer the split where the remainder also starts a valid syllable).
 * @return The new buffer, or the original if no change (e.g. last segment already locked).
 */
fun insertToneAtCorrectPosition(
    tone: Int,
    buffer: String,
    validSyllables: Set<String>,
    breakpointIndex: Int = -1,
): String {
    if (buffer.isEmpty()) return buffer
    val segments = parsePinyinBuffer(buffer)
    if (segments.isEmpty()) return buffer

    val last = segments.last()
    // A locked last segment already carries a digit; adding a second tone here would create an
    // empty segment, so the buffer is returned unchanged.
    if (last.isLocked) return buffer

    val letters = last.pinyin
    val breakpoints = getFirstSyllableBreakpoints(letters, validSyllables)
    if (breakpoints.isEmpty()) return buffer

    // A negative index picks the split whose remainder can start a syllable; an explicit index
    // past the end is clamped to the longest prefix.
    val idx = if (breakpointIndex < 0) {
        bestBreakpointIndex(letters, breakpoints, validSyllables)
    } else {
        breakpointIndex.coerceAtMost(breakpoints.size - 1)
    }
    val end = breakpoints[idx]
    val firstSyllable = letters.substring(0, end)
    val rest = letters.substring(end)
    val newSegments = mutableListOf<PinyinSegment>()
    newSegments.addAll(segments.dropLast(1))
    newSegments.add(PinyinSegment(firstSyllable, tone))
    if (rest.isNotEmpty()) {
        newSegments.add(PinyinSegment(rest, null))
    }
    return newSegments.joinToString("") { it.raw }
}

/**
 * Inserts a tone at the cursor position instead of at the end.
 * At the end of the buffer, a locked last segment has its tone swapped (or removed if the
 * same tone is pressed); an unlocked one gets the tone via [insertToneAtCorrectPosition].
 * If the cursor lies strictly inside a segment's pinyin, that segment is split at the cursor
 * and the left part gets the tone.
 * @return Pair of (newBuffer, newCursorPosition)
 */
fun insertToneAtCursorPosition(
    tone: Int,
    buffer: String,
    cursorPosition: Int,
    validSyllables: Set<String>,
): Pair<String, Int> {
    if (buffer.isEmpty()) {
        return Pair(buffer, cursorPosition)
    }

    // Cursor is at or after the end of the buffer
    if (cursorPosition >= buffer.length) {
        val segments = parsePinyinBuffer(buffer)
        if (segments.isEmpty()) return Pair(buffer, cursorPosition)
        
        val last = segments.last()
        if (last.isLocked) {
            // Swap or change the tone of the locked segment
            val newLast = if (last.tone == tone) {
                // Same tone pressed - unlock it
                PinyinSegment(last.pinyin, null)
            } else {
                // Different tone - swap it
                PinyinSegment(last.pinyin, tone)
            }
            val newSegments = segments.dropLast(1) + newLast
            val newBuffer = newSegments.joinToString("") { it.raw }
            return Pair(newBuffer, newBuffer.length)
        }
        
        // Otherwise append to last segment normally
        val newBuffer = insertToneAtCorrectPosition(tone, buffer, validSyllables)
        return Pair(newBuffer, newBuffer.length)
    }

    // Cursor is inside the buffer - find the segment it falls in
    val segments = parsePinyinBuffer(buffer)
    var pos = 0
    for (i in segments.indices) {
        val seg = segments[i]
        val segEnd = pos + seg.raw.length
        
        if (cursorPosition >= segEnd) {
            // After this segment
            pos = segEnd
            continue
        }
        
        // Clamping keeps a cursor that sits on this segment's tone digit at the end of the pinyin,
        // so it takes the append path instead of splitting.
        val posInPinyin = (cursorPosition - pos).coerceAtMost(seg.pinyin.length)
        if (posInPinyin == 0 || posInPinyin >= seg.pinyin.length) {
            // At start or end of the segment's pinyin - just append
            break
        }
        
        // Split the segment at cursor position
        val before = seg.pinyin.substring(0, posInPinyin)
        val after = seg.pinyin.substring(posInPinyin)
        
        val newSegments = mutableListOf<PinyinSegment>()
        newSegments.addAll(segments.subList(0, i))
        newSegments.add(PinyinSegment(before, tone))
        if (after.isNotEmpty()) {
            // The right part keeps the original tone, so "kanjian4" with the cursor after "kan"
            // and tone 4 becomes "kan4jian4".
            newSegments.add(PinyinSegment(after, seg.tone))
        }
        newSegments.addAll(segments.subList(i + 1, segments.size))
        
        val newBuffer = newSegments.joinToString("") { it.raw }
        
        // Calculate new cursor position (after the tone)
        var newCursor = 0
        // The new cursor lands just after the digit just written: segments 0..i are everything up
        // to and including the toned left part.
        for (j in 0..i) {
            newCursor += newSegments[j].raw.length
        }
        
        return Pair(newBuffer, newCursor)
    }
    
    // Fall back to inserting the tone into the last segment
    val newBuffer = insertToneAtCorrectPosition(tone, buffer, validSyllables)
    return Pair(newBuffer, newBuffer.length)
}

// Tone-marked forms of each vowel for tones 1–4 ('v' stands for ü)
private val VOWEL_TONE_MARKS = mapOf(
    'a' to listOf("ā", "á", "ǎ", "à"),
    'e' to listOf("ē", "é", "ě", "è"),
    'i' to listOf("ī", "í", "ǐ", "ì"),
    'o' to listOf("ō", "ó", "ǒ", "ò"),
    'u' to listOf("ū", "ú", "ǔ", "ù"),
    'v' to listOf("ǖ", "ǘ", "ǚ", "ǜ"),
)

/**
 * Applies a tone mark (1–4) to a pinyin syllable using standard rules:
 * - 'a' or 'e' gets the tone; else the 'o' of "ou" gets it;
 * - otherwise the last vowel (a, e, i, o, u, v) gets the tone (e.g. zhang→zhāng, shuo→shuō).
 * Case is preserved in the resulting tone-marked character.
 */
fun applyToneMarkToSyllable(syllable: String, tone: Int): String {
    // Tone 5 and anything else outside 1..4 leaves the syllable unmarked.
    if (tone !in 1..4) return syllable
    val lower = syllable.lowercase()
    val vowels = "aeiouv"

    fun replaceVowel(index: Int, char: Char): String {
        // Only keys of VOWEL_TONE_MARKS can be passed here, so the fallback return is never hit
        // from the rules below.
        val marks = VOWEL_TONE_MARKS[char] ?: return syllable
        val toneMark = marks[tone - 1]
        val isUpper = syllable[index].isUpperCase()
        val display = if (isUpper) toneMark.uppercase() else toneMark
        return syllable.substring(0, index) + display + syllable.substring(index + 1)
    }
// Rule 1: "a" or "e" gets the tone
    val aIndex = lower.indexOf('a')
    // 'a' is checked before 'e' and before "ou", so it wins whenever present, as in "zhang" to
    // "zhāng".
    if (aIndex >= 0) return replaceVowel(aIndex, 'a')
    val eIndex = lower.indexOf('e')
    if (eIndex >= 0) return replaceVowel(eIndex, 'e')
    // Rule 2: first vowel of "ou" gets the tone
    val ouIndex = lower.indexOf("ou")
    if (ouIndex >= 0) return replaceVowel(ouIndex, 'o')
    // Rule 3: otherwise last vowel gets the tone
    for (i in lower.indices.reversed()) {
        if (lower[i] in vowels) {
            return replaceVowel(i, lower[i])
        }
    }
    return syllable
}

/**
 * Converts a pinyin buffer (with tone digits, e.g. "shuo3" or "wo3de5") to tone-marked pinyin (e.g. "shuǒ", "wǒde").
 * Each segment with tone 1–4 is converted with [applyToneMarkToSyllable]; other segments keep their plain pinyin.
 */
fun pinyinBufferToToneMarked(buffer: String): String {
    if (buffer.isEmpty()) return buffer
    return parsePinyinBuffer(buffer).joinToString("") { seg ->
        if (seg.tone != null && seg.tone in 1..4) {
            applyToneMarkToSyllable(seg.pinyin, seg.tone)
        } else {
            seg.pinyin
        }
    }
}

/**
 * Converts tone-number pinyin (e.g. "ni3", "shi4") to tone-marked pinyin (e.g. "nǐ", "shì").
 * Whitespace (including tab and newline) and other non-pinyin characters are preserved; runs of letters and tone digits are converted with [pinyinBufferToToneMarked].
 */
fun toneNumberedTextToToneMarked(text: String): String {
    if (text.isEmpty()) return text
    val out = StringBuilder(text.length)
    var i = 0
    while (i < text.length) {
        if (text[i].isWhitespace()) {
            out.append(text[i])
            i++
        } else if (text[i].isLetter()) {
            val start = i
            // Each word is converted separately, so a digit in one word never tones letters in the
            // next.
            while (i < text.length && (text[i].isLetter() || (text[i] in '1'..'5' && text[i - 1].isLetter()))) i++
            out.append(pinyinBufferToToneMarked(text.substring(start, i)))
        } else {
            out.append(text[i])
            i++
        }
    }
    return out.toString()
}

/**
 * Maps cursor position in the pinyin buffer (e.g. "shuo3yu3") to cursor position
 * in the converted tone-marked string (e.g. "shuǒyǔ").
 */
fun pinyinBufferToDisplayCursorPosition(buffer: String, bufferCursor: Int): Int {
    if (buffer.isEmpty()) return 0
    val segments = parsePinyinBuffer(buffer)
    var bufPos = 0
    var displayPos = 0
    for (seg in segments) {
        val pinyinLen = seg.pinyin.length
        val rawLen = seg.raw.length
        // Pinyin letters map one-to-one to display characters because a tone mark replaces a vowel
        // instead of adding one; the digit has no display width. For "shuo3yu3", cursor 5 maps to
        // 4.
        if (bufferCursor <= bufPos + pinyinLen) {
            // Cursor is within the pinyin part of this segment
            return displayPos + (bufferCursor - bufPos)
        }
        if (bufferCursor <= bufPos + rawLen) {
            // Cursor is after the digit (or at start of next segment)
            return displayPos + pinyinLen
        }
        bufPos += rawLen
        displayPos += pinyinLen
    }
    // A cursor past the end clamps to the display length.
    return displayPos
}

/** Consumes the first segment (raw) from the pinyin buffer and returns the rest. */
fun consumeFirstSegment(buffer: String): String {
    val segments = parsePinyinBuffer(buffer)
    if (segments.isEmpty()) return ""
    val first = segments.first()
    val toRemove = first.raw
    // The prefix check fails when dropped characters came before the first segment, and then the
    // whole buffer is cleared.
    return if (buffer.startsWith(toRemove)) buffer.substring(toRemove.length) else ""
}
