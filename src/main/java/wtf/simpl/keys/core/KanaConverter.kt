/*
 * Turns typed romaji into hiragana or katakana, one call at a time. ROMAJI is built once from row
 * tables plus palatal, sh/ch/j and special entries. convert scans left to right, handling n and
 * doubled consonants itself and otherwise taking the longest ROMAJI key of up to four letters.
 * When nothing matches but the rest could still become a key, that rest is returned as pending so
 * the caller can pass it again with more letters. Output is always built in hiragana and shifted
 * to katakana at the end.
 */
package wtf.simpl.keys.core

/**
 * Romaji to kana conversion on the Hepburn tables, with the Kunrei spellings and the x/l small-kana
 * forms that romaji keyboards also accept.
 *
 * Conversion is incremental: romaji that may still grow into a syllable ("k", "ky", a lone "n") is
 * returned as pending instead of being converted, unless the caller flushes.
 */
object KanaConverter {

    enum class KanaScript { HIRAGANA, KATAKANA }

    /** [converted] is the kana produced; [pending] is the trailing romaji left unconverted. */
    data class Result(val converted: String, val pending: String)

    private const val VOWELS = "aiueo"
    private const val CONSONANTS = "bcdfghjklmpqrstvwxyz"
    private const val SMALL_Y = "ゃゅょ"

    /**
     * Later puts overwrite earlier ones with the same key, so the order of the blocks below
     * decides which kana wins.
     */
    private val ROMAJI: Map<String, String> = buildMap {
        val rows = listOf(
            "" to "あいうえお", "k" to "かきくけこ", "g" to "がぎぐげご", "s" to "さしすせそ",
            "z" to "ざじずぜぞ", "t" to "たちつてと", "d" to "だぢづでど", "n" to "なにぬねの",
            "h" to "はひふへほ", "b" to "ばびぶべぼ", "p" to "ぱぴぷぺぽ", "m" to "まみむめも",
            "r" to "らりるれろ", "x" to "ぁぃぅぇぉ", "l" to "ぁぃぅぇぉ",
        )
        for ((consonant, kana) in rows) {
            // The vowel order aiueo matches the kana order of each row, so index i picks the kana:
            // "ke" → け.
            VOWELS.forEachIndexed { i, vowel -> put(consonant + vowel, kana[i].toString()) }
            // Palatal syllables: the i-column kana with a small ya/yu/yo (kya → きゃ).
            if (consonant.isNotEmpty()) "auo".forEachIndexed { i, vowel -> put("${consonant}y$vowel", "${kana[1]}${SMALL_Y[i]}") }
        }
        // These entries add the Hepburn spellings. sh/ch/j + i is the bare kana, + a/u/o adds a
        // small ya/yu/yo, and + e adds a small e: "sha" → しゃ, "je" → じぇ.
        for ((prefix, kana) in listOf("sh" to "し", "ch" to "ち", "j" to "じ")) {
            put(prefix + "i", kana)
            "auo".forEachIndexed { i, vowel -> put(prefix + vowel, kana + SMALL_Y[i]) }
            put(prefix + "e", kana + "ぇ")
        }
        // These entries replace any same key from the rows. For example, the x row would make
        // "xya" ぃゃ, and here it becomes ゃ.
        putAll(
            mapOf(
                "tsu" to "つ", "fu" to "ふ", "fa" to "ふぁ", "fi" to "ふぃ", "fe" to "ふぇ", "fo" to "ふぉ",
                "ya" to "や", "yu" to "ゆ", "yo" to "よ", "wa" to "わ", "wo" to "を", "vu" to "ゔ",
                "xya" to "ゃ", "xyu" to "ゅ", "xyo" to "ょ", "xtu" to "っ", "xtsu" to "っ", "xwa" to "ゎ",
                "lya" to "ゃ", "lyu" to "ゅ", "lyo" to "ょ", "ltu" to "っ", "ltsu" to "っ",
                "-" to "ー", "," to "、", "." to "。",
            )
        )
    }

    /**
     * Converts [raw] romaji to kana in [script]. A double consonant gives a small tsu ("kk" → っk),
     * as does the "tch" of Hepburn; `n` before a consonant, `n'`, and `nn` give ん. With [flush],
     * a trailing `n` or `nn` also becomes ん; romaji that can form no syllable stays pending.
     */
    fun convert(raw: String, script: KanaScript, flush: Boolean = false): Result {
        val out = StringBuilder()
        var i = 0
        while (i < raw.length) {
            val c = raw[i]
            val next = raw.getOrNull(i + 1)
            val afterNext = raw.getOrNull(i + 2)
            // next == null covers an "n" that is the last character, and next == 'n' && afterNext
            // == null covers a final "nn".
            if (c == 'n' && (next == null || (next == 'n' && afterNext == null))) {
                // A lone "n" or "nn" at the end may still become な…の or ん + な…の.
                if (!flush) return result(out, raw.substring(i), script)
                // Flushing ends the scan here, so a final "nn" also gives a single ん.
                out.append('ん')
                i = raw.length
            } else if (c == 'n' && next == 'n') {
                // When the character after "nn" is a consonant, both n are used: "sannka" → さ, ん,
                // and then "ka" → か.
                out.append('ん')
                // Before a vowel or y the second n opens the next syllable: "onna" → おんな.
                i += if (opensSyllable(afterNext)) 1 else 2
            } else if (c == 'n' && next == '\'') {
                out.append('ん')
                i += 2
            } else if (c == 'n' && !opensSyllable(next)) {
                out.append('ん')
                i++
            } else if (c in CONSONANTS && (next == c || (c == 't' && next == 'c' && afterNext == 'h'))) {
                out.append('っ')
                i++
            } else {
                // Tries substrings of length 4 down to 1 and takes the first that is a ROMAJI key,
                // so the longest spelling at i is used.
                val key = (minOf(4, raw.length - i) downTo 1).map { raw.substring(i, i + it) }.firstOrNull { it in ROMAJI }
                if (key != null) {
                    out.append(ROMAJI.getValue(key))
                    i += key.length
                } else if (!flush && couldGrow(raw.substring(i))) {
                    return result(out, raw.substring(i), script)
                } else {
                    // Anything that can't be converted, such as a digit or a lone 'q', is copied
                    // unchanged. With flush, "ky" comes out as "ky".
                    out.append(c)
                    i++
                }
            }
        }
        return result(out, "", script)
    }

    /** Hiragana to katakana; other characters are kept. */
    fun toKatakana(text: String): String =
        text.map { if (it in '\u3041'..'\u3096') it + 0x60 else it }.joinToString("")

    /** Katakana to hiragana; other characters are kept. */
    fun toHiragana(text: String): String =
        text.map { if (it in '\u30A1'..'\u30F6') it - 0x60 else it }.joinToString("")

    /**
     * y counts as opening a syllable, so "nya" is read as にゃ, not ん + ya.
     */
    private fun opensSyllable(ch: Char?): Boolean = ch != null && (ch in VOWELS || ch == 'y')

    /**
     * rest is everything left in the input, so four or more remaining letters never wait. "tc" is
     * allowed because "tch" is handled before the lookup.
     */
    private fun couldGrow(rest: String): Boolean =
        rest.length < 4 && (rest == "tc" || ROMAJI.keys.any { it.startsWith(rest) })

    private fun result(out: StringBuilder, pending: String, script: KanaScript): Result {
        val kana = out.toString()
        // The katakana shift applies only to the converted text; pending romaji is returned
        // unchanged.
        return Result(if (script == KanaScript.KATAKANA) toKatakana(kana) else kana, pending)
    }
}
