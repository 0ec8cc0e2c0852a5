/*
 * Offers Portuguese accent help for a keyboard: long-press accent lists per letter, nasal-ending
 * restoration for unaccented words, and a tilde shortcut per vowel. Accent-insensitive matching
 * goes through normalised, which both nasalCandidate and accentedCandidate use to compare typed
 * text with corpus words from PortugueseWordSegmenter. isActive is true only when the caller's
 * Portuguese flag and the PORTUGUESE_INPUT feature flag are both on.
 */
package wtf.simpl.keys.core

import java.text.Normalizer

/**
 * Optional Portuguese accent suggestion and normalisation helpers.
 */
object PortugueseAccentHelpers {

    /**
     * Keys are case-sensitive, so upper and lower letters have separate lists. portugueseVariants
     * falls back to AccentVariants for other chars, but hasPortugueseVariants reports only on this
     * map.
     */
    val portugueseLongPressMap: Map<Char, List<Char>> = mapOf(
        'a' to listOf('ã', 'á', 'â', 'à', 'ä', 'å', 'æ', 'ā'),
        'e' to listOf('é', 'ê', 'è', 'ë', 'ē', 'ě'),
        'i' to listOf('í', 'ì', 'ï', 'î', 'ī'),
        'o' to listOf('õ', 'ó', 'ô', 'ò', 'ö', 'ø', 'œ', 'ō'),
        'u' to listOf('ú', 'ù', 'ü', 'û', 'ū'),
        'c' to listOf('ç', 'ć', 'ĉ', 'č'),
        'n' to listOf('ñ', 'ń', 'ņ', 'ň'),
        'A' to listOf('Ã', 'Á', 'Â', 'À', 'Ä', 'Å', 'Æ', 'Ā'),
        'E' to listOf('É', 'Ê', 'È', 'Ë', 'Ē', 'Ě'),
        'I' to listOf('Í', 'Ì', 'Ï', 'Î', 'Ī'),
        'O' to listOf('Õ', 'Ó', 'Ô', 'Ò', 'Ö', 'Ø', 'Œ', 'Ō'),
        'U' to listOf('Ú', 'Ù', 'Ü', 'Û', 'Ū'),
        'C' to listOf('Ç', 'Ć', 'Ĉ', 'Č'),
        'N' to listOf('Ñ', 'Ń', 'Ņ', 'Ň')
    )

    val nasalEndingMap: Map<String, String> = mapOf(
        "aes" to "ães",
        "oes" to "ões",
        "ao" to "ão",
        "ae" to "ãe"
    )

    /**
     * Longest ending first, so an ending that is a suffix of a longer one is tried after it; equal
     * lengths keep the map's order.
     */
    private val sortedNasalEndings: List<Map.Entry<String, String>> =
        nasalEndingMap.entries
            .sortedByDescending { entry -> entry.key.length }

    /**
     * Covers all five vowels in both cases, so canApplyTilde is true for e, i and u as well as a
     * and o.
     */
    private val tildeVowelMap: Map<Char, Char> = mapOf(
        'a' to 'ã',
        'A' to 'Ã',
        'o' to 'õ',
        'O' to 'Õ',
        'e' to 'ẽ',
        'E' to 'Ẽ',
        'i' to 'ĩ',
        'I' to 'Ĩ',
        'u' to 'ũ',
        'U' to 'Ũ'
    )

    private val portugueseAccentedChars: Set<Char> = setOf(
        'ã', 'â', 'á', 'à', 'é', 'ê', 'í', 'ó', 'ô', 'õ', 'ú', 'ü', 'ç', 'ẽ', 'ĩ', 'ũ',
        'Ã', 'Â', 'Á', 'À', 'É', 'Ê', 'Í', 'Ó', 'Ô', 'Õ', 'Ú', 'Ü', 'Ç', 'Ẽ', 'Ĩ', 'Ũ'
    )

    fun isActive(isPortugueseActive: Boolean): Boolean =
        isPortugueseActive && FeatureFlags.isEnabled(FeatureFlags.Feature.PORTUGUESE_INPUT)

    /** Returns Portuguese-specific long-press variants, falling back to AccentVariants. */
    fun portugueseVariants(ch: Char): List<Char> =
        portugueseLongPressMap[ch] ?: AccentVariants.getVariants(ch)

    fun hasPortugueseVariants(ch: Char): Boolean = portugueseLongPressMap.containsKey(ch)

    /**
     * If a user typed an unaccented ending like "acao" or "coracoes", return the
     * word-without-ending paired with the nasal ending (e.g. "ão", "ões").
     */
    fun nasalReplacement(typedWord: String): Pair<String, String>? {
        // Matching uses the lowercased word, but the prefix is cut from the original, so
        // "CORACOES" gives ("CORAC", "ões"), and the ending is always lowercase.
        if (typedWord.isEmpty()) return null
        val lower = typedWord.lowercase()
        for ((ending, nasalEnding) in sortedNasalEndings) {
            if (lower.endsWith(ending)) {
                val prefix = typedWord.substring(0, typedWord.length - ending.length)
                return prefix to nasalEnding
            }
        }
        return null
    }

    /**
     * Given a typed unaccented word like "acao", find a corpus word matching the
     * nasal form "acão" when accents are ignored.
     */
    fun nasalCandidate(typedWord: String): String? {
        if (typedWord.isEmpty()) return null
        val lower = typedWord.lowercase()

        for ((ending, nasalEnding) in sortedNasalEndings) {
            if (lower.endsWith(ending)) {
                val prefix = typedWord.substring(0, typedWord.length - ending.length)
                val nasalForm = prefix + nasalEnding
                // An empty prefix, as for a typed "ao", is skipped. For "acao": prefix "ac",
                // nasalForm "acão", normalised "acao"; the first of up to 20 segmenter candidates
                // for "ac" that normalises to "acao" and differs from the typed word is returned.
                if (prefix.isNotEmpty()) {
                    val normalizedNasal = normalised(nasalForm)
                    val candidates = PortugueseWordSegmenter.candidates(prefix, 20)
                    for (c in candidates) {
                        if (normalised(c.word) == normalizedNasal && c.word != typedWord) {
                            return c.word
                        }
                    }
                }
            }
        }
        return null
    }

    /** Check if tilde shortcut should be applied. Returns the tilde-modified char or null. */
    fun tildeShortcut(afterVowel: Char): Char? = tildeVowelMap[afterVowel]

    fun canApplyTilde(ch: Char): Boolean = tildeVowelMap.containsKey(ch)

    /** Normalise a word by removing diacritics for accent-insensitive matching. */
    fun normalised(string: String): String {
        // NFD splits letters such as ã and ç into a base letter plus a combining mark, and the
        // regex strips those marks, so "Ações" becomes "acoes".
        val nfd = Normalizer.normalize(string, Normalizer.Form.NFD)
        return nfd.replace("\\p{InCombiningDiacriticalMarks}+".toRegex(), "").lowercase()
    }

    fun accentedCandidate(typedWord: String, candidates: List<String>): String? {
        if (typedWord.isEmpty() || candidates.isEmpty()) return null
        // First check corpus for known accented forms, then the given candidates
        val corpusHits = PortugueseWordSegmenter.candidates(typedWord, 5)
        for (hit in corpusHits) {
            // A corpus hit must equal the typed word once accents are ignored, differ from it, and
            // really carry a mark. It is returned only if the caller's list holds it, so the
            // corpus only sets priority.
            if (normalised(hit.word) == normalised(typedWord) &&
                hit.word != typedWord && normalised(hit.word) != hit.word.lowercase()
            ) {
                if (candidates.contains(hit.word)) return hit.word
            }
        }
        val normalisedTyped = normalised(typedWord)
        for (candidate in candidates) {
            val normalisedCandidate = normalised(candidate)
            // The same three tests are run on the caller's list, in list order, when no corpus hit
            // qualifies.
            if (normalisedCandidate == normalisedTyped && candidate != typedWord &&
                normalisedCandidate != candidate.lowercase()
            ) {
                return candidate
            }
        }
        return null
    }

    fun isPortugueseAccented(ch: Char): Boolean = portugueseAccentedChars.contains(ch)
}
