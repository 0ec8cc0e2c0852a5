package wtf.simpl.keys.core

/**
 * Hangul 2-Bulsik (dubeolsik) state-machine input engine.
 *
 * This engine is pure: it never touches InputConnection directly. Instead,
 * it returns [HangulAction] values that tell the caller
 * how many characters to delete and what text to insert via InputConnection.
 *
 * ## State machine
 * ```
 * Empty → consonant → Initial  (pending: "ㄱ")
 * Initial → vowel   → Peak     (pending: "가")
 * Peak → consonant  → Coda     (pending: "각")
 * Peak → vowel      → new Peak (old: "아", new: "야")
 * Coda → vowel      → new Peak (old: "가" committed, new: "나")
 * Coda → consonant  → CompoundCoda (if compound possible: "갃")
 * CompoundCoda → vowel → new Peak (old: "각" committed, new: "사")
 * CompoundCoda → consonant → new Initial (old: "갃" committed, new: "ㄴ" building)
 * Any state → non-jamo key → committed, Empty
 * ```
 */
class HangulInputEngine {

    /**
     * The caller deletes deleteCount characters before the cursor, then inserts insertText.
     * deleteCount always equals the length of the pending output before the keystroke.
     */
    data class HangulAction(
        val deleteCount: Int,
        val insertText: String,
    ) {
        companion object {
            val noOp = HangulAction(0, "")
        }
    }

    private sealed class CompositionState {
        /** Nothing in the buffer. */
        object Empty : CompositionState()

        /**
         * Only a single standalone consonant; no vowel yet.
         * The pending output is this consonant's compatibility Jamo character.
         */
        data class Initial(val consonantIdx: Int) : CompositionState()

        /**
         * An open syllable: initial + vowel(s).
         * The pending output is exactly one syllable.
         */
        data class Peak(val choseong: Int, val jungseong: Int) : CompositionState()

        /**
         * A fully formed syllable: initial + vowel + single singleton final.
         * The pending output is exactly one syllable.
         */
        data class Coda(val choseong: Int, val jungseong: Int, val jongseong: Int) : CompositionState()

        /**
         * Compound final: initial + vowel + first singleton final + second key.
         * The displayed final is the compound of both; the parts are kept so the
         * second key can move to the next syllable when a vowel follows.
         */
        data class CompoundCoda(
            val choseong: Int,
            val jungseong: Int,
            val firstJongseong: Int,
            val secondKey: Char,
        ) : CompositionState()
    }

    /**
     * compositionState and pendingOutput must change together. pendingOutput is the text currently
     * shown for the state and is what the next action deletes.
     */
    private var compositionState: CompositionState = CompositionState.Empty
    private var pendingOutput: String = ""

    // ── Public API ──────────────────────────────────────────────────────────

    fun processKeystroke(character: Char): HangulAction {
        // Keys outside the layout commit the pending text and are passed through unchanged.
        // Because the pending text is deleted and reinserted, the insert is committed + key.
        val jamo = dubeolsikMap[character] ?: return commitAndPassthrough(character.toString())
        return when (jamo.jamoType) {
            JamoType.CONSONANT -> {
                // Every consonant key in dubeolsikMap also has an initial index, so this fallback
                // only guards against the two maps drifting apart.
                val idx = initialIndexMap[character] ?: return commitAndPassthrough(jamo.rawCharacter.toString())
                processConsonant(idx, character)
            }
            JamoType.VOWEL -> {
                // Vowels carry their medial index inline, while consonants look theirs up in
                // initialIndexMap.
                val vIdx = jamo.jungseongIdx ?: return commitAndPassthrough(jamo.rawCharacter.toString())
                processVowel(vIdx, character)
            }
        }
    }

    /**
     * With nothing composing, backspace deletes one character already in the field. Every other
     * branch replaces only the pending text, which is a single character.
     */
    fun deleteBackward(): HangulAction = when (compositionState) {
        is CompositionState.Empty -> HangulAction(1, "")

        // Initial → Empty; the pending consonant is deleted.
        is CompositionState.Initial -> {
            compositionState = CompositionState.Empty
            val deleteCount = pendingOutput.length
            pendingOutput = ""
            HangulAction(deleteCount, "")
        }

        // Peak → drop the second part of a compound vowel, or fall back to the
        // bare initial consonant (or to Empty for a silent initial).
        is CompositionState.Peak -> {
            val choseong = (compositionState as CompositionState.Peak).choseong
            val jungseong = (compositionState as CompositionState.Peak).jungseong
            // Only compound vowels have a breakdown. Deleting ㅘ goes back to ㅗ (the table's first
            // element) and stays in Peak.
            val shorter = compoundJungseongBreakdown[jungseong]
            if (shorter != null) {
                val newVowel = shorter.first
                val syll = syllable(choseong, newVowel, 0)
                val deleteCount = pendingOutput.length
                compositionState = CompositionState.Peak(choseong, newVowel)
                pendingOutput = syll
                HangulAction(deleteCount, syll)
            } else if (choseong == SILENT_CHOSEONG) {
                compositionState = CompositionState.Empty
                HangulAction(pendingOutput.length, "").also { pendingOutput = "" }
            } else {
                val compat = compatibilityConsonant(choseong)
                val deleteCount = pendingOutput.length
                compositionState = CompositionState.Initial(choseong)
                pendingOutput = compat
                HangulAction(deleteCount, compat)
            }
        }

        // Coda → restore as an open syllable without the final.
        // Delete the full syllable, insert the reduced syllable.
        is CompositionState.Coda -> {
            val s = compositionState as CompositionState.Coda
            val dropped = syllable(s.choseong, s.jungseong, 0)
            val deleteCount = pendingOutput.length
            compositionState = CompositionState.Peak(s.choseong, s.jungseong)
            pendingOutput = dropped
            HangulAction(deleteCount, dropped)
        }

        // CompoundCoda -> restore to the first single final.
        is CompositionState.CompoundCoda -> {
            val s = compositionState as CompositionState.CompoundCoda
            val dropped = syllable(s.choseong, s.jungseong, s.firstJongseong)
            val deleteCount = pendingOutput.length
            compositionState = CompositionState.Coda(s.choseong, s.jungseong, s.firstJongseong)
            pendingOutput = dropped
            HangulAction(deleteCount, dropped)
        }
    }

    /**
     * Commits the current composition and returns the committed text.
     */
    fun commit(): String {
        // Only resets the engine. The text is already in the field, so the caller must not insert
        // it again.
        val out = pendingOutput
        compositionState = CompositionState.Empty
        pendingOutput = ""
        return out
    }

    /**
     * Completely resets the engine state.
     */
    fun reset() {
        compositionState = CompositionState.Empty
        pendingOutput = ""
    }

    /**
     * Rebuilt from the state, which should always equal currentPendingOutput.
     */
    val composing: String get() = textForState(compositionState)
    val isEmpty: Boolean get() = compositionState is CompositionState.Empty
    val currentPendingOutput: String get() = pendingOutput

    /** Lookup completions for the current composing prefix. */
    fun candidates(): List<String> {
        // With no pending text there is no prefix, so nothing is suggested.
        if (pendingOutput.isEmpty()) return emptyList()
        return lookupCandidates(pendingOutput)
    }

    // ── Internal ─────────────────────────────────────────────────────────────

    private fun processConsonant(choseongIdx: Int, key: Char): HangulAction = when (val s = compositionState) {
        is CompositionState.Empty ->
            HangulAction(0, compatibilityConsonant((choseongIdx)))
                .also {
                    compositionState = CompositionState.Initial(choseongIdx)
                    pendingOutput = compatibilityConsonant(choseongIdx)
                }

        // The previous consonant is committed; the new one becomes the initial.
        is CompositionState.Initial ->
            HangulAction(
                pendingOutput.length,
                compatibilityConsonant(s.consonantIdx) + compatibilityConsonant(choseongIdx)
            ).also {
                compositionState = CompositionState.Initial(choseongIdx)
                pendingOutput = compatibilityConsonant(choseongIdx)
            }

        // Add a final consonant, e.g. 가 + ㄱ = 각
        is CompositionState.Peak -> {
            // Tense ㄸ, ㅃ and ㅉ have no entry in finalIndexMap, so they cannot close a syllable and
            // begin a new one instead.
            val finalIdx = finalIndexMap[key]
            if (finalIdx != null) {
                val syll = syllable(s.choseong, s.jungseong, finalIdx)
                compositionState = CompositionState.Coda(s.choseong, s.jungseong, finalIdx)
                HangulAction(
                    pendingOutput.length,
                    syll
                ).also {
                    pendingOutput = syll
                }
            } else {
                // consonant that can't be a final (ㄸ, ㅃ, ㅉ) — commit current and start new initial
                commitSyllableAndStartInitial(syllable(s.choseong, s.jungseong, 0), choseongIdx)
            }
        }

        // Compound final if possible, e.g. 갈 + ㄱ = 갉
        is CompositionState.Coda -> {
            // The compound table is keyed by the existing final's index plus the raw key, so the
            // same key can form different compounds, e.g. 't' after ㄱ gives ㄳ and after ㄹ gives ㄽ.
            val compoundIdx = compoundJongseongIndex(s.jongseong, key)
            if (compoundIdx != null) {
                val syll = syllable(s.choseong, s.jungseong, compoundIdx)
                compositionState = CompositionState.CompoundCoda(
                    s.choseong,
                    s.jungseong,
                    s.jongseong,
                    key
                )
                HangulAction(
                    pendingOutput.length,
                    syll
                ).also {
                    pendingOutput = syll
                }
            } else {
                commitSyllableAndStartInitial(syllable(s.choseong, s.jungseong, s.jongseong), choseongIdx)
            }
        }

        // A compound final can't grow further: commit the syllable and
        // start a new initial with this consonant.
        is CompositionState.CompoundCoda -> {
            // CompoundCoda stores the parts rather than the compound index, so the displayed final
            // is rebuilt from them. If the pair is not in the table, the first final is used.
            val compoundIdx = compoundJongseongIndex(s.firstJongseong, s.secondKey) ?: s.firstJongseong
            commitSyllableAndStartInitial(
                syllable(s.choseong, s.jungseong, compoundIdx), choseongIdx
            )
        }
    }


    /**
     * Vowel handler.
     */
    private fun processVowel(jungseongIdx: Int, vowelKey: Char): HangulAction = when (val s = compositionState) {

        is CompositionState.Empty -> {
            val syll = syllable(SILENT_CHOSEONG, jungseongIdx, 0)
            compositionState = CompositionState.Peak(SILENT_CHOSEONG, jungseongIdx)
            pendingOutput = syll
            HangulAction(0, syll)
        }

        is CompositionState.Initial -> {
            val syll = syllable(s.consonantIdx, jungseongIdx, 0)
            compositionState = CompositionState.Peak(s.consonantIdx, jungseongIdx)
            HangulAction(
                pendingOutput.length, syll
            ).also {
                pendingOutput = syll
            }
        }

        is CompositionState.Peak -> {
            // Only pairs listed in compoundJungseongTable combine, e.g. ㅗ (8) + ㅏ (0) = ㅘ (9).
            val compoundIdx = compoundJungseongIndex(s.jungseong, jungseongIdx)
            if (compoundIdx != null) {
                val syll = syllable(s.choseong, compoundIdx, 0)
                compositionState = CompositionState.Peak(s.choseong, compoundIdx)
                HangulAction(pendingOutput.length, syll).also {
                    pendingOutput = syll
                }
            } else {
                // If the two vowels don't form a compound, the open syllable is committed and the
                // new vowel starts a silent-initial syllable, e.g. 아 + ㅑ gives "아" then "야".
                val prev = syllable(s.choseong, s.jungseong, 0)
                val newSyll = syllable(SILENT_CHOSEONG, jungseongIdx, 0)
                compositionState = CompositionState.Peak(SILENT_CHOSEONG, jungseongIdx)
                HangulAction(
                    pendingOutput.length,
                    prev + newSyll
                ).also {
                    pendingOutput = newSyll
                }
            }
        }

        is CompositionState.Coda -> {
            // Moves the final to the next syllable, e.g. 각 + ㅏ gives "가" committed and "가"
            // pending. The final index (1) maps to initial index 0, since the two index spaces
            // differ.
            val newChoseong = jongseongToChoseong[s.jongseong]
            if (newChoseong != null) {
                val prev = syllable(s.choseong, s.jungseong, 0)
                val newSyll = syllable(newChoseong, jungseongIdx, 0)
                compositionState = CompositionState.Peak(newChoseong, jungseongIdx)
                HangulAction(pendingOutput.length, prev + newSyll).also {
                    pendingOutput = newSyll
                }
            } else {

                // A final with no initial mapping stays on the committed syllable, and the vowel
                // opens a silent-initial syllable.
                val syll = syllable(s.choseong, s.jungseong, s.jongseong)
                val newSyll = syllable(SILENT_CHOSEONG, jungseongIdx, 0)

                compositionState = CompositionState.Peak(SILENT_CHOSEONG, jungseongIdx)
                HangulAction(pendingOutput.length, syll + newSyll).also {
                    pendingOutput = newSyll
                }
            }
        }

        is CompositionState.CompoundCoda -> {
            // A vowel after a compound final splits it. The first part stays with the committed
            // syllable and the second key becomes the new initial, e.g. 갃 + ㅏ gives "각" committed
            // and "사" pending.
            val newChoseong = initialIndexMap[s.secondKey]
            if (newChoseong != null) {
                val prev = syllable(
                    s.choseong, s.jungseong,
                    s.firstJongseong
                )
                val newSyll = syllable(newChoseong, jungseongIdx, 0)
                compositionState = CompositionState.Peak(newChoseong, jungseongIdx)
                HangulAction(pendingOutput.length, prev + newSyll).also {
                    pendingOutput = newSyll
                }
            } else {
                val compoundIdx = compoundJongseongIndex(s.firstJongseong, s.secondKey) ?: s.firstJongseong
                val syll = syllable(s.choseong, s.jungseong, compoundIdx)
                val newSyll = syllable(SILENT_CHOSEONG, jungseongIdx, 0)
                compositionState = CompositionState.Peak(SILENT_CHOSEONG, jungseongIdx)
                HangulAction(
                    pendingOutput.length,
                    syll + newSyll
                ).also {
                    pendingOutput = newSyll
                }
            }
        }
    }

    /**
     * The committed syllable plus the new consonant replace the pending text, so the new consonant
     * becomes the only editable character.
     */
    private fun commitSyllableAndStartInitial(committedSyllable: String, newChoseongIdx: Int): HangulAction {
        val newJamo = compatibilityConsonant(newChoseongIdx)
        compositionState = CompositionState.Initial(newChoseongIdx)

        return HangulAction(
            pendingOutput.length, committedSyllable + newJamo
        ).also {
            pendingOutput = newJamo
        }
    }

    /**
     * Leaves the engine Empty. With nothing pending, deleteCount is 0 and only s is inserted.
     */
    private fun commitAndPassthrough(s: String): HangulAction {
        val committed = pendingOutput
        compositionState = CompositionState.Empty
        pendingOutput = ""
        return HangulAction(
            committed.length, committed + s
        )
    }

    private fun textForState(state: CompositionState): String = when (state) {
        is CompositionState.Empty -> ""
        is CompositionState.Initial -> compatibilityConsonant(state.consonantIdx)
        is CompositionState.Peak -> syllable(state.choseong, state.jungseong, 0)
        is CompositionState.Coda -> syllable(state.choseong, state.jungseong, state.jongseong)
        is CompositionState.CompoundCoda -> {
            val compoundIdx = compoundJongseongIndex(state.firstJongseong, state.secondKey) ?: state.firstJongseong
            syllable(state.choseong, state.jungseong, compoundIdx)
        }
    }

    companion object {

        /** Sentinel choseong index for a silent (no-initial) syllable. */
        const val SILENT_CHOSEONG = -1

        /**
         * Lazy, so the map is built only on the first keystroke lookup. Shifted letters missing
         * from the map fall back to commitAndPassthrough.
         */
        internal val dubeolsikMap: Map<Char, DubeolsikJamo> by lazy {
            buildMap {
                // Consonants
                put('q', DubeolsikJamo(JamoType.CONSONANT, 'ㅂ', null))
                put('w', DubeolsikJamo(JamoType.CONSONANT, 'ㅈ', null))
                put('e', DubeolsikJamo(JamoType.CONSONANT, 'ㄷ', null))
                put('r', DubeolsikJamo(JamoType.CONSONANT, 'ㄱ', null))
                put('t', DubeolsikJamo(JamoType.CONSONANT, 'ㅅ', null))
                put('a', DubeolsikJamo(JamoType.CONSONANT, 'ㅁ', null))
                put('s', DubeolsikJamo(JamoType.CONSONANT, 'ㄴ', null))
                put('d', DubeolsikJamo(JamoType.CONSONANT, 'ㅇ', null))
                put('f', DubeolsikJamo(JamoType.CONSONANT, 'ㄹ', null))
                put('g', DubeolsikJamo(JamoType.CONSONANT, 'ㅎ', null))
                put('z', DubeolsikJamo(JamoType.CONSONANT, 'ㅋ', null))
                put('x', DubeolsikJamo(JamoType.CONSONANT, 'ㅌ', null))
                put('c', DubeolsikJamo(JamoType.CONSONANT, 'ㅊ', null))
                put('v', DubeolsikJamo(JamoType.CONSONANT, 'ㅍ', null))

                // Shifted (tense) consonants
                put('Q', DubeolsikJamo(JamoType.CONSONANT, 'ㅃ', null))
                put('W', DubeolsikJamo(JamoType.CONSONANT, 'ㅉ', null))
                put('E', DubeolsikJamo(JamoType.CONSONANT, 'ㄸ', null))
                put('R', DubeolsikJamo(JamoType.CONSONANT, 'ㄲ', null))
                put('T', DubeolsikJamo(JamoType.CONSONANT, 'ㅆ', null))

                // Vowels
                put('y', DubeolsikJamo(JamoType.VOWEL, 'ㅛ', 12))
                put('u', DubeolsikJamo(JamoType.VOWEL, 'ㅕ', 6))
                put('i', DubeolsikJamo(JamoType.VOWEL, 'ㅑ', 2))
                put('o', DubeolsikJamo(JamoType.VOWEL, 'ㅐ', 1))
                put('p', DubeolsikJamo(JamoType.VOWEL, 'ㅔ', 5))
                put('h', DubeolsikJamo(JamoType.VOWEL, 'ㅗ', 8))
                put('j', DubeolsikJamo(JamoType.VOWEL, 'ㅓ', 4))
                put('k', DubeolsikJamo(JamoType.VOWEL, 'ㅏ', 0))
                put('l', DubeolsikJamo(JamoType.VOWEL, 'ㅣ', 20))
                put('b', DubeolsikJamo(JamoType.VOWEL, 'ㅠ', 17))
                put('n', DubeolsikJamo(JamoType.VOWEL, 'ㅜ', 13))
                put('m', DubeolsikJamo(JamoType.VOWEL, 'ㅡ', 18))
                put('O', DubeolsikJamo(JamoType.VOWEL, 'ㅒ', 3))
                put('P', DubeolsikJamo(JamoType.VOWEL, 'ㅖ', 7))
            }
        }

        /**
         * Indexes follow the Unicode initial order 0..18 used by syllable().
         */
        val initialIndexMap: Map<Char, Int> = mapOf(
            'r' to 0, 'R' to 1, 's' to 2, 'e' to 3, 'E' to 4, 'f' to 5,
            'a' to 6, 'q' to 7, 'Q' to 8, 't' to 9, 'T' to 10, 'd' to 11,
            'w' to 12, 'W' to 13, 'c' to 14, 'z' to 15, 'x' to 16, 'v' to 17, 'g' to 18,
        )

        /**
         * Indexes follow the Unicode final order 1..27. Index 0 means no final, and compound
         * finals are absent because they come only from compoundJongseongTable.
         */
        val finalIndexMap: Map<Char, Int> = mapOf(
            'r' to 1, 'R' to 2, 's' to 4, 'e' to 7, 'f' to 8,
            'a' to 16, 'q' to 17, 't' to 19, 'T' to 20, 'd' to 21,
            'w' to 22, 'c' to 23, 'z' to 24, 'x' to 25, 'v' to 26, 'g' to 27,
        )

        /** When user adds a vowel after a Coda, the jongseong becomes new choseong. */
        val jongseongToChoseong: Map<Int, Int> = mapOf(
            1 to 0, 2 to 1, 4 to 2, 7 to 3, 8 to 5,
            16 to 6, 17 to 7, 19 to 9, 20 to 10, 21 to 11,
            22 to 12, 23 to 14, 24 to 15, 25 to 16, 26 to 17, 27 to 18,
        )

        private val compoundJungseongTable: List<Triple<Int, Int, Int>> = listOf(
            Triple(8, 0, 9),  // ㅗ + ㅏ = ㅘ
            Triple(8, 1, 10),  // ㅗ + ㅐ = ㅙ
            Triple(8, 20, 11),  // ㅗ + ㅣ = ㅚ
            Triple(13, 4, 14),  // ㅜ + ㅓ = ㅝ
            Triple(13, 5, 15),  // ㅜ + ㅔ = ㅞ
            Triple(13, 20, 16),  // ㅜ + ㅣ = ㅟ
            Triple(18, 20, 19),  // ㅡ + ㅣ = ㅢ
        )

        val compoundJungseongBreakdown: Map<Int, Pair<Int, Int>> by lazy {
            compoundJungseongTable.associate { (a, b, compound) -> compound to (a to b) }
        }

        /**
         * Keys are (first final index, second raw key) and values are compound final indexes.
         */
        private val compoundJongseongTable = listOf(
            Triple(1, 't', 3),   // ㄱ + ㅅ = ㄳ
            Triple(4, 'w', 5),   // ㄴ + ㅈ = ㄵ
            Triple(4, 'g', 6),   // ㄴ + ㅎ = ㄶ
            Triple(8, 'r', 9),   // ㄹ + ㄱ = ㄺ
            Triple(8, 'a', 10),  // ㄹ + ㅁ = ㄻ
            Triple(8, 'q', 11),  // ㄹ + ㅂ = ㄼ
            Triple(8, 't', 12),  // ㄹ + ㅅ = ㄽ
            Triple(8, 'x', 13),  // ㄹ + ㅌ = ㄾ
            Triple(8, 'v', 14),  // ㄹ + ㅍ = ㄿ
            Triple(8, 'g', 15),  // ㄹ + ㅎ = ㅀ
            Triple(17, 't', 18), // ㅂ + ㅅ = ㅄ
        )

        fun syllable(choseong: Int, jungseong: Int, jongseong: Int): String {
            // Unicode Hangul syllable formula: 0xAC00 + (initial*21 + vowel)*28 + final. Example:
            // initial 0 (ㄱ), vowel 0 (ㅏ), final 1 (ㄱ) gives 0xAC01, "각". Indexes outside 0..18,
            // 0..20 and 0..27 would land on an unrelated character.
            // A silent initial is drawn with ㅇ (index 11).
            val initial = if (choseong == SILENT_CHOSEONG) 11 else choseong
            return ('\uAC00'.code + initial * 21 * 28 + jungseong * 28 + jongseong).toChar().toString()
        }

        /**
         * Maps an initial index to its standalone compatibility jamo. Out-of-range indexes give an
         * empty string.
         */
        fun compatibilityConsonant(choseongIdx: Int): String {
            val charCode = when (choseongIdx) {
                0 -> 0x3131  // ㄱ
                1 -> 0x3132  // ㄲ
                2 -> 0x3134  // ㄴ
                3 -> 0x3137  // ㄷ
                4 -> 0x3138  // ㄸ
                5 -> 0x3139  // ㄹ
                6 -> 0x3141  // ㅁ
                7 -> 0x3142  // ㅂ
                8 -> 0x3143  // ㅃ
                9 -> 0x3145  // ㅅ
                10 -> 0x3146 // ㅆ
                11 -> 0x3147 // ㅇ
                12 -> 0x3148  // ㅈ
                13 -> 0x3149  // ㅉ
                14 -> 0x314A  // ㅊ
                15 -> 0x314B  // ㅋ
                16 -> 0x314C  // ㅌ
                17 -> 0x314D  // ㅍ
                18 -> 0x314E // ㅎ
                else -> null
            } ?: return ""
            return charCode.toChar().toString()
        }

        fun compoundJungseongIndex(first: Int, second: Int): Int? = compoundJungseongTable
            .firstOrNull { it.first == first && it.second == second }
            ?.third
        fun compoundJongseongIndex(firstJongseong: Int, secondKey: Char): Int? = compoundJongseongTable
            .firstOrNull { it.first == firstJongseong && it.second == secondKey }
            ?.third

        private val embeddedCorpus: List<String> = listOf(
            "가", "나", "다", "라", "마", "바", "사", "아", "자", "차", "카", "타", "파", "하",
            "가나", "나라", "다음", "라면", "마음", "바람", "사람", "아이", "자유", "하늘",
            "가다", "오다", "보다", "하다", "되다", "있다", "없다", "알다", "받다", "주다",
            "한국", "서울", "학교", "집", "일", "물", "밥", "길", "말", "날", "하나",
            "둘", "셋", "넷", "다섯", "여섯", "일곱", "여덟", "아홉", "열", "오늘",
            "내일", "어제", "지금", "이제", "그때", "처음", "마지막",
            "나는", "너는", "우리", "그것", "이것", "저것", "여기", "거기", "저기",
            "좋다", "나쁘다", "크다", "작다", "많다", "적다", "빠르다", "느리다",
            "사랑", "행복", "슬픔", "기쁨", "화", "두려움", "놀라움",
            "먹다", "마시다", "자다", "일어나다", "걷다", "달리다", "쉬다", "공부하다",
            "친구", "가족", "부모", "형제", "언니", "오빠", "동생", "아버지", "어머니",
            "회사", "병원", "은행", "식당", "카페", "도서관", "공원", "시장",
            "전화", "컴퓨터", "책", "음악", "영화", "운동", "여행", "음식",
        )

        fun lookupCandidates(prefix: String): List<String> {
            if (prefix.isEmpty()) return emptyList()
            // Returns at most five corpus words that strictly extend the prefix, in corpus order.
            // An exact match is excluded.
            return embeddedCorpus
                .filter { it.startsWith(prefix) && it != prefix }
                .take(5)
        }
    }
}
