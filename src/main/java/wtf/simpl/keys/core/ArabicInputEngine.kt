/*
 * Turns single typed key characters into Arabic text, keeping the letters of the word being
 * composed so that backspace and word suggestions can work on it. processKeystroke checks
 * shiftedMap before unshiftedMap. It appends each mapped string to wordBuffer and records a
 * (before, added) pair in insertionHistory. Space, newline, word-ending symbols, punctuation and
 * unmapped characters clear both and pass their text straight through. deleteBackward pops the
 * newest history pair to restore the earlier buffer, and works out a deletion count from grapheme
 * clusters. candidates removes harakat from the buffer and looks up prefixes in topWords through
 * an index built on first use; every call returns an ArabicAction for the caller to apply.
 */
package wtf.simpl.keys.core

import java.text.BreakIterator
import java.text.Normalizer

/**
 * wordBuffer and insertionHistory change together: each append adds one pair whose second value is
 * non-empty, and each clearing path empties both. So the buffer is empty exactly when the history
 * is, and the newest pair's before-state plus its added string equals the current buffer.
 */
class ArabicInputEngine {

    // Punctuation that clears the word state and is output directly
    private val arabicPunctSet: Set<Char> = setOf('،', '؟', '؛', '.', ',', '!', '?', ';', ':')

    /** Accumulated Arabic text for the current word */
    private var wordBuffer: String = ""

    /** History entries: each pair is (bufferStateBefore, stringAdded) for backspace support */
    private val insertionHistory: MutableList<Pair<String, String>> = ArrayList()

    /** Unshifted (normal) mappings: char → Arabic string */
    private val unshiftedMap: Map<Char, String> = mapOf(
        'q' to "\u0636",   // ض
        'w' to "\u0635",   // ص
        'e' to "\u062B",   // ث
        'r' to "\u0642",   // ق
        't' to "\u0641",   // ف
        'y' to "\u063A",   // غ
        'u' to "\u0639",   // ع
        'i' to "\u0647",   // ه
        'o' to "\u062E",   // خ
        'p' to "\u062D",   // ح
        '[' to "\u062C",   // ج
        ']' to "\u062F",   // د
        'a' to "\u0634",   // ش
        's' to "\u0633",   // س
        'd' to "\u064A",   // ي
        'f' to "\u0628",   // ب
        'g' to "\u0644",   // ل
        'h' to "\u0627",   // ا
        'j' to "\u062A",   // ت
        'k' to "\u0646",   // ن
        'l' to "\u0645",   // م
        ';' to "\u0643",   // ك
        '\'' to "\u0637",  // ط
        'z' to "\u0626",   // ئ
        'x' to "\u0621",   // ء
        'c' to "\u0624",   // ؤ
        'v' to "\u0631",   // ر
        'b' to "\u0644\u0627", // لا
        'n' to "\u0649",   // ى
        'm' to "\u0629",   // ة
        ',' to "\u0648",   // و
        '.' to "\u0632",   // ز
        '/' to "\u0638",   // ظ
        '`' to "\u0630",   // ذ
    )

    /** Shift+char (uppercase Latin) mappings */
    private val shiftedMap: Map<Char, String> = mapOf(
        'Q' to "\u064E",           // َ fatha
        'W' to "\u064B",           // ً tanween fath
        'E' to "\u064F",           // ُ damma
        'R' to "\u064C",           // ٌ tanween damm
        'T' to "\u0650",           // ِ kasra
        'Y' to "\u064D",           // ٍ tanween kasr
        'U' to "\u0651",           // ّ shadda
        'X' to "\u0652",           // ْ sukun
        'J' to "\u0640",           // ـ tatweel
        'K' to "\u060C",           // ، Arabic comma
        'M' to "\u061F",           // ؟ Arabic question mark
        'H' to "\u0623",           // أ alef with hamza above
        'N' to "\u0622",           // آ alef with madda
        'B' to "\u0644\u0623",     // لأ
        'G' to "\u0644\u0623",     // لأ
        'I' to "\u00F7",           // ÷
        'O' to "\u00D7",           // ×
        'S' to "\u064D",           // ٍ tanween kasr (same as Y)
        'A' to "\u0650",           // ِ kasra (same as T)
        'P' to "\u061B",           // ؛ Arabic semicolon
        'L' to "/",
        'Z' to "~",
        'F' to "]",
        'C' to "}",
        'V' to "{",
        'D' to "[",
    )

    /** Shifted outputs that end the current word */
    private val wordBoundaryOutputs: Set<String> = setOf(
        "\u060C",  // ،
        "\u061F",  // ؟
        "\u061B",  // ؛
        "\u00F7",  // ÷
        "\u00D7",  // ×
        "[",
        "]",
        "{",
        "}",
        "/",
        "~",
    )

    // ── Corpus ───────────────────────────────────────────────────────────────────

    val topWords: List<String> = listOf(
        // Particles & prepositions
        "\u0641\u064A", "\u0645\u0646", "\u0639\u0644\u0649", "\u0625\u0644\u0649",
        "\u0623\u0646", "\u0647\u0630\u0627", "\u0647\u0630\u0647", "\u0627\u0644\u062A\u064A",
        "\u0627\u0644\u0630\u064A", "\u0643\u0627\u0646", "\u0645\u0639", "\u0639\u0646",
        "\u0642\u0627\u0644", "\u0643\u0644", "\u0644\u0627", "\u0645\u0627", "\u0644\u0645",
        "\u0647\u0648", "\u0647\u064A", "\u0623\u0648", "\u0648\u0642\u062F", "\u0643\u0645\u0627",
        "\u0644\u0642\u062F", "\u0630\u0644\u0643", "\u0648\u0647\u0648", "\u0645\u0646\u0630",
        "\u062D\u062A\u0649", "\u0625\u0630\u0627", "\u0644\u0643\u0646", "\u0628\u0639\u062F",
        "\u0642\u0628\u0644", "\u0639\u0646\u062F", "\u0639\u0646\u062F\u0645\u0627",
        "\u062D\u064A\u0646", "\u062B\u0645", "\u0623\u064A\u0636\u0627", "\u0641\u0642\u0637",
        "\u0628\u064A\u0646", "\u062E\u0644\u0627\u0644", "\u062D\u0648\u0644",
        "\u0623\u0645\u0627\u0645", "\u0648\u0631\u0627\u0621", "\u062A\u062D\u062A",
        "\u0641\u0648\u0642", "\u0646\u062D\u0648", "\u0636\u062F", "\u0639\u0628\u0631",
        "\u0631\u063A\u0645", "\u0628\u062F\u0644\u0627", "\u0628\u062F\u0648\u0646",
        // Names, places & society
        "\u0627\u0644\u0644\u0647", "\u0645\u062D\u0645\u062F", "\u0645\u0635\u0631",
        "\u0627\u0644\u0633\u0639\u0648\u062F\u064A\u0629", "\u0627\u0644\u0639\u0631\u0628",
        "\u0627\u0644\u0625\u0633\u0644\u0627\u0645", "\u0627\u0644\u0645\u0633\u0644\u0645\u064A\u0646",
        "\u0627\u0644\u0639\u0627\u0644\u0645", "\u0627\u0644\u062F\u0648\u0644",
        "\u0627\u0644\u062D\u0643\u0648\u0645\u0629", "\u0627\u0644\u0634\u0639\u0628",
        "\u0627\u0644\u0646\u0627\u0633", "\u0627\u0644\u0623\u0645\u0629",
        "\u0627\u0644\u0648\u0637\u0646", "\u0627\u0644\u0628\u0644\u0627\u062F",
        "\u0627\u0644\u0645\u062F\u064A\u0646\u0629", "\u0627\u0644\u0642\u0631\u064A\u0629",
        "\u0627\u0644\u0645\u0646\u0637\u0642\u0629", "\u0627\u0644\u0645\u062D\u0627\u0641\u0638\u0629",
        "\u0627\u0644\u0625\u0642\u0644\u064A\u0645",
        // Titles & roles
        "\u0627\u0644\u0631\u0626\u064A\u0633", "\u0627\u0644\u0648\u0632\u064A\u0631",
        "\u0627\u0644\u0645\u0644\u0643", "\u0627\u0644\u0623\u0645\u064A\u0631",
        "\u0627\u0644\u0634\u064A\u062E", "\u0627\u0644\u062F\u0643\u062A\u0648\u0631",
        "\u0627\u0644\u0623\u0633\u062A\u0627\u0630", "\u0627\u0644\u062D\u0627\u062C",
        "\u0627\u0644\u0633\u064A\u062F",
        // Family
        "\u0627\u0644\u0623\u062E", "\u0627\u0644\u0623\u062E\u062A", "\u0627\u0644\u0623\u0645",
        "\u0627\u0644\u0623\u0628", "\u0627\u0644\u0627\u0628\u0646", "\u0627\u0644\u0628\u0646\u062A",
        "\u0627\u0644\u0632\u0648\u062C", "\u0627\u0644\u0632\u0648\u062C\u0629",
        "\u0627\u0644\u0623\u0633\u0631\u0629", "\u0627\u0644\u0639\u0627\u0626\u0644\u0629",
        "\u0627\u0644\u0623\u0648\u0644\u0627\u062F",
        // Education
        "\u0627\u0644\u0645\u062F\u0631\u0633\u0629", "\u0627\u0644\u062C\u0627\u0645\u0639\u0629",
        "\u0627\u0644\u0643\u062A\u0627\u0628", "\u0627\u0644\u062F\u0631\u0633",
        "\u0627\u0644\u0637\u0627\u0644\u0628", "\u0627\u0644\u0645\u0639\u0644\u0645",
        "\u0627\u0644\u062A\u0639\u0644\u064A\u0645", "\u0627\u0644\u0639\u0644\u0645",
        "\u0627\u0644\u062B\u0642\u0627\u0641\u0629", "\u0627\u0644\u0641\u0643\u0631",
        // Business
        "\u0627\u0644\u0639\u0645\u0644", "\u0627\u0644\u0634\u0631\u0643\u0629",
        "\u0627\u0644\u0645\u0635\u0646\u0639", "\u0627\u0644\u0623\u0639\u0645\u0627\u0644",
        "\u0627\u0644\u062A\u062C\u0627\u0631\u0629", "\u0627\u0644\u0627\u0642\u062A\u0635\u0627\u062F",
        "\u0627\u0644\u0645\u0627\u0644", "\u0627\u0644\u0628\u0646\u0643",
        "\u0627\u0644\u0627\u0633\u062A\u062B\u0645\u0627\u0631", "\u0627\u0644\u0633\u0648\u0642",
        // Health
        "\u0627\u0644\u0635\u062D\u0629", "\u0627\u0644\u0645\u0633\u062A\u0634\u0641\u0649",
        "\u0627\u0644\u0637\u0628\u064A\u0628", "\u0627\u0644\u062F\u0648\u0627\u0621",
        "\u0627\u0644\u0645\u0631\u0636", "\u0627\u0644\u0639\u0644\u0627\u062C",
        "\u0627\u0644\u0637\u0628", "\u0627\u0644\u0635\u062D\u064A", "\u0627\u0644\u0646\u0638\u0627\u0641\u0629",
        // Society & politics
        "\u0627\u0644\u062D\u064A\u0627\u0629", "\u0627\u0644\u0633\u064A\u0627\u0633\u0629",
        "\u0627\u0644\u062D\u0632\u0628", "\u0627\u0644\u0627\u0646\u062A\u062E\u0627\u0628\u0627\u062A",
        "\u0627\u0644\u0628\u0631\u0644\u0645\u0627\u0646",
        // Law & security
        "\u0627\u0644\u0642\u0627\u0646\u0648\u0646", "\u0627\u0644\u0642\u0636\u0627\u0621",
        "\u0627\u0644\u0645\u062D\u0643\u0645\u0629", "\u0627\u0644\u0639\u062F\u0627\u0644\u0629",
        "\u0627\u0644\u062D\u0642\u0648\u0642", "\u0627\u0644\u062D\u0631\u064A\u0629",
        "\u0627\u0644\u0623\u0645\u0646", "\u0627\u0644\u062C\u064A\u0634", "\u0627\u0644\u0634\u0631\u0637\u0629",
        // Defence
        "\u0627\u0644\u062F\u0641\u0627\u0639", "\u0627\u0644\u062D\u0631\u0628",
        "\u0627\u0644\u0633\u0644\u0627\u0645", "\u0627\u0644\u0642\u0648\u0627\u062A",
        "\u0627\u0644\u0645\u0639\u0631\u0643\u0629", "\u0627\u0644\u062C\u0646\u0648\u062F",
        "\u0627\u0644\u0623\u0645\u0627\u0646",
        // Religion
        "\u0627\u0644\u062F\u064A\u0646", "\u0627\u0644\u0625\u064A\u0645\u0627\u0646",
        "\u0627\u0644\u0635\u0644\u0627\u0629", "\u0627\u0644\u0635\u0648\u0645",
        "\u0627\u0644\u0632\u0643\u0627\u0629", "\u0627\u0644\u062D\u062C",
        "\u0627\u0644\u0642\u0631\u0622\u0646", "\u0627\u0644\u0633\u0646\u0629",
        "\u0627\u0644\u062D\u062F\u064A\u062B", "\u0627\u0644\u0641\u0642\u0647",
        "\u0627\u0644\u0639\u064A\u062F", "\u0631\u0645\u0636\u0627\u0646",
        "\u0627\u0644\u062C\u0645\u0639\u0629", "\u0627\u0644\u0645\u0633\u062C\u062F",
        "\u0627\u0644\u0643\u0639\u0628\u0629", "\u0645\u0643\u0629",
        "\u0627\u0644\u0642\u062F\u0633", "\u0627\u0644\u062D\u0631\u0645", "\u0627\u0644\u0623\u0642\u0635\u0649",
        // Food & daily life
        "\u0627\u0644\u0637\u0639\u0627\u0645", "\u0627\u0644\u0634\u0631\u0627\u0628",
        "\u0627\u0644\u062E\u0628\u0632", "\u0627\u0644\u0623\u0631\u0632",
        "\u0627\u0644\u0644\u062D\u0645", "\u0627\u0644\u062E\u0636\u0627\u0631",
        "\u0627\u0644\u0641\u0648\u0627\u0643\u0647", "\u0627\u0644\u0633\u0643\u0631",
        "\u0627\u0644\u0645\u0644\u062D", "\u0627\u0644\u0632\u064A\u062A",
        // Home & places
        "\u0627\u0644\u0628\u064A\u062A", "\u0627\u0644\u063A\u0631\u0641\u0629",
        "\u0627\u0644\u0645\u0637\u0628\u062E", "\u0627\u0644\u062D\u0645\u0627\u0645",
        "\u0627\u0644\u0628\u0627\u0628", "\u0627\u0644\u0646\u0627\u0641\u0630\u0629",
        "\u0627\u0644\u0637\u0627\u0628\u0642", "\u0627\u0644\u0634\u0627\u0631\u0639",
        "\u0627\u0644\u062D\u064A", "\u0627\u0644\u0633\u064A\u0627\u0631\u0629",
        // Transport
        "\u0627\u0644\u0637\u064A\u0627\u0631\u0629", "\u0627\u0644\u0642\u0637\u0627\u0631",
        "\u0627\u0644\u062D\u0627\u0641\u0644\u0629", "\u0627\u0644\u0637\u0631\u064A\u0642",
        "\u0627\u0644\u062C\u0633\u0631", "\u0627\u0644\u0645\u0637\u0627\u0631",
        "\u0627\u0644\u0645\u064A\u0646\u0627\u0621", "\u0627\u0644\u0645\u062D\u0637\u0629",
        "\u0627\u0644\u062A\u0646\u0642\u0644",
        // Technology & media
        "\u0627\u0644\u0647\u0627\u062A\u0641", "\u0627\u0644\u062D\u0627\u0633\u0648\u0628",
        "\u0627\u0644\u0625\u0646\u062A\u0631\u0646\u062A", "\u0627\u0644\u062A\u0644\u0641\u0632\u064A\u0648\u0646",
        "\u0627\u0644\u0631\u0627\u062F\u064A\u0648", "\u0627\u0644\u0635\u062D\u064A\u0641\u0629",
        "\u0627\u0644\u0645\u062C\u0644\u0629", "\u0627\u0644\u0628\u0631\u064A\u062F",
        "\u0627\u0644\u0631\u0633\u0627\u0644\u0629",
        // Language
        "\u0627\u0644\u0644\u063A\u0629", "\u0627\u0644\u0639\u0631\u0628\u064A\u0629",
        "\u0627\u0644\u0625\u0646\u062C\u0644\u064A\u0632\u064A\u0629", "\u0627\u0644\u0641\u0631\u0646\u0633\u064A\u0629",
        "\u0627\u0644\u062A\u0631\u062C\u0645\u0629", "\u0627\u0644\u0643\u0644\u0645\u0629",
        "\u0627\u0644\u062C\u0645\u0644\u0629", "\u0627\u0644\u0646\u0635",
        "\u0627\u0644\u0642\u0631\u0627\u0621\u0629", "\u0627\u0644\u0643\u062A\u0627\u0628\u0629",
        // Arts & culture
        "\u0627\u0644\u0641\u0646", "\u0627\u0644\u0645\u0648\u0633\u064A\u0642\u0649",
        "\u0627\u0644\u0634\u0639\u0631", "\u0627\u0644\u0631\u0648\u0627\u064A\u0629",
        "\u0627\u0644\u0633\u064A\u0646\u0645\u0627", "\u0627\u0644\u0645\u0633\u0631\u062D",
        // Sports
        "\u0627\u0644\u0631\u064A\u0627\u0636\u0629", "\u0627\u0644\u0643\u0631\u0629",
        "\u0627\u0644\u0628\u0637\u0648\u0644\u0629", "\u0627\u0644\u0641\u0631\u064A\u0642",
        // Nature
        "\u0627\u0644\u0637\u0628\u064A\u0639\u0629", "\u0627\u0644\u0628\u062D\u0631",
        "\u0627\u0644\u062C\u0628\u0644", "\u0627\u0644\u0635\u062D\u0631\u0627\u0621",
        "\u0627\u0644\u063A\u0627\u0628\u0629", "\u0627\u0644\u0646\u0647\u0631",
        "\u0627\u0644\u0628\u062D\u064A\u0631\u0629", "\u0627\u0644\u0647\u0648\u0627\u0621",
        // Elements, sky & weather
        "\u0627\u0644\u0645\u0627\u0621", "\u0627\u0644\u0623\u0631\u0636",
        "\u0627\u0644\u0634\u0645\u0633", "\u0627\u0644\u0642\u0645\u0631",
        "\u0627\u0644\u0646\u062C\u0648\u0645", "\u0627\u0644\u0633\u0645\u0627\u0621",
        "\u0627\u0644\u063A\u064A\u0648\u0645", "\u0627\u0644\u0645\u0637\u0631",
        "\u0627\u0644\u062B\u0644\u062C", "\u0627\u0644\u0631\u064A\u062D",
        "\u0627\u0644\u062D\u0631\u0627\u0631\u0629", "\u0627\u0644\u0637\u0642\u0633",
        // Time
        "\u0627\u0644\u0648\u0642\u062A", "\u0627\u0644\u064A\u0648\u0645", "\u0627\u0644\u0644\u064A\u0644",
        "\u0627\u0644\u0635\u0628\u0627\u062D", "\u0627\u0644\u0645\u0633\u0627\u0621",
        "\u0627\u0644\u0623\u0633\u0628\u0648\u0639", "\u0627\u0644\u0634\u0647\u0631",
        "\u0627\u0644\u0633\u0646\u0629", "\u0627\u0644\u062A\u0627\u0631\u064A\u062E",
        "\u0627\u0644\u0645\u0633\u062A\u0642\u0628\u0644",
        // Feelings & ideas
        "\u0627\u0644\u0623\u0645\u0644", "\u0627\u0644\u062D\u0644\u0645",
        "\u0627\u0644\u0646\u062C\u0627\u062D", "\u0627\u0644\u0641\u0634\u0644",
        "\u0627\u0644\u062E\u0648\u0641", "\u0627\u0644\u0634\u062C\u0627\u0639\u0629",
        "\u0627\u0644\u062D\u0628", "\u0627\u0644\u0643\u0631\u0647",
        "\u0627\u0644\u0641\u0631\u062D", "\u0627\u0644\u062D\u0632\u0646",
        // Descriptive adjectives
        "\u0627\u0644\u062C\u062F\u064A\u062F", "\u0627\u0644\u0642\u062F\u064A\u0645",
        "\u0627\u0644\u0643\u0628\u064A\u0631", "\u0627\u0644\u0635\u063A\u064A\u0631",
        "\u0627\u0644\u0637\u0648\u064A\u0644", "\u0627\u0644\u0642\u0635\u064A\u0631",
        "\u0627\u0644\u062C\u0645\u064A\u0644", "\u0627\u0644\u0642\u0628\u064A\u062D",
        "\u0627\u0644\u0633\u0631\u064A\u0639", "\u0627\u0644\u0628\u0637\u064A\u0621",
        // Common verbs (imperfect forms)
        "\u064A\u0645\u0643\u0646", "\u064A\u062C\u0628", "\u064A\u0646\u0628\u063A\u064A",
        "\u064A\u0631\u064A\u062F", "\u064A\u062D\u062A\u0627\u062C", "\u064A\u0639\u0631\u0641",
        "\u064A\u0641\u0647\u0645", "\u064A\u0642\u0648\u0644", "\u064A\u0630\u0647\u0628",
        "\u064A\u0623\u062A\u064A",
        // Common verbs (first person imperfect)
        "\u0623\u0631\u064A\u062F", "\u0623\u0639\u0631\u0641", "\u0623\u0641\u0647\u0645",
        "\u0623\u0642\u0648\u0644", "\u0623\u0630\u0647\u0628", "\u0623\u062A\u062D\u062F\u062B",
        "\u0623\u0643\u062A\u0628", "\u0623\u0642\u0631\u0623", "\u0623\u0633\u0645\u0639",
        "\u0623\u0631\u0649",
        // Question words
        "\u0643\u064A\u0641", "\u0644\u0645\u0627\u0630\u0627", "\u0645\u062A\u0649",
        "\u0623\u064A\u0646", "\u0645\u0627\u0630\u0627", "\u0647\u0644",
        // Adverbs & connectors
        "\u0623\u062D\u064A\u0627\u0646\u0627", "\u062F\u0627\u0626\u0645\u0627", "\u0623\u0628\u062F\u0627",
        "\u0646\u0639\u0645", "\u0631\u0628\u0645\u0627", "\u0628\u0627\u0644\u062A\u0623\u0643\u064A\u062F",
        // Common expressions
        "\u0637\u0628\u0639\u0627", "\u062D\u0633\u0646\u0627", "\u062A\u0645\u0627\u0645",
        "\u0634\u0643\u0631\u0627", "\u0639\u0641\u0648\u0627", "\u0645\u0631\u062D\u0628\u0627",
        "\u0648\u0639\u0644\u064A\u0643\u0645",
        // Greetings & time
        "\u0635\u0628\u0627\u062D", "\u0645\u0633\u0627\u0621", "\u0627\u0644\u062E\u064A\u0631",
        "\u0627\u0644\u0646\u0648\u0631", "\u0623\u0647\u0644\u0627", "\u0648\u0633\u0647\u0644\u0627",
        "\u0627\u0644\u0633\u0644\u0627\u0645\u0629", "\u0627\u0644\u0631\u062D\u0645\u0629",
        // Numbers
        "\u0648\u0627\u062D\u062F", "\u0627\u062B\u0646\u0627\u0646", "\u062B\u0644\u0627\u062B\u0629",
        "\u0623\u0631\u0628\u0639\u0629", "\u062E\u0645\u0633\u0629", "\u0633\u062A\u0629",
        "\u0633\u0628\u0639\u0629", "\u062B\u0645\u0627\u0646\u064A\u0629", "\u062A\u0633\u0639\u0629",
        "\u0639\u0634\u0631\u0629", "\u0645\u0626\u0629", "\u0623\u0644\u0641",
        "\u0645\u0644\u064A\u0648\u0646", "\u0645\u0644\u064A\u0627\u0631",
        // Ordinals
        "\u0623\u0648\u0644", "\u062B\u0627\u0646\u064A", "\u062B\u0627\u0644\u062B",
        "\u0631\u0627\u0628\u0639", "\u062E\u0627\u0645\u0633",
        // Prepositions & adverbs of place
        "\u0623\u062E\u064A\u0631", "\u0647\u0646\u0627", "\u0647\u0646\u0627\u0643",
        "\u0642\u0631\u064A\u0628", "\u0628\u0639\u064A\u062F", "\u062F\u0627\u062E\u0644",
        "\u062E\u0627\u0631\u062C", "\u064A\u0645\u064A\u0646", "\u064A\u0633\u0627\u0631",
        "\u0634\u0645\u0627\u0644", "\u062C\u0646\u0648\u0628", "\u0634\u0631\u0642",
        "\u063A\u0631\u0628", "\u0648\u0633\u0637", "\u0623\u0639\u0644\u0649",
        "\u0623\u0633\u0641\u0644", "\u062C\u0627\u0646\u0628", "\u0628\u062C\u0627\u0646\u0628",
        "\u0642\u0631\u0628", "\u0628\u0639\u064A\u062F\u0627", "\u0642\u0631\u064A\u0628\u0627",
        // Common conjunctions
        "\u0625\u0630\u0646", "\u0644\u0630\u0644\u0643", "\u0628\u0630\u0644\u0643",
        "\u0648\u0628\u0630\u0644\u0643", "\u0648\u0644\u0630\u0644\u0643", "\u0648\u0630\u0644\u0643",
        "\u0648\u0647\u0630\u0627", "\u0648\u0647\u0630\u0647", "\u0648\u0644\u0643\u0646",
        "\u0648\u0643\u0630\u0644\u0643", "\u0628\u0627\u0644\u0625\u0636\u0627\u0641\u0629",
        "\u0639\u0644\u0627\u0648\u0629", "\u0641\u0636\u0644\u0627", "\u0643\u0630\u0644\u0643",
        "\u0645\u062B\u0644", "\u0645\u062B\u0644\u0645\u0627", "\u0643\u0623\u0646",
        "\u0643\u0623\u0646\u0647", "\u0623\u064A\u0636\u064B\u0627",
        // Quantities & comparatives
        "\u0627\u0644\u0623\u0643\u062B\u0631", "\u0627\u0644\u0623\u0642\u0644",
        "\u0623\u0643\u062B\u0631", "\u0623\u0642\u0644", "\u0623\u0641\u0636\u0644",
        "\u0623\u0633\u0648\u0623", "\u0623\u0647\u0645", "\u0627\u0644\u0623\u0647\u0645",
        "\u062C\u062F\u0627", "\u0642\u0644\u064A\u0644\u0627", "\u0628\u0639\u0636",
        "\u062C\u0645\u064A\u0639", "\u0645\u0639\u0638\u0645", "\u0623\u063A\u0644\u0628",
        "\u0646\u0635\u0641", "\u0631\u0628\u0639", "\u062B\u0644\u062B", "\u0639\u062F\u062F",
        "\u0643\u062B\u064A\u0631", "\u0642\u0644\u064A\u0644",
        // Formal expressions
        "\u0625\u0639\u0644\u0627\u0646", "\u062A\u0635\u0631\u064A\u062D", "\u0628\u064A\u0627\u0646",
        "\u062A\u0642\u0631\u064A\u0631", "\u062E\u0628\u0631", "\u0623\u062E\u0628\u0627\u0631",
        "\u062D\u062F\u062B", "\u0648\u0627\u0642\u0639\u0629", "\u0642\u0636\u064A\u0629",
        "\u0645\u0648\u0636\u0648\u0639",
        // Business & government
        "\u0645\u0634\u0631\u0648\u0639", "\u0628\u0631\u0646\u0627\u0645\u062C", "\u062E\u0637\u0629",
        "\u0627\u0633\u062A\u0631\u0627\u062A\u064A\u062C\u064A\u0629", "\u0647\u062F\u0641",
        "\u063A\u0627\u064A\u0629", "\u0645\u0628\u0627\u062F\u0631\u0629", "\u0645\u0642\u062A\u0631\u062D",
        "\u062A\u0648\u0635\u064A\u0629", "\u0642\u0631\u0627\u0631", "\u062A\u0639\u0627\u0648\u0646",
        "\u0634\u0631\u0627\u0643\u0629", "\u0639\u0644\u0627\u0642\u0629", "\u0627\u062A\u0641\u0627\u0642",
        "\u0645\u0639\u0627\u0647\u062F\u0629", "\u0627\u062A\u0641\u0627\u0642\u064A\u0629",
        "\u0639\u0642\u062F", "\u062A\u0639\u0627\u0642\u062F",
        "\u0627\u0644\u062A\u0632\u0627\u0645", "\u0645\u0633\u0624\u0648\u0644\u064A\u0629",
    )

    // ── Corpus index ─────────────────────────────────────────────────────────────

    /** Index: lookup_key → words. Key is either 1-char prefix or 2-char prefix. */
    private val corpusIndex: Map<String, List<String>> by lazy {
        // Built on the first read of corpusIndex, which only candidates performs, so keystrokes
        // and deletions never pay the indexing cost.
        buildCorpusIndex()
    }

    /**
     * Each word goes into the index twice, once under its first code point and once under its
     * first two code points; a word of code points A, B, C is listed under "A" and under "AB". A
     * one-code-point word is listed only under its single-letter key.
     */
    private fun buildCorpusIndex(): Map<String, List<String>> {
        // LinkedHashMap and appending in loop order keep every list in topWords order, and that
        // order is the ranking candidates returns.
        val index = LinkedHashMap<String, MutableList<String>>()
        // A word that appears more than once in topWords is added once per appearance, so lists
        // can hold repeats; candidates removes them with distinct().
        for (word in topWords) {
            // Works on code points rather than chars, so a character outside the BMP is never
            // split across a key.
            val codePoints = word.codePoints().toArray()
            // Empty strings in topWords are skipped, so they never cause an index error here.
            if (codePoints.isNotEmpty()) {
                // Character.toChars returns one char for a BMP code point and a surrogate pair
                // otherwise, so the key is always one whole code point.
                val oneChar = String(Character.toChars(codePoints[0]))
                index.getOrPut(oneChar) { ArrayList() }.add(word)
            }
            // The two-code-point key is more specific; candidates tries it first, and it keeps the
            // list scanned after filtering short.
            if (codePoints.size >= 2) {
                val twoChar = String(Character.toChars(codePoints[0])) +
                    String(Character.toChars(codePoints[1]))
                // getOrPut creates the list the first time a key is seen and reuses it afterwards.
                index.getOrPut(twoChar) { ArrayList() }.add(word)
            }
        }
        // The mutable lists are returned behind the read-only Map<String, List<String>> type that
        // corpusIndex declares.
        return index
    }

    // ── Public API ───────────────────────────────────────────────────────────────

    /**
     * Returns true when the engine has no active Arabic composition.
     */
    fun isEmpty(): Boolean = wordBuffer.isEmpty()

    /** Current accumulated Arabic word buffer. */
    val currentBuffer: String get() = wordBuffer

    fun processKeystroke(character: Char): ArabicAction {
        // The when has no else branch, so any other character falls through to the map lookups
        // below.
        when (character) {
            '\n', '\r' -> {
                // A line break ends the word. Clearing the history too means a later backspace
                // passes through as a plain single deletion.
                wordBuffer = ""
                insertionHistory.clear()
                // The typed character itself is returned, so '\r' stays '\r' and '\n' stays '\n'.
                return ArabicAction(deleteCount = 0, insertText = character.toString())
            }
            ' ' -> {
                // Space ends the word just as a line break does, so the next letter starts a fresh
                // buffer and fresh suggestions.
                wordBuffer = ""
                insertionHistory.clear()
                // Space is output literally; it is not in either map.
                return ArabicAction(deleteCount = 0, insertText = " ")
            }
        }

        // Check shifted map first
        shiftedMap[character]?.let { mapped ->
            if (mapped in wordBoundaryOutputs) {
                // These shifted outputs are symbols and Arabic punctuation, not letters, so they
                // end the word instead of joining the buffer.
                insertionHistory.clear()
                wordBuffer = ""
                // The symbol is inserted but not kept in the buffer. A backspace right after it
                // sees an empty buffer and asks for one plain deletion.
                return ArabicAction(deleteCount = 0, insertText = mapped)
            }
            // The pair is recorded before the append, so it holds the exact buffer that
            // deleteBackward must restore. Shifted diacritics such as fatha take this path and
            // become part of the word.
            insertionHistory.add(wordBuffer to mapped)
            // A mark such as U+064E joins the letter before it in the same grapheme cluster, and
            // deleteBackward relies on that to choose its branch.
            wordBuffer += mapped
            // The caller inserts only the new piece; the buffer is never sent again in full.
            return ArabicAction(deleteCount = 0, insertText = mapped)
        }

        // Check unshifted map
        unshiftedMap[character]?.let { mapped ->
            insertionHistory.add(wordBuffer to mapped)
            // 'b' adds two code points (lam and alef) in one entry, so a single backspace undoes
            // both.
            wordBuffer += mapped
            // Same result shape as the shifted branch: no deletion, only the mapped text.
            return ArabicAction(deleteCount = 0, insertText = mapped)
        }

        // Punctuation: clear buffer, output directly
        if (character in arabicPunctSet) {
            // Only the characters not already taken by unshiftedMap get here, such as '!', '?',
            // ':' and the Arabic punctuation characters.
            insertionHistory.clear()
            wordBuffer = ""
            // Punctuation is inserted as typed, without mapping.
            return ArabicAction(deleteCount = 0, insertText = character.toString())
        }

        // Default passthrough (digits, symbols, etc.)
        insertionHistory.clear()
        // Digits and any other unmapped characters end the word just as punctuation does.
        wordBuffer = ""
        // The passthrough result has the same shape as the punctuation branch.
        return ArabicAction(deleteCount = 0, insertText = character.toString())
    }

    fun deleteBackward(): ArabicAction {
        // An empty buffer means no composed text to undo, so the backspace passes through as one
        // deletion.
        if (wordBuffer.isEmpty()) {
            // insertText is empty, so only the deletion takes place.
            return ArabicAction(deleteCount = 1, insertText = "")
        }
        // removeLastOrNull takes the newest entry; the run block is used only when the history has
        // none.
        val last = insertionHistory.removeLastOrNull()
            ?: run {
                if (wordBuffer.isNotEmpty()) {
                    wordBuffer = removeLastGraphemeCluster(wordBuffer)
                }
                // This branch asks for one deletion and re-inserts nothing.
                return ArabicAction(deleteCount = 1, insertText = "")
            }
        // Only the before-state is needed; the restored buffer is that value, not something
        // computed by cutting text off the end.
        val previousBuffer = last.first

        // Count how many grapheme clusters this entry added
        val currentClusters = graphemeClusterCount(wordBuffer)
        // Counting clusters instead of chars makes a letter that carries marks count once, which
        // matches how the caller's text is asked to shrink.
        val previousClusters = graphemeClusterCount(previousBuffer)
        // Zero or less means the undone entry only added a combining mark to an existing cluster.
        val clustersAdded = currentClusters - previousClusters

        // The buffer is restored before the result is built, in both branches below.
        wordBuffer = previousBuffer

        return if (clustersAdded > 0) {
            // The new clusters stand alone, so deleting them leaves the previous text untouched.
            ArabicAction(deleteCount = clustersAdded, insertText = "")
        } else {
            val insertText = if (previousBuffer.isEmpty()) "" else lastGraphemeCluster(previousBuffer)
            // This only works if the caller applies the deletion before the insertion.
            ArabicAction(deleteCount = 1, insertText = insertText)
        }
    }

    /**
     * Ends the current word with no output. After this, deleteBackward passes deletions straight
     * through and candidates returns nothing until a new letter is typed.
     */
    fun reset() {
        wordBuffer = ""
        insertionHistory.clear()
    }

    fun candidates(limit: Int = 3): List<String> {
        // The empty check runs before corpusIndex is touched, so the index is never built while no
        // word is in progress.
        if (wordBuffer.isEmpty()) return emptyList()

        // Strip combining marks for prefix matching (diacritics filtered)
        val strippedBuffer = stripCombiningMarks(wordBuffer)
        // A buffer made only of marks, for example after typing 'Q' first, strips to nothing.
        // Returning here also stops bufferCps[0] from going out of bounds.
        if (strippedBuffer.isEmpty()) return emptyList()

        // Keys are built from code points of the stripped buffer, the same way buildCorpusIndex
        // builds them, so lookups match index keys.
        val bufferCps = strippedBuffer.codePoints().toArray()
        // The one-code-point key is always available and is the only key when the buffer has a
        // single letter.
        val oneChar = String(Character.toChars(bufferCps[0]))
        // twoChar is null for a one-letter buffer, so the one-letter list below is used.
        val twoChar = if (bufferCps.size >= 2) {
            // This matches the two-code-point key format of buildCorpusIndex.
            oneChar + String(Character.toChars(bufferCps[1]))
        } else null

        // Primary lookup: try 2-char key first (more specific), fall back to 1-char
        val rawResults: List<String> = run {
            // A word whose first two code points equal the key still has to match the whole buffer
            // through startsWith. The check it != strippedBuffer drops a word the user has already
            // typed in full.
            val primary = twoChar?.let { corpusIndex[it] }
                ?.filter { it.startsWith(strippedBuffer) && it != strippedBuffer }
                ?: emptyList()
            // An empty primary list sends the search to the broader one-letter list with the same
            // filter.
            if (primary.isNotEmpty()) primary
            else corpusIndex[oneChar]
                ?.filter { it.startsWith(strippedBuffer) && it != strippedBuffer }
                ?: emptyList()
        }

        // Deduplicate then take up to [limit]
        return rawResults.distinct().take(limit)
    }

    /**
     * Uses the same precedence as processKeystroke, with shiftedMap first, but changes no state.
     * Word-ending symbols are returned too, and null means the character has no mapping (space,
     * digits and so on).
     */
    fun arabicCharacterFor(character: Char): String? = shiftedMap[character] ?: unshiftedMap[character]

    // ── Private helpers ──────────────────────────────────────────────────────────

    /** Count grapheme clusters in [text] using BreakIterator. */
    private fun graphemeClusterCount(text: String): Int {
        // An empty string has no clusters; returning early avoids setting up an iterator for
        // nothing.
        if (text.isEmpty()) return 0
        // getCharacterInstance places boundaries between user-perceived characters, so a letter
        // followed by its harakat is one cluster.
        val bi = BreakIterator.getCharacterInstance()
        bi.setText(text)
        var count = 0
        while (bi.next() != BreakIterator.DONE) count++
        return count
    }

    /** Return the last grapheme cluster in [text], or the whole string if unbreakable. */
    private fun lastGraphemeCluster(text: String): String {
        // The empty string is returned for empty input, so the caller never indexes into it.
        if (text.isEmpty()) return ""
        val bi = BreakIterator.getCharacterInstance()
        bi.setText(text)
        // last() returns the final boundary, which is text.length.
        val end = bi.last()
        val start = bi.previous()
        // If there is no earlier boundary, the whole text is returned as a single cluster.
        return if (start == BreakIterator.DONE) text else text.substring(start, end)
    }

    /** Remove the last grapheme cluster from [text]. */
    private fun removeLastGraphemeCluster(text: String): String {
        // Empty input comes back unchanged.
        if (text.isEmpty()) return text
        val bi = BreakIterator.getCharacterInstance()
        bi.setText(text)
        var lastStart = 0
        var pos = bi.first()
        while (pos != BreakIterator.DONE) {
            lastStart = pos
            pos = bi.next()
        }
        return text.substring(0, lastStart)
    }

    /** Strip Unicode combining marks (diacritics, harakat) from [text] using NFC normalisation. */
    private fun stripCombiningMarks(text: String): String {
        // NFC keeps the hamza and madda letters (أ إ آ ؤ ئ) whole, as the corpus stores them, so
        // only the harakat remain as separate Mn code points that the regex can remove.
        val nfc = Normalizer.normalize(text, Normalizer.Form.NFC)
        // \p{Mn} = non-spacing mark (includes all Arabic diacritics)
        return Regex("\\p{Mn}").replace(nfc, "")
    }

    /**
     * The caller reads an ArabicAction as "delete deleteCount units, then insert insertText".
     * processKeystroke always sets deleteCount to 0, and deleteBackward may set both fields.
     */
    data class ArabicAction(val deleteCount: Int, val insertText: String) {
        companion object {
            /**
             * Zero deletions and empty text, so applying it leaves the text as it was.
             */
            val noOp = ArabicAction(deleteCount = 0, insertText = "")
        }
    }
}
