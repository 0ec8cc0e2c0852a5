/*
 * Turns Latin keystrokes into Georgian text edits for an input method, tracks the letters of the
 * word being typed and offers completions for it. Each key goes through processKeystroke, which
 * looks it up in qwertyToGeorgian, appends the result to wordBuffer and logs the prior buffer in
 * insertionHistory; deleteBackward pops that log to undo one keystroke at a time. Both report
 * their edit as a GeorgianAction telling the caller how many characters to delete before the
 * cursor and what to insert. candidates reads the same buffer and searches topWords through a
 * prefix index built lazily on first use. wordBuffer and insertionHistory change together and are
 * cleared together at word boundaries and by reset.
 */
package wtf.simpl.keys.core

/**
 * Phonetic QWERTY-to-Georgian keyboard engine.
 *
 * The user types Latin characters via the standard QWERTY layout
 * and this engine maps each one to its Georgian (Mkhedruli) equivalent,
 * building up a word buffer. Additional Georgian letters reachable from
 * some keys (t→თ, g→ღ, s→შ, …) are listed in [georgianVariants].
 *
 * Candidate suggestions are drawn from a hardcoded words list, filtered
 * to only show words reachable by prefix-matching the current buffer.
 */
class GeorgianInputEngine {

    // ── Word buffer ───────────────────────────────────────────────────────

    private var wordBuffer: String = ""

    // ── Insertion history for per-keystroke undo ─────────────────────────

    private val insertionHistory: MutableList<Pair<String, String>> = mutableListOf()

    // ════════════════════════════════════════════════════════════════════════
    // Key mapping tables
    // ════════════════════════════════════════════════════════════════════════

    /** QWERTY lowercase character → Georgian letter (default / base variant). */
    val qwertyToGeorgian: Map<Char, String> = mapOf(
        'q' to "ქ", 'w' to "წ", 'e' to "ე", 'r' to "რ", 't' to "ტ",
        'y' to "ყ", 'u' to "უ", 'i' to "ი", 'o' to "ო", 'p' to "პ",
        'a' to "ა", 's' to "ს", 'd' to "დ", 'f' to "ფ", 'g' to "გ",
        'h' to "ჰ", 'j' to "ჟ", 'k' to "კ", 'l' to "ლ",
        'z' to "ზ", 'x' to "ხ", 'c' to "ც", 'v' to "ვ", 'b' to "ბ",
        'n' to "ნ", 'm' to "მ",
    )

    /** Variants: base char → list of additional Georgian characters. */
    val georgianVariants: Map<Char, List<String>> = mapOf(
        't' to listOf("თ"),                    // aspirated
        'g' to listOf("ღ"),                    // gh sound
        's' to listOf("შ"),                    // sh sound
        'c' to listOf("ჩ", "ჭ"),             // ch + ejective ch'
        'd' to listOf("ძ"),                    // dz sound
        'j' to listOf("ჯ"),                    // dj sound
    )

    // ════════════════════════════════════════════════════════════════════════
    // Hardcoded Georgian wordlist
    // ════════════════════════════════════════════════════════════════════════

    val topWords: List<String> = listOf(
        "\u10db\u10d4", "\u10e8\u10d4\u10dc", "\u10d8\u10e1",
        "\u10e9\u10d5\u10d4\u10dc", "\u10d7\u10e5\u10d5\u10d4\u10dc", "\u10d8\u10e1\u10d8\u10dc\u10d8",
        "\u10e9\u10d4\u10db\u10d8", "\u10e8\u10d4\u10dc\u10d8", "\u10db\u10d8\u10e1\u10d8",
        "\u10e9\u10d5\u10d4\u10dc\u10d8", "\u10d7\u10e5\u10d5\u10d4\u10dc\u10d8", "\u10db\u10d0\u10d7\u10d8",
        "\u10db\u10d4-\u10e1", "\u10e8\u10d4\u10dc\u10e1", "\u10e9\u10d5\u10d4\u10dc\u10e1", "\u10d4\u10e1",
        "\u10d8\u10e1", "\u10d0\u10db", "\u10d8\u10db", "\u10d4\u10e1\u10d4\u10dc\u10d8",
        "\u10d8\u10e1\u10d8\u10dc\u10d8", "\u10d5\u10d8\u10dc", "\u10e0\u10d0", "\u10e1\u10d0\u10d3",
        "\u10e1\u10d0\u10d3\u10d0\u10ea", "\u10e0\u10dd\u10d3\u10d8\u10e1", "\u10e0\u10dd\u10d2\u10dd\u10e0",
        "\u10e0\u10d0\u10e2\u10dd\u10db", "\u10e0\u10d0\u10db\u10d3\u10d4\u10dc\u10d8",
        "\u10e0\u10dd\u10db\u10d4\u10da\u10d8", "\u10e1\u10d8\u10d3\u10d8\u10d3\u10d4",
        "\u10d4\u10e0\u10d7\u10d8", "\u10dd\u10e0\u10d8", "\u10e1\u10d0\u10db\u10d8",
        "\u10dd\u10d7\u10ee\u10d8", "\u10ee\u10e3\u10d7\u10d8", "\u10d4\u10e5\u10d5\u10e1\u10d8",
        "\u10e8\u10d5\u10d8\u10d3\u10d8", "\u10e0\u10d5\u10d0", "\u10ea\u10ee\u10e0\u10d0",
        "\u10d0\u10d7\u10d8", "\u10d7\u10d4\u10e0\u10d7\u10db\u10d4\u10e2\u10d8",
        "\u10d7\u10dd\u10e0\u10db\u10d4\u10e2\u10d8", "\u10dd\u10ea\u10d8",
        "\u10dd\u10ea\u10d3\u10d0\u10d0\u10d7\u10d8", "\u10dd\u10e0\u10db\u10dd\u10ea\u10d8",
        "\u10d0\u10e1\u10d8", "\u10d0\u10d7\u10d0\u10e1\u10d8", "\u10db\u10d8\u10da\u10d8\u10dd\u10dc\u10d8",
        "\u10de\u10d8\u10e0\u10d5\u10d4\u10da\u10d8", "\u10db\u10d4\u10dd\u10e0\u10d4",
        "\u10db\u10d4\u10e1\u10d0\u10db\u10d4", "\u10d1\u10dd\u10da\u10dd", "\u10d5\u10d0\u10e0",
        "\u10ee\u10d0\u10e0", "\u10d0\u10e0\u10d8\u10e1", "\u10d5\u10d0\u10e0\u10d7",
        "\u10ee\u10d0\u10e0\u10d7", "\u10d0\u10e0\u10d8\u10d0\u10dc", "\u10d5\u10d8\u10e7\u10d0\u10d5\u10d8",
        "\u10d8\u10e7\u10dd", "\u10d5\u10d8\u10e5\u10dc\u10d4\u10d1\u10d8",
        "\u10d8\u10e5\u10dc\u10d4\u10d1\u10d0", "\u10d0\u10e0", "\u10d0\u10e0 \u10d0\u10e0\u10d8\u10e1",
        "\u10d0\u10e0 \u10d5\u10d0\u10e0", "\u10d5\u10da\u10d0\u10de\u10d0\u10e0\u10d0\u10d9\u10dd\u10d1",
        "\u10da\u10d0\u10de\u10d0\u10e0\u10d0\u10d9\u10dd\u10d1\u10e1", "\u10d5\u10ec\u10d4\u10e0",
        "\u10ec\u10d4\u10e0\u10e1", "\u10d5\u10d9\u10d8\u10d7\u10ee\u10e3\u10da\u10dd\u10d1",
        "\u10d9\u10d8\u10d7\u10ee\u10e3\u10da\u10dd\u10d1\u10e1", "\u10d5\u10e3\u10e7\u10e3\u10e0\u10d4\u10d1",
        "\u10d5\u10ed\u10d0\u10db", "\u10ed\u10d0\u10db\u10e1", "\u10d5\u10e1\u10d5\u10d0\u10db",
        "\u10e1\u10d5\u10d0\u10db\u10e1", "\u10d5\u10eb\u10d8\u10dc\u10d0\u10d5",
        "\u10eb\u10d8\u10dc\u10d0\u10d5\u10e1", "\u10d5\u10d3\u10d8\u10d5\u10d0\u10e0",
        "\u10db\u10d8\u10d3\u10d8\u10e1", "\u10db\u10dd\u10d5\u10d3\u10d8\u10d5\u10d0\u10e0",
        "\u10db\u10dd\u10d3\u10d8\u10e1", "\u10d5\u10e3\u10e7\u10d5\u10d0\u10e0\u10d5\u10d0\u10e0",
        "\u10db\u10d8\u10e7\u10d5\u10d0\u10e0\u10e1", "\u10d5\u10ee\u10d4\u10d3\u10d0\u10d5",
        "\u10ee\u10d4\u10d3\u10d0\u10d5\u10e1", "\u10d5\u10d8\u10e1\u10db\u10d4\u10dc",
        "\u10d5\u10d2\u10e0\u10eb\u10dc\u10dd\u10d1", "\u10d5\u10d0\u10d9\u10d4\u10d7\u10d4\u10d1",
        "\u10d5\u10e7\u10d8\u10d3\u10d8", "\u10d5\u10d8\u10e7\u10d8\u10d3\u10d8",
        "\u10d5\u10d1\u10e0\u10e3\u10dc\u10d3\u10d4\u10d1\u10d8", "\u10d5\u10db\u10e3\u10e8\u10d0\u10dd\u10d1",
        "\u10d5\u10e1\u10ec\u10d0\u10d5\u10da\u10dd\u10d1", "\u10d5\u10d0\u10e1\u10ec\u10d0\u10d5\u10da\u10d8",
        "\u10d5\u10e4\u10d8\u10e5\u10e0\u10dd\u10d1", "\u10d5\u10d8\u10ea\u10d8",
        "\u10d5\u10d8\u10d2\u10d4\u10d1", "\u10d5\u10d4\u10ee\u10db\u10d0\u10e0\u10d4\u10d1\u10d8",
        "\u10d5\u10d4\u10eb\u10d4\u10d1", "\u10d5\u10d0\u10db\u10d1\u10dd\u10d1",
        "\u10d5\u10e3\u10ee\u10e1\u10dc\u10d8", "\u10d5\u10db\u10e6\u10d4\u10e0\u10d8",
        "\u10d5\u10ea\u10d4\u10d9\u10d5\u10d0\u10d5", "\u10d5\u10ee\u10d0\u10e2\u10d0\u10d5",
        "\u10d3\u10d4\u10d3\u10d0", "\u10db\u10d0\u10db\u10d0", "\u10eb\u10db\u10d0", "\u10d3\u10d0",
        "\u10e8\u10d5\u10d8\u10da\u10d8", "\u10e5\u10d0\u10da\u10d8\u10e8\u10d5\u10d8\u10da\u10d8",
        "\u10d5\u10d0\u10df\u10d8", "\u10d1\u10d4\u10d1\u10d8\u10d0", "\u10d1\u10d0\u10d1\u10e3\u10d0",
        "\u10e8\u10d5\u10d8\u10da\u10d8\u10e8\u10d5\u10d8\u10da\u10d8", "\u10dc\u10d0\u10d7\u10d4\u10da\u10d8",
        "\u10dc\u10d0\u10d7\u10da\u10d8\u10d0", "\u10dc\u10d0\u10d7\u10da\u10d8\u10d3\u10d4\u10d3\u10d0",
        "\u10db\u10d4\u10e3\u10e6\u10da\u10d4", "\u10ea\u10dd\u10da\u10d8", "\u10e5\u10db\u10d0\u10e0\u10d8",
        "\u10dd\u10ef\u10d0\u10ee\u10d8", "\u10d1\u10d8\u10eb\u10d0", "\u10d3\u10d4\u10d8\u10d3\u10d0",
        "\u10db\u10d0\u10db\u10d8\u10d3\u10d0", "\u10d1\u10d8\u10ed\u10d8", "\u10d2\u10dd\u10d2\u10dd",
        "\u10db\u10dd\u10ee\u10e3\u10ea\u10d8", "\u10d0\u10ee\u10d0\u10da\u10d2\u10d0\u10d6\u10e0\u10d3\u10d0",
        "\u10d7\u10d0\u10d5\u10d8", "\u10ee\u10d4\u10da\u10d8", "\u10e4\u10d4\u10ee\u10d8",
        "\u10d7\u10d5\u10d0\u10da\u10d8", "\u10e7\u10e3\u10e0\u10d8", "\u10ea\u10ee\u10d5\u10d8\u10e0\u10d8",
        "\u10de\u10d8\u10e0\u10d8", "\u10d9\u10d1\u10d8\u10da\u10d8", "\u10e2\u10e3\u10e9\u10d8",
        "\u10d4\u10dc\u10d0", "\u10d2\u10e3\u10da\u10d8", "\u10e4\u10d8\u10da\u10e2\u10d5\u10d8",
        "\u10e6\u10d5\u10d8\u10eb\u10da\u10d8", "\u10d6\u10e3\u10e0\u10d2\u10d8",
        "\u10d9\u10d8\u10e1\u10d4\u10e0\u10d8", "\u10db\u10e3\u10ee\u10da\u10d8", "\u10e1\u10d0\u10ee\u10d4",
        "\u10e8\u10e3\u10d1\u10da\u10d8", "\u10dc\u10d8\u10d9\u10d0\u10de\u10d8",
        "\u10d5\u10d0\u10e0\u10d0\u10db\u10d8", "\u10e1\u10ee\u10d4\u10e3\u10da\u10d8",
        "\u10de\u10e3\u10e0\u10d8", "\u10e7\u10d5\u10d4\u10da\u10d8", "\u10ee\u10dd\u10e0\u10ea\u10d8",
        "\u10d7\u10d4\u10d5\u10d6\u10d8", "\u10d9\u10d5\u10d4\u10e0\u10ea\u10ee\u10d8",
        "\u10d1\u10dd\u10e1\u10e2\u10dc\u10d4\u10e3\u10da\u10d8", "\u10ee\u10d8\u10da\u10d8",
        "\u10dc\u10d8\u10d2\u10d5\u10d6\u10d8", "\u10e7\u10e3\u10e0\u10eb\u10d4\u10dc\u10d8",
        "\u10d5\u10d0\u10e8\u10da\u10d8", "\u10d1\u10e0\u10dd\u10ec\u10d4\u10e3\u10da\u10d8",
        "\u10da\u10d8\u10db\u10dd\u10dc\u10d8", "\u10e9\u10d0\u10d8", "\u10e7\u10d0\u10d5\u10d0",
        "\u10ec\u10e7\u10d0\u10da\u10d8", "\u10e6\u10d5\u10d8\u10dc\u10dd", "\u10da\u10e3\u10d3\u10d8",
        "\u10e1\u10e3\u10de\u10d8", "\u10e1\u10d0\u10da\u10d0\u10d7\u10d8",
        "\u10d1\u10e3\u10da\u10d8\u10dd\u10dc\u10d8", "\u10d9\u10d5\u10d4\u10d1\u10d0",
        "\u10ee\u10d8\u10dc\u10d9\u10d0\u10da\u10d8", "\u10ee\u10d0\u10ed\u10d0\u10de\u10e3\u10e0\u10d8",
        "\u10e1\u10e3\u10da\u10d2\u10e3\u10dc\u10d8", "\u10da\u10dd\u10d1\u10d8\u10d0\u10dc\u10d8",
        "\u10e8\u10dd\u10d7\u10d8", "\u10e4\u10ee\u10d0\u10da\u10d8", "\u10d1\u10d0\u10df\u10d4",
        "\u10e1\u10d0\u10ec\u10d4\u10d1\u10d4\u10da\u10d0", "\u10db\u10ed\u10d0\u10d3\u10d8",
        "\u10e9\u10d0\u10ee\u10dd\u10ee\u10d1\u10d8\u10da\u10d8", "\u10e5\u10d5\u10d4\u10d5\u10e0\u10d8",
        "\u10db\u10d0\u10e0\u10d0\u10dc\u10d8", "\u10e9\u10e3\u10e0\u10e9\u10ee\u10d4\u10da\u10d0",
        "\u10e2\u10e7\u10d4\u10db\u10da\u10d8", "\u10db\u10d7\u10d0", "\u10d6\u10e6\u10d5\u10d0",
        "\u10db\u10d3\u10d8\u10dc\u10d0\u10e0\u10d4", "\u10e2\u10d1\u10d0", "\u10e2\u10e7\u10d4",
        "\u10d5\u10d4\u10da\u10d8", "\u10ea\u10d0", "\u10db\u10d6\u10d4",
        "\u10db\u10d7\u10d5\u10d0\u10e0\u10d4", "\u10d5\u10d0\u10e0\u10e1\u10d9\u10d5\u10da\u10d0\u10d5\u10d8",
        "\u10e6\u10e0\u10e3\u10d1\u10d4\u10da\u10d8", "\u10ec\u10d5\u10d8\u10db\u10d0",
        "\u10d7\u10dd\u10d5\u10da\u10d8", "\u10e5\u10d0\u10e0\u10d8", "\u10e1\u10d8\u10ea\u10ee\u10d4",
        "\u10e1\u10d8\u10ea\u10d8\u10d5\u10d4", "\u10e5\u10d5\u10d0", "\u10db\u10d8\u10ec\u10d0",
        "\u10ee\u10d4", "\u10e7\u10d5\u10d0\u10d5\u10d8\u10da\u10d8", "\u10d1\u10d0\u10da\u10d0\u10ee\u10d8",
        "\u10d6\u10d0\u10db\u10d7\u10d0\u10e0\u10d8", "\u10d2\u10d0\u10d6\u10d0\u10e4\u10ee\u10e3\u10da\u10d8",
        "\u10d6\u10d0\u10e4\u10ee\u10e3\u10da\u10d8", "\u10e8\u10d4\u10db\u10dd\u10d3\u10d2\u10dd\u10db\u10d0",
        "\u10e6\u10d0\u10db\u10d4", "\u10d3\u10d8\u10da\u10d0", "\u10e1\u10d0\u10e6\u10d0\u10db\u10dd",
        "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10d8", "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8",
        "\u10e1\u10d0\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10dd",
        "\u10d7\u10d1\u10d8\u10da\u10d8\u10e1\u10d8", "\u10db\u10ea\u10ee\u10d4\u10d7\u10d0",
        "\u10e5\u10e3\u10d7\u10d0\u10d8\u10e1\u10d8", "\u10d1\u10d0\u10d7\u10e3\u10db\u10d8",
        "\u10d2\u10dd\u10e0\u10d8", "\u10d6\u10e3\u10d2\u10d3\u10d8\u10d3\u10d8",
        "\u10e1\u10d8\u10e6\u10dc\u10d0\u10e6\u10d8", "\u10d9\u10d0\u10ee\u10d4\u10d7\u10d8",
        "\u10d9\u10d0\u10e0\u10e2\u10da\u10d8", "\u10d2\u10e3\u10e0\u10d8\u10d0",
        "\u10e1\u10d0\u10db\u10d4\u10d2\u10e0\u10d4\u10da\u10dd", "\u10e1\u10d5\u10d0\u10dc\u10d4\u10d7\u10d8",
        "\u10d0\u10ed\u10d0\u10e0\u10d0", "\u10d9\u10d0\u10d5\u10d9\u10d0\u10e1\u10d8\u10d0",
        "\u10e1\u10d0\u10db\u10ee\u10e0\u10d4\u10d7 \u10d9\u10d0\u10d5\u10d9\u10d0\u10e1\u10d8\u10d0",
        "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10d4\u10d1\u10d8",
        "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10dd\u10d1\u10d0",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 \u10d4\u10dc\u10d0",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 \u10d0\u10dc\u10d1\u10d0\u10dc\u10d8",
        "\u10db\u10ee\u10d4\u10d3\u10e0\u10e3\u10da\u10d8", "\u10d4\u10d9\u10da\u10d4\u10e1\u10d8\u10d0",
        "\u10db\u10dd\u10dc\u10d0\u10e1\u10e2\u10d4\u10e0\u10d8", "\u10ef\u10d5\u10d0\u10e0\u10d8",
        "\u10db\u10d0\u10db\u10d0", "\u10dc\u10d8\u10dc\u10dd", "\u10d2\u10d8\u10dd\u10e0\u10d2\u10d8",
        "\u10e0\u10e3\u10e1\u10d7\u10d5\u10d4\u10da\u10d8",
        "\u10d5\u10d4\u10e4\u10ee\u10d8\u10e1\u10e2\u10e7\u10d0\u10dd\u10e1\u10d0\u10dc\u10d8",
        "\u10db\u10e0\u10d0\u10d5\u10d0\u10da\u10df\u10d0\u10db\u10d8\u10d4\u10e0\u10d8",
        "\u10e1\u10e3\u10e4\u10e0\u10d0", "\u10e2\u10d0\u10db\u10d0\u10d3\u10d0",
        "\u10e1\u10d0\u10d3\u10e6\u10d4\u10d2\u10e0\u10eb\u10d4\u10da\u10dd",
        "\u10de\u10dd\u10da\u10d8\u10e4\u10dd\u10dc\u10d8\u10d0", "\u10ee\u10d4\u10d5\u10e1\u10e3\u10e0\u10d8",
        "\u10e1\u10d5\u10d0\u10dc\u10d8", "\u10db\u10d4\u10d2\u10e0\u10d4\u10da\u10d8",
        "\u10da\u10d0\u10d6\u10d8", "\u10e4\u10d0\u10e0\u10d4\u10ee\u10d8",
        "\u10d0\u10db\u10d0\u10e6\u10da\u10d4\u10d1\u10d0", "\u10d2\u10d8\u10dd\u10e0\u10d2\u10dd\u10d1\u10d0",
        "\u10d9\u10d0\u10e0\u10d2\u10d8", "\u10ea\u10e3\u10d3\u10d8", "\u10d3\u10d8\u10d3\u10d8",
        "\u10de\u10d0\u10e2\u10d0\u10e0\u10d0", "\u10d0\u10ee\u10d0\u10da\u10d8",
        "\u10eb\u10d5\u10d4\u10da\u10d8", "\u10da\u10d0\u10db\u10d0\u10d6\u10d8",
        "\u10db\u10d0\u10ee\u10d8\u10dc\u10ef\u10d8", "\u10e1\u10ec\u10e0\u10d0\u10e4\u10d8",
        "\u10dc\u10d4\u10da\u10d8", "\u10eb\u10da\u10d8\u10d4\u10e0\u10d8", "\u10e1\u10e3\u10e1\u10e2\u10d8",
        "\u10e6\u10d0\u10e0\u10d8\u10d1\u10d8", "\u10db\u10d3\u10d8\u10d3\u10d0\u10e0\u10d8",
        "\u10d1\u10d4\u10d3\u10dc\u10d8\u10d4\u10e0\u10d8", "\u10e1\u10d4\u10d5\u10d3\u10d8\u10d0\u10dc\u10d8",
        "\u10d0\u10d3\u10d5\u10d8\u10da\u10d8", "\u10e0\u10d7\u10e3\u10da\u10d8",
        "\u10e1\u10d0\u10ee\u10d8\u10e4\u10d0\u10d7\u10dd", "\u10e3\u10e1\u10d0\u10e4\u10e0\u10d7\u10ee\u10dd",
        "\u10d2\u10e0\u10eb\u10d4\u10da\u10d8", "\u10db\u10dd\u10d9\u10da\u10d4",
        "\u10e4\u10d0\u10e0\u10d7\u10dd", "\u10d5\u10d8\u10ec\u10e0\u10dd", "\u10ea\u10ee\u10d4\u10da\u10d8",
        "\u10ea\u10d8\u10d5\u10d8",
        "\u10db\u10dc\u10d8\u10e8\u10d5\u10dc\u10d4\u10da\u10dd\u10d5\u10d0\u10dc\u10d8",
        "\u10e1\u10d0\u10d8\u10dc\u10e2\u10d4\u10e0\u10d4\u10e1\u10dd", "\u10e1\u10ec\u10dd\u10e0\u10d8",
        "\u10db\u10d0\u10e0\u10e2\u10d8\u10d5\u10d8",
        "\u10d4\u10da\u10d4\u10d2\u10d0\u10dc\u10e2\u10e3\u10e0\u10d8",
        "\u10e2\u10e0\u10d0\u10d3\u10d8\u10ea\u10d8\u10e3\u10da\u10d8", "\u10e1\u10d0\u10ee\u10d4\u10da\u10d8",
        "\u10d2\u10d5\u10d0\u10e0\u10d8", "\u10d0\u10e1\u10d0\u10d9\u10d8", "\u10d4\u10dc\u10d0",
        "\u10d3\u10e0\u10dd", "\u10d0\u10d3\u10d2\u10d8\u10da\u10d8", "\u10d0\u10db\u10d1\u10d0\u10d5\u10d8",
        "\u10ea\u10ee\u10dd\u10d5\u10e0\u10d4\u10d1\u10d0", "\u10e4\u10e3\u10da\u10d8",
        "\u10db\u10e3\u10e8\u10d0\u10dd\u10d1\u10d0", "\u10d2\u10d0\u10dc\u10d0\u10d7\u10da\u10d4\u10d1\u10d0",
        "\u10ef\u10d0\u10dc\u10db\u10e0\u10d7\u10d4\u10da\u10dd\u10d1\u10d0",
        "\u10e1\u10d8\u10e7\u10d5\u10d0\u10e0\u10e3\u10da\u10d8",
        "\u10db\u10d4\u10d2\u10dd\u10d1\u10e0\u10dd\u10d1\u10d0", "\u10dd\u10db\u10d8",
        "\u10db\u10e8\u10d5\u10d8\u10d3\u10dd\u10d1\u10d0", "\u10d8\u10e1\u10e2\u10dd\u10e0\u10d8\u10d0",
        "\u10d9\u10e3\u10da\u10e2\u10e3\u10e0\u10d0", "\u10ee\u10d4\u10da\u10dd\u10d5\u10dc\u10d4\u10d1\u10d0",
        "\u10db\u10e3\u10e1\u10d8\u10d9\u10d0", "\u10da\u10d8\u10e2\u10d4\u10e0\u10d0\u10e2\u10e3\u10e0\u10d0",
        "\u10db\u10d4\u10ea\u10dc\u10d8\u10d4\u10e0\u10d4\u10d1\u10d0",
        "\u10d4\u10d9\u10dd\u10dc\u10dd\u10db\u10d8\u10d9\u10d0",
        "\u10de\u10dd\u10da\u10d8\u10e2\u10d8\u10d9\u10d0",
        "\u10db\u10db\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10dd\u10d1\u10d0",
        "\u10e1\u10d0\u10db\u10d0\u10e0\u10d7\u10d0\u10da\u10d8",
        "\u10e1\u10d0\u10ee\u10d4\u10da\u10db\u10ec\u10d8\u10e4\u10dd", "\u10d4\u10e0\u10d8",
        "\u10ee\u10d0\u10da\u10ee\u10d8", "\u10e1\u10d0\u10d6\u10dd\u10d2\u10d0\u10d3\u10dd\u10d4\u10d1\u10d0",
        "\u10d9\u10dd\u10db\u10de\u10d0\u10dc\u10d8\u10d0", "\u10d1\u10d0\u10dc\u10d9\u10d8",
        "\u10db\u10d0\u10e6\u10d0\u10d6\u10d8\u10d0", "\u10d1\u10d0\u10d6\u10d0\u10e0\u10d8",
        "\u10e1\u10d0\u10ee\u10da\u10d8", "\u10e5\u10e3\u10e9\u10d0", "\u10d1\u10d0\u10e6\u10d8",
        "\u10e1\u10d0\u10e1\u10e2\u10e3\u10db\u10e0\u10dd", "\u10e1\u10d9\u10dd\u10da\u10d0",
        "\u10e3\u10dc\u10d8\u10d5\u10d4\u10e0\u10e1\u10d8\u10e2\u10d4\u10e2\u10d8",
        "\u10e1\u10d0\u10d0\u10d5\u10d0\u10d3\u10db\u10e7\u10dd\u10e4\u10dd",
        "\u10d1\u10d8\u10d1\u10da\u10d8\u10dd\u10d7\u10d4\u10d9\u10d0",
        "\u10db\u10e3\u10d6\u10d4\u10e3\u10db\u10d8", "\u10d7\u10d4\u10d0\u10e2\u10e0\u10d8",
        "\u10d9\u10d8\u10dc\u10dd", "\u10e1\u10de\u10dd\u10e0\u10e2\u10d8",
        "\u10d0\u10ee\u10d0\u10da\u10d8 \u10d0\u10db\u10d1\u10d4\u10d1\u10d8",
        "\u10d8\u10dc\u10e2\u10d4\u10e0\u10dc\u10d4\u10e2\u10d8",
        "\u10e2\u10d4\u10da\u10d4\u10e4\u10dd\u10dc\u10d8",
        "\u10d9\u10dd\u10db\u10de\u10d8\u10e3\u10e2\u10d4\u10e0\u10d8", "\u10d3\u10d0", "\u10d0\u10dc",
        "\u10db\u10d0\u10d2\u10e0\u10d0\u10db", "\u10e0\u10dd\u10db", "\u10d7\u10e3",
        "\u10d7\u10e3\u10db\u10ea\u10d0", "\u10d0\u10db\u10d8\u10e2\u10dd\u10db",
        "\u10d0\u10db\u10d3\u10d4\u10dc\u10d0\u10d3", "\u10d0\u10ee\u10da\u10d0",
        "\u10db\u10d0\u10e8\u10d8\u10dc", "\u10e3\u10d9\u10d5\u10d4", "\u10ef\u10d4\u10e0",
        "\u10d9\u10d8\u10d3\u10d4\u10d5", "\u10d0\u10e1\u10d4", "\u10d0\u10e1\u10d4\u10d5\u10d4",
        "\u10db\u10ee\u10dd\u10da\u10dd\u10d3", "\u10e7\u10dd\u10d5\u10d4\u10da\u10d7\u10d5\u10d8\u10e1",
        "\u10d0\u10e0\u10d0\u10e1\u10dd\u10d3\u10d4\u10e1", "\u10ee\u10e8\u10d8\u10e0\u10d0\u10d3",
        "\u10d8\u10e8\u10d5\u10d8\u10d0\u10d7\u10d0\u10d3", "\u10eb\u10d0\u10da\u10d8\u10d0\u10dc",
        "\u10e1\u10d0\u10d9\u10db\u10d0\u10dd\u10d3", "\u10ea\u10dd\u10e2\u10d0",
        "\u10d1\u10d4\u10d5\u10e0\u10d8", "\u10e7\u10d5\u10d4\u10da\u10d0",
        "\u10e7\u10d5\u10d4\u10da\u10d0\u10e4\u10d4\u10e0\u10d8", "\u10d0\u10e0\u10d0\u10e4\u10d4\u10e0\u10d8",
        "\u10d5\u10d8\u10dc\u10db\u10d4", "\u10d5\u10d8\u10dc\u10ea", "\u10e0\u10d0\u10ea",
        "\u10e1\u10d0\u10d3", "\u10e1\u10d0\u10d3\u10d0\u10ea",
        "\u10d2\u10d0\u10db\u10d0\u10e0\u10ef\u10dd\u10d1\u10d0", "\u10db\u10d0\u10d3\u10da\u10dd\u10d1\u10d0",
        "\u10d1\u10dd\u10d3\u10d8\u10e8\u10d8", "\u10dc\u10d0\u10ee\u10d5\u10d0\u10db\u10d3\u10d8\u10e1",
        "\u10e8\u10d4\u10ee\u10d5\u10d4\u10d3\u10e0\u10d0\u10db\u10d3\u10d4",
        "\u10d3\u10d8\u10da\u10d0 \u10db\u10e8\u10d5\u10d8\u10d3\u10dd\u10d1\u10d8\u10e1\u10d0",
        "\u10e1\u10d0\u10e6\u10d0\u10db\u10dd \u10db\u10e8\u10d5\u10d8\u10d3\u10dd\u10d1\u10d8\u10e1\u10d0",
        "\u10e6\u10d0\u10db\u10d4 \u10db\u10e8\u10d5\u10d8\u10d3\u10dd\u10d1\u10d8\u10e1\u10d0",
        "\u10d2\u10d4\u10d7\u10d0\u10e7\u10d5\u10d0", "\u10d2\u10d7\u10ee\u10dd\u10d5",
        "\u10d3\u10d8\u10d0\u10ee", "\u10d9\u10d8", "\u10d0\u10e0\u10d0",
        "\u10e1\u10ec\u10dd\u10e0\u10d8\u10d0", "\u10d9\u10d0\u10e0\u10d2\u10d8\u10d0",
        "\u10d5\u10d0\u10e0 \u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10d8",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d0\u10d3 \u10d5\u10da\u10d0\u10de\u10d0\u10e0\u10d0\u10d9\u10dd\u10d1",
        "\u10d2\u10d0\u10db\u10d8\u10d2\u10d8\u10d0", "\u10db\u10dd\u10db\u10d4\u10ec\u10dd\u10dc\u10d0",
        "\u10d2\u10d8\u10e7\u10d5\u10d0\u10e0\u10e1", "\u10d2\u10db\u10d0\u10d3\u10da\u10dd\u10d1\u10d7",
        "\u10d9\u10d4\u10d7\u10d8\u10da\u10d8 \u10d8\u10e7\u10dd\u10e1",
        "\u10ef\u10d0\u10dc\u10db\u10e0\u10d7\u10d4\u10da\u10d0\u10d3",
        "\u10d2\u10d0\u10d8\u10db\u10d0\u10e0\u10ef\u10d5\u10d4",
        "\u10d2\u10d0\u10e3\u10db\u10d0\u10e0\u10ef\u10dd\u10e1", "\u10e7\u10dd\u10e9\u10d0\u10e6",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 \u10d4\u10dc\u10d0 \u10d5\u10d8\u10e1\u10ec\u10d0\u10d5\u10da\u10d4",
        "\u10e1\u10d0\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10dd \u10e9\u10d4\u10db\u10d8 \u10e1\u10d0\u10db\u10e8\u10dd\u10d1\u10da\u10dd\u10d0",
        "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10d8 \u10d5\u10d0\u10e0",
        "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10d8 \u10ee\u10d0\u10da\u10ee\u10d8",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 \u10e1\u10e3\u10da\u10d8",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 \u10e2\u10e0\u10d0\u10d3\u10d8\u10ea\u10d8\u10d4\u10d1\u10d8",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 \u10d5\u10d0\u10d6\u10d8",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 \u10e6\u10d5\u10d8\u10dc\u10dd",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 \u10e1\u10d8\u10db\u10e6\u10d4\u10e0\u10d0",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 \u10de\u10dd\u10da\u10d8\u10e4\u10dd\u10dc\u10d8\u10d0",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 \u10ea\u10d4\u10d9\u10d5\u10d0",
        "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8 \u10d0\u10dc\u10d1\u10d0\u10dc\u10d8 \u10e1\u10d0\u10db\u10e7\u10d0\u10e0\u10dd\u10e8\u10d8 \u10d4\u10e0\u10d7-\u10d4\u10e0\u10d7\u10d8 \u10e3\u10dc\u10d8\u10d9\u10d0\u10da\u10e3\u10e0\u10d8\u10d0",
    )

    // ── Prefix index over the wordlist ───────────────────────────────────

    private val corpusIndex: Map<String, List<String>> by lazy { buildCorpusIndex() }

    /** Index each word under its first code point and under its first two code points. */
    private fun buildCorpusIndex(): Map<String, List<String>> {
        // Keys are strings of one or two code points, so a word with at least two code points
        // lands in two lists, while a one-code-point word lands only in its first-letter list;
        // each list keeps the order of topWords, which is the order candidates later returns.
        val index = mutableMapOf<String, MutableList<String>>()
        for (word in topWords) {
            // Splitting by code point rather than by UTF-16 char means a character outside the
            // Basic Multilingual Plane is never cut into a lone surrogate when forming a key;
            // Character.toChars turns each code point back into one or two chars.
            val codePoints = word.codePoints().toArray()
            // Guard so an empty entry adds nothing instead of failing on index 0.
            if (codePoints.isNotEmpty()) {
                val k1 = String(Character.toChars(codePoints[0]))
                // getOrPut creates the list the first time a key appears; repeated entries in
                // topWords are added again, so one list can hold the same word more than once.
                index.getOrPut(k1) { ArrayList() }.add(word)
            }
            // Example: a word of code points A, B, C is filed under "A" by the step above and
            // under "AB" here; a word that is just A gets no two-letter key.
            if (codePoints.size >= 2) {
                // Built in exactly the same way candidates builds its two-code-point key from the
                // buffer, so lookups there hit these keys.
                val k2 = String(Character.toChars(codePoints[0])) + String(Character.toChars(codePoints[1]))
                index.getOrPut(k2) { ArrayList() }.add(word)
            }
        }
        // The mutable map is handed out through the read-only Map type; corpusIndex computes it
        // once, on the first candidates call with a non-empty buffer, and reuses it on every later
        // call.
        return index
    }

    // ════════════════════════════════════════════════════════════════════════
    // Public state
    // ════════════════════════════════════════════════════════════════════════

    val isEmpty: Boolean get() = wordBuffer.isEmpty()

    /**
     * Holds only Georgian letters produced by mapped keys since the last space, line break,
     * unmapped character or reset; separators and passed-through characters never enter it.
     */
    val currentBuffer: String get() = wordBuffer

    // ════════════════════════════════════════════════════════════════════════
    // Actions
    // ════════════════════════════════════════════════════════════════════════

    data class GeorgianAction(
        val deleteCount: Int,
        val insertText: String,
    ) {
        /**
         * GeorgianAction tells the caller to delete deleteCount characters before the cursor and
         * then insert insertText; the companion holds a shared instance that asks for neither.
         */
        companion object {
            /**
             * Zero deletions and empty text, so applying it leaves the editor unchanged; data
             * class equality lets a caller compare any action against it.
             */
            val noOp = GeorgianAction(0, "")
        }
    }

    // ── Key input processing ────────────────────────────────────────────

    /**
     * Process a typed character.
     *
     * Space and line breaks end the current word; mapped letters are appended
     * to the buffer; any other character clears the buffer and passes through.
     */
    fun processKeystroke(character: Char): GeorgianAction = when (character) {
        '\n', '\r', ' ' -> {
            // The separator itself is passed through unchanged, so the editor receives the same
            // space or line break that was typed.
            val separator = character.toString()
            // Ending the word empties the buffer, so candidates returns an empty list until a
            // mapped letter is typed again.
            wordBuffer = ""
            // Without this, the next backspace, which removes the separator, would pop an entry
            // from the finished word and set the buffer to that word minus its last letter.
            insertionHistory.clear()
            // Delete count 0: the separator is only inserted, nothing before it is touched.
            GeorgianAction(0, separator)
        }
        else -> {
            // The table holds lowercase keys only and the lookup is case-sensitive, so an
            // uppercase letter, digit or punctuation mark gets null and takes the pass-through
            // branch; for example 'A' is inserted as "A" and ends the word.
            val georgian = qwertyToGeorgian[character]
            if (georgian != null) {
                // The pair is taken before the append: it stores the buffer as it was without this
                // letter plus the text being inserted, so deleteBackward can restore that exact
                // state and delete exactly that many characters.
                insertionHistory.add(Pair(wordBuffer, georgian))
                // Example: typing 'k' then 'a' leaves the buffer as "კა" with history entries ("",
                // "კ") and ("კ", "ა").
                wordBuffer += georgian
                // Only the new letter is inserted and nothing deleted, because the earlier letters
                // of the word are already in the editor.
                GeorgianAction(0, georgian)
            } else {
                // Any unmapped character ends the word just as a separator does, so history and
                // buffer are emptied together.
                insertionHistory.clear()
                wordBuffer = ""
                // The character goes to the editor unchanged, with no deletion.
                GeorgianAction(0, character.toString())
            }
        }
    }

    // ── Backspace ────────────────────────────────────────────────────────

    fun deleteBackward(): GeorgianAction {
        // Length in UTF-16 chars; zero means no word is in progress.
        val bufSize = wordBuffer.length
        // With no word in progress the caller is asked to delete one character before the cursor,
        // such as a separator or passed-through symbol; the buffer stays empty, so backing into an
        // earlier word does not rebuild it and candidates stays empty.
        if (bufSize == 0) {
            return GeorgianAction(1, "")
        }

        // Pops the entry for the newest letter; entries are pushed one per mapped keystroke, so
        // repeated backspaces undo keystrokes in reverse order.
        val last = insertionHistory.removeLastOrNull()
        // With a non-empty buffer but no history, one UTF-16 char is dropped and one deletion
        // requested, so the buffer and the editor shrink by the same amount.
        if (last == null) {
            if (wordBuffer.isNotEmpty()) {
                wordBuffer = wordBuffer.dropLast(1)
            }
            return GeorgianAction(1, "")
        }

        // Restoring the saved prior buffer, rather than trimming the current string, puts back
        // exactly what was there before that keystroke even when the inserted text is longer than
        // one char.
        wordBuffer = last.first
        // Every value in qwertyToGeorgian is a single Georgian letter, one UTF-16 char, so this is
        // 1 for the shown table; example: after "კა" a backspace pops ("კ", "ა"), leaves "კ" and
        // deletes 1, and a second leaves an empty buffer and empty history.
        val deleteCount = last.second.length
        return GeorgianAction(deleteCount, "")
    }

    // ── Reset ────────────────────────────────────────────────────────────

    fun reset() {
        // Clearing both together keeps them consistent: the next backspace falls into the
        // empty-buffer case and the next mapped letter starts a fresh word with a fresh history.
        wordBuffer = ""
        insertionHistory.clear()
    }

    // ════════════════════════════════════════════════════════════════════════
    // Candidate suggestions
    // ════════════════════════════════════════════════════════════════════════

    /**
     * Return up to [limit] word candidates that start with the current
     * [wordBuffer]. If there is no active buffer (or no matches), return
     * an empty list.
     */
    fun candidates(limit: Int = 3): List<String> {
        // No suggestions without a word in progress; this return also guards the chars[0] access
        // below.
        if (wordBuffer.isEmpty()) return emptyList()
        // Code points, matching how buildCorpusIndex formed its keys.
        val chars = wordBuffer.codePoints().toArray()
        val firstCharKey = String(Character.toChars(chars[0]))
        // The two-code-point list is a subset of the first-letter list, so filtering it scans
        // fewer words for a buffer of two or more letters.
        val result = if (chars.size >= 2) {
            val twoCharKey = firstCharKey + String(Character.toChars(chars[1]))
            // Keeps entries that extend the buffer and drops one equal to it, since that is
            // already typed; a missing key gives an empty list via the elvis. Example: buffer A, B
            // looks up "AB", keeping "ABC" and "AB X" but not "AB". Entries with a space still
            // match on their first part, since the buffer never holds a space.
            val filtered = corpusIndex[twoCharKey]?.filter { it.startsWith(wordBuffer) && it != wordBuffer } ?: emptyList()
            // If the narrower list has no match, the first-letter list is filtered with the same
            // test instead.
            if (filtered.isNotEmpty()) filtered
            else corpusIndex[firstCharKey]?.filter { it.startsWith(wordBuffer) && it != wordBuffer } ?: emptyList()
        } else {
            // A one-code-point buffer can only use the first-letter key; the filter drops the
            // single-letter word equal to the buffer and keeps every longer word starting with it.
            corpusIndex[firstCharKey]?.filter { it.startsWith(wordBuffer) && it != wordBuffer } ?: emptyList()
        }
        // distinct removes repeats caused by duplicate entries in topWords, keeping the first
        // occurrence, and take keeps at most limit words in topWords order; with the default 3 and
        // five matches, the first three listed are returned, limit 0 gives an empty list, and a
        // negative limit makes take throw IllegalArgumentException.
        return result.distinct().take(limit)
    }

    // ════════════════════════════════════════════════════════════════════════
    // Single-character helpers
    // ════════════════════════════════════════════════════════════════════════

    /** Return the base Georgian character for a given QWERTY char, or null if unmapped. */
    fun georgianCharacterFor(character: Char): String? = qwertyToGeorgian[character]
}
