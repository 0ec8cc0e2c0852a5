package wtf.simpl.keys.core

/**
 * Japanese input engine that processes romaji keystrokes incrementally.
 *
 * Maintains two buffers:
 * - [committed] — converted kana.
 * - [pending] — romaji keystrokes not yet converted; may still form valid sequences.
 *
 * The composition string shown to the user is `committed + pending`, where
 * pending is displayed as-is (e.g. "k" while waiting for the vowel of "ka"),
 * except that a pending "n" or "nn" is shown as "ん".
 */
class JapaneseInputEngine {

    /** Already-converted kana (hiragana or katakana based on [script]). */
    var committed: String = ""
        private set

    /** Unconverted romaji remainder (may be empty or a partial sequence). */
    var pending: String = ""
        private set

    /** Active output script: hiragana (default) or katakana. */
    var script: KanaConverter.KanaScript = KanaConverter.KanaScript.HIRAGANA
        private set

    /**
     * What the user currently sees in the composition field:
     * committed kana followed by any unconverted romaji pending input.
     */
    val compositionString: String
        get() = committed + if (pending == "n" || pending == "nn") "ん" else pending

    /** True when the composition buffer is empty (nothing typed). */
    val isEmpty: Boolean
        get() = committed.isEmpty() && pending.isEmpty()

    /**
     * Appends [char] to the pending romaji buffer and converts as much as possible.
     *
     * After conversion, [committed] grows with the output and [pending] is replaced
     * by whatever the converter could not resolve (e.g. a bare consonant waiting for
     * its paired vowel).
     */
    fun processKeystroke(char: Char) {
        // The keystroke is lowercased before conversion. processString appends romaji as given,
        // without lowercasing it.
        val raw = pending + char.lowercaseChar()
        val result = KanaConverter.convert(raw, script)
        committed += result.converted
        // Pending is replaced rather than appended to, because raw already included the old
        // pending text.
        pending = result.pending
    }

    /**
     * Appends a full romaji string to the pending buffer and converts it.
     */
    fun processString(romaji: String) {
        val raw = pending + romaji
        val result = KanaConverter.convert(raw, script)
        committed += result.converted
        pending = result.pending
    }

    /**
     * Handles backspace: removes the last pending character if present,
     * otherwise removes the last committed kana character.
     */
    fun deleteBackward() {
        if (pending.isNotEmpty()) {
            // Backspace edits the romaji first. A half-typed "ky" becomes "k" before any kana is
            // touched.
            pending = pending.dropLast(1)
        } else if (committed.isNotEmpty()) {
            // Drops a single UTF-16 unit. That is one kana, since the kana scripts lie in the BMP.
            committed = committed.dropLast(1)
        }
    }

    /**
     * Commits all content (converting remaining pending romaji like "n" -> "ん")
     * and returns it. Resets the engine.
     */
    fun commit(): String {
        // Force conversion of any remaining pending romaji (e.g. lone "n" -> "ん").
        val flushed = KanaConverter.convert(pending, script, true)
        // Appends whatever the flush still cannot convert, so no typed character is lost on
        // commit.
        val result = committed + flushed.converted + flushed.pending
        // Reset runs after the result is built, because it clears the buffers that result reads
        // from.
        reset()
        return result
    }

    /** Clears all state to start a fresh composition session. */
    fun reset() {
        committed = ""
        pending = ""
    }

    /** Switches the output script, re-writing already-committed kana. */
    fun setScript(newScript: KanaConverter.KanaScript) {
        // Returning early here avoids a pointless re-conversion of committed.
        if (newScript == script) return
        script = newScript
        // Only committed is rewritten. Pending romaji has not been converted yet, and it picks up
        // the new script on the next conversion.
        committed = when (newScript) {
            KanaConverter.KanaScript.KATAKANA -> KanaConverter.toKatakana(committed)
            KanaConverter.KanaScript.HIRAGANA -> KanaConverter.toHiragana(committed)
        }
    }

    /**
     * Returns kana candidates for the current composition:
     * the hiragana form, followed by the katakana form if it differs.
     */
    fun candidates(): List<String> {
        if (isEmpty) return emptyList()

        // Convert without flushing, so a trailing "n" or "nn" stays as romaji
        val preliminary = KanaConverter.convert(pending, KanaConverter.KanaScript.HIRAGANA)
        // Any unresolved romaji left in pending is appended unchanged, so the hiragana candidate
        // can end in Latin letters, e.g. "k" from "かk".
        val hiragana = KanaConverter.toHiragana(committed) + preliminary.converted + preliminary.pending
        
        val list = mutableListOf(hiragana)
        
        val katakana = KanaConverter.toKatakana(hiragana)
        // The katakana form is offered only when it differs. Input that is all romaji or already
        // katakana yields a single candidate.
        if (katakana != hiragana) list.add(katakana)
        
        return list
    }

    /**
     * Returns Kanji candidates for the committed kana plus the flushed pending romaji,
     * looked up via [lookupKanjiCandidates].
     */
    fun kanjiCandidates(): List<String> {
        val kana = if (pending.isEmpty()) committed else {
            // Flushing here resolves a trailing "n" to "ん" for the lookup without altering the
            // engine's state.
            val res = KanaConverter.convert(pending, script, true)
            committed + res.converted + res.pending
        }
        // An empty composition returns no candidates, which matches candidates().
        if (kana.isEmpty()) return emptyList()
        return lookupKanjiCandidates(kana)
    }

    companion object {
        /**
         * Static curated mapping for common kana sequences to their Kanji.
         */
        fun lookupKanjiCandidates(kana: String): List<String> {
            // Matching is exact on the whole string. Katakana input or partial words fall to the
            // else branch, which returns the kana unchanged.
            return when (kana) {
                "\u3053\u3093\u306b\u3061\u306f" -> listOf("\u3053\u3093\u306b\u3061\u306f")
                "\u306b\u307b\u3093" -> listOf("\u65e5\u672c")
                "\u306b\u307b\u3093\u3054" -> listOf("\u65e5\u672c\u8a9e")
                "\u304c\u3063\u3053\u3046" -> listOf("\u5b66\u6821")
                "\u305b\u3093\u305b\u3044" -> listOf("\u5148\u751f")
                "\u3068\u3082\u3060\u3061" -> listOf("\u53cb\u9054")
                "\u305f\u3079\u3082\u306e" -> listOf("\u98df\u3079\u7269")
                "\u3067\u3093\u3057\u3083" -> listOf("\u96fb\u8eca")
                "\u3080\u305a\u304b\u3057\u3044" -> listOf("\u96e3\u3057\u3044")
                "\u304b\u3093\u3058" -> listOf("\u6f22\u5b57")
                "\u306b\u307b\u3093\u3058\u3093" -> listOf("\u65e5\u672c\u4eba")
                "\u3068\u3046\u304d\u3087\u3046" -> listOf("\u6771\u4eac")
                "\u304a\u304a\u3055\u304b" -> listOf("\u5927\u962a")
                "\u3059\u3057" -> listOf("\u5bff\u53f8", "\u9ba8")
                "\u3055\u304f\u3089" -> listOf("\u685c")
                "\u308f\u305f\u3057" -> listOf("\u79c1")
                "\u3042\u308a\u304c\u3068\u3046" -> listOf("\u3042\u308a\u304c\u3068\u3046")
                "\u3059\u307f\u307e\u305b\u3093" -> listOf("\u3059\u307f\u307e\u305b\u3093")
                "\u3044\u306c" -> listOf("\u72ac")
                "\u306d\u3053" -> listOf("\u732b")
                "\u3084\u307e" -> listOf("\u5c71")
                "\u304b\u308f" -> listOf("\u5ddd")
                "\u3055\u304b\u306a" -> listOf("\u9b5a")
                "\u307f\u305a" -> listOf("\u6c34")
                else -> listOf(kana) // Fallback to literal kana
            }
        }
    }
}
