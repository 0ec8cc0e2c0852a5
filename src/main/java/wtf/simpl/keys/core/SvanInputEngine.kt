/*
 * Turns single lowercase Latin keystrokes into Georgian-script strings and describes each
 * resulting text-field edit as a SvanAction: how many characters to delete, then what text to
 * insert, which the caller applies. processKeystroke appends each mapped string to wordBuffer and
 * records the earlier buffer together with the inserted text in insertionHistory, so the two grow
 * in step. Any unmapped key, space, newline or carriage return empties both and passes the key
 * through unchanged. deleteBackward pops that history to undo one insertion at a time, and
 * candidates matches wordBuffer against a prefix index of topWords that is built lazily. All state
 * lives in plain mutable fields with no synchronization, so calls on one instance must not
 * overlap.
 */
package wtf.simpl.keys.core

/**
 * Svan input engine for Georgian transliteration.
 *
 * Manages a word buffer and transforms Latin/QWERTY keystrokes into Mkhedruli
 * Georgian characters. Tracks insertions so that backspace removes a whole
 * inserted sequence, and offers word completion suggestions from a built-in word list.
 */
class SvanInputEngine {
    
    // === Constants ===
    
    /**
     * The primary QWERTY → Mkhedruli mapping.
     */
    val qwertyToSvan: Map<Char, String> = mapOf(
        'q' to "\u10e5",
        'w' to "\u10ec",
        'e' to "\u10d4",
        'r' to "\u10e0",
        't' to "\u10e2",
        'y' to "\u10e7",
        'u' to "\u10e3",
        'i' to "\u10d8",
        'o' to "\u10dd",
        'p' to "\u10de",
        'a' to "\u10d0",
        's' to "\u10e1",
        'd' to "\u10d3",
        'f' to "\u10e4",
        'g' to "\u10d2",
        'h' to "\u10f0",
        'j' to "\u10df",
        'k' to "\u10d9",
        'l' to "\u10da",
        'z' to "\u10d6",
        'x' to "\u10ee",
        'c' to "\u10ea",
        'v' to "\u10d5",
        'b' to "\u10d1",
        'n' to "\u10dc",
        'm' to "\u10db"
    )
    
    /**
     * Alternate Mkhedruli characters for keys that have more than one mapping.
     */
    val svanVariants: Map<Char, List<String>> = mapOf(
        't' to listOf("\u10d7"),
        'g' to listOf("\u10e6"),
        's' to listOf("\u10e8"),
        'c' to listOf("\u10e9", "\u10ed"),
        'd' to listOf("\u10eb"),
        'j' to listOf("\u10ef")
    )

    
    /**
     * Top Georgian words for autocomplete.
     * This list covers common words for suggestion matching.
     */
    val topWords: List<String> = listOf(
        "\u10e1\u10d5\u10d0\u10dc\u10d8",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8", "\u10e1\u10d5\u10d0\u10dc\u10d4\u10d7\u10d8",
        "\u10da\u10e3\u10e8\u10dc", "\u10da\u10e3\u10e8\u10dc\u10e3",
        "\u10da\u10e3\u10e8\u10dc\u10e3 \u10dc\u10d8\u10dc", "\u10d4\u10e1", "\u10d4\u10df",
        "\u10e1\u10d4\u10db", "\u10d5\u10dd\u10ee", "\u10da\u10d4\u10dc", "\u10d4\u10e1\u10d3",
        "\u10d5\u10dd\u10e3", "\u10da\u10d0\u10db\u10d0\u10e0\u10d8\u10d0", "\u10d3\u10d0\u10da\u10d8",
        "\u10d0\u10db\u10d8\u10e0\u10d0\u10dc\u10d8", "\u10ee\u10dd\u10e9\u10d8",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10e6\u10d5\u10d7\u10d0\u10d4\u10d1\u10d0",
        "\u10da\u10d8\u10db", "\u10d1\u10d0\u10e0\u10d1\u10d0\u10e0\u10d4",
        "\u10d2\u10d4\u10dd\u10e0\u10d2\u10d8",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10d9\u10dd\u10e8\u10d9\u10d8",
        "\u10d9\u10dd\u10e8\u10d9\u10d8",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10ee\u10d4\u10da\u10dd\u10d5\u10dc\u10d4\u10d1\u10d0",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10ee\u10d0\u10e2\u10d8", "\u10ee\u10d0\u10e2\u10d8",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10da\u10e3\u10d3\u10d8", "\u10da\u10e3\u10d3\u10d8",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10e1\u10e3\u10e4\u10e0\u10d0",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10e1\u10d8\u10db\u10e6\u10d4\u10e0\u10d0",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10ea\u10d4\u10d9\u10d5\u10d0",
        "\u10da\u10d0\u10d8\u10da\u10d0",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10de\u10dd\u10da\u10d8\u10e4\u10dd\u10dc\u10d8\u10d0",
        "\u10d6\u10d4\u10db\u10dd \u10e1\u10d5\u10d0\u10dc\u10d4\u10d7\u10d8",
        "\u10e5\u10d5\u10d4\u10db\u10dd \u10e1\u10d5\u10d0\u10dc\u10d4\u10d7\u10d8",
        "\u10db\u10d4\u10e1\u10e2\u10d8\u10d0", "\u10e3\u10e8\u10d2\u10e3\u10da\u10d8",
        "\u10da\u10d4\u10dc\u10e2\u10d4\u10ee\u10d8", "\u10d1\u10d4\u10e9\u10dd",
        "\u10d0\u10d3\u10d8\u10e8\u10d8", "\u10ee\u10d0\u10d8\u10e8\u10d8",
        "\u10df\u10d0\u10d1\u10d4\u10e8\u10d8", "\u10d9\u10d0\u10da\u10d0", "\u10db\u10e3\u10da\u10d8",
        "\u10da\u10d0\u10ee\u10d0\u10db\u10e3\u10da\u10d8", "\u10e9\u10dd\u10da\u10e3\u10e0\u10d8",
        "\u10dc\u10d0\u10d9\u10e0\u10d0", "\u10da\u10d8\u10d0",
        "\u10e9\u10d5\u10d0\u10d1\u10d8\u10d0\u10dc\u10d8", "\u10df\u10d0\u10db\u10e3\u10e8\u10d8",
        "\u10e1\u10d5\u10d0\u10dc\u10d4\u10d7\u10d8\u10e1 \u10db\u10d7\u10d4\u10d1\u10d8",
        "\u10d9\u10d0\u10d5\u10d9\u10d0\u10e1\u10d8\u10dd\u10dc\u10d8", "\u10d4\u10dc\u10d2\u10e3\u10e0\u10d8",
        "\u10d4\u10dc\u10d2\u10e3\u10e0\u10d8 \u10ee\u10d4\u10dd\u10d1\u10d0",
        "\u10ea\u10ee\u10d4\u10dc\u10d8\u10e1\u10ec\u10e7\u10d0\u10da\u10d8",
        "\u10da\u10d4\u10ee\u10d6\u10d0\u10e0\u10d8", "\u10da\u10d0\u10d3\u10d4\u10ee\u10d8",
        "\u10da\u10d0\u10ef\u10d0\u10dc\u10e3\u10e0\u10d8", "\u10d4\u10ec\u10d4\u10e0\u10d8",
        "\u10ea\u10d0\u10dc\u10d0", "\u10ee\u10d4\u10da\u10d3\u10d4",
        "\u10da\u10d4\u10dc\u10ef\u10d4\u10e0\u10d8", "\u10d1\u10d0\u10ee\u10d5\u10d8",
        "\u10e8\u10ee\u10d0\u10e0\u10d0", "\u10e3\u10e8\u10d1\u10d0",
        "\u10e2\u10d4\u10d7\u10dc\u10e3\u10da\u10d3\u10d8", "\u10db\u10d0\u10d6\u10d4\u10e0\u10d8",
        "\u10e1\u10d5\u10d0\u10dc\u10d8 \u10d5\u10d0\u10e0",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10d5\u10da\u10d0\u10de\u10d0\u10e0\u10d0\u10d9\u10dd\u10d1",
        "\u10e1\u10d5\u10d0\u10dc\u10d8 \u10ee\u10d0\u10e0",
        "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10d8 \u10d5\u10d0\u10e0",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10d4\u10dc\u10d0",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10d9\u10e3\u10da\u10e2\u10e3\u10e0\u10d0",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10e2\u10e0\u10d0\u10d3\u10d8\u10ea\u10d8\u10d0",
        "\u10e1\u10d5\u10d0\u10dc\u10d4\u10d7\u10d8 \u10e9\u10d4\u10db\u10d8 \u10e1\u10d0\u10ee\u10da\u10d8\u10d0",
        "\u10d9\u10d0\u10d5\u10d9\u10d0\u10e1\u10d8\u10d0 \u10e9\u10d4\u10db\u10d8 \u10e1\u10d0\u10db\u10e8\u10dd\u10d1\u10da\u10dd\u10d0",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10d4\u10dc\u10d0 \u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10e3\u10e0\u10d8 \u10d4\u10dc\u10d0\u10d0",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10d4\u10dc\u10d0 \u10e1\u10d0\u10e4\u10e0\u10d7\u10ee\u10d4\u10e8\u10d8\u10d0",
        "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10e3\u10e0\u10d8 \u10d4\u10dc\u10d4\u10d1\u10d8\u10e1 \u10dd\u10ef\u10d0\u10ee\u10d8",
        "\u10d3\u10d0", "\u10d0\u10e0", "\u10d0\u10dc", "\u10db\u10d0\u10d2\u10e0\u10d0\u10db",
        "\u10e0\u10dd\u10db", "\u10d7\u10e3", "\u10d7\u10e3\u10db\u10ea\u10d0",
        "\u10d0\u10db\u10d8\u10e2\u10dd\u10db", "\u10d0\u10e1\u10d4", "\u10db\u10d4", "\u10e8\u10d4\u10dc",
        "\u10d8\u10e1", "\u10e9\u10d5\u10d4\u10dc", "\u10d7\u10e5\u10d5\u10d4\u10dc",
        "\u10d8\u10e1\u10d8\u10dc\u10d8", "\u10e9\u10d4\u10db\u10d8", "\u10e8\u10d4\u10dc\u10d8",
        "\u10e9\u10d5\u10d4\u10dc\u10d8", "\u10db\u10d0\u10d7\u10d8", "\u10d5\u10d0\u10e0",
        "\u10ee\u10d0\u10e0", "\u10d0\u10e0\u10d8\u10e1", "\u10d5\u10d0\u10e0\u10d7",
        "\u10d5\u10da\u10d0\u10de\u10d0\u10e0\u10d0\u10d9\u10dd\u10d1", "\u10d5\u10d8\u10ea\u10d8",
        "\u10d5\u10e4\u10d8\u10e5\u10e0\u10dd\u10d1", "\u10d5\u10db\u10e3\u10e8\u10d0\u10dd\u10d1",
        "\u10d5\u10e1\u10d5\u10d0\u10db", "\u10d5\u10ed\u10d0\u10db", "\u10d5\u10ee\u10d4\u10d3\u10d0\u10d5",
        "\u10d5\u10d8\u10e1\u10db\u10d4\u10dc", "\u10d5\u10d0\u10db\u10d1\u10dd\u10d1",
        "\u10d5\u10d4\u10eb\u10d4\u10d1", "\u10d5\u10e1\u10ec\u10d0\u10d5\u10da\u10dd\u10d1",
        "\u10d5\u10db\u10e6\u10d4\u10e0\u10d8", "\u10d5\u10ea\u10d4\u10d9\u10d5\u10d0\u10d5",
        "\u10d5\u10d0\u10d9\u10d4\u10d7\u10d4\u10d1", "\u10d5\u10e7\u10d5\u10d0\u10e0\u10dd\u10d1",
        "\u10d5\u10d1\u10e0\u10e3\u10dc\u10d3\u10d4\u10d1\u10d8",
        "\u10d5\u10d4\u10ee\u10db\u10d0\u10e0\u10d4\u10d1\u10d8", "\u10d3\u10d4\u10d3\u10d0",
        "\u10db\u10d0\u10db\u10d0", "\u10eb\u10db\u10d0", "\u10e1\u10d8\u10eb\u10d4",
        "\u10d1\u10d4\u10d1\u10d8\u10d0", "\u10d1\u10d0\u10d1\u10e3\u10d0", "\u10e8\u10d5\u10d8\u10da\u10d8",
        "\u10dd\u10ef\u10d0\u10ee\u10d8", "\u10ea\u10dd\u10da\u10d8", "\u10e5\u10db\u10d0\u10e0\u10d8",
        "\u10d9\u10d0\u10ea\u10d8", "\u10e5\u10d0\u10da\u10d8", "\u10d1\u10d0\u10d5\u10e8\u10d5\u10d8",
        "\u10db\u10d4\u10d2\u10dd\u10d1\u10d0\u10e0\u10d8",
        "\u10d0\u10ee\u10d0\u10da\u10d2\u10d0\u10d6\u10e0\u10d3\u10d0", "\u10db\u10dd\u10ee\u10e3\u10ea\u10d8",
        "\u10dc\u10d0\u10d7\u10d4\u10e1\u10d0\u10d5\u10d8", "\u10db\u10d4\u10d6\u10dd\u10d1\u10d4\u10da\u10d8",
        "\u10d7\u10d0\u10d5\u10d8", "\u10d7\u10d5\u10d0\u10da\u10d8", "\u10ee\u10d4\u10da\u10d8",
        "\u10e4\u10d4\u10ee\u10d8", "\u10e7\u10e3\u10e0\u10d8", "\u10ea\u10ee\u10d5\u10d8\u10e0\u10d8",
        "\u10de\u10d8\u10e0\u10d8", "\u10d4\u10dc\u10d0", "\u10d2\u10e3\u10da\u10d8",
        "\u10d6\u10e3\u10e0\u10d2\u10d8", "\u10d9\u10d1\u10d8\u10da\u10d8", "\u10e1\u10d0\u10ee\u10d4",
        "\u10d9\u10d8\u10e1\u10d4\u10e0\u10d8", "\u10db\u10d7\u10d0",
        "\u10db\u10e7\u10d8\u10dc\u10d5\u10d0\u10e0\u10d8", "\u10e5\u10d5\u10d0\u10d1\u10e3\u10da\u10d8",
        "\u10ee\u10d4\u10dd\u10d1\u10d0", "\u10db\u10d3\u10d8\u10dc\u10d0\u10e0\u10d4", "\u10e2\u10d1\u10d0",
        "\u10e2\u10e7\u10d4", "\u10d5\u10d4\u10da\u10d8", "\u10ea\u10d0", "\u10db\u10d6\u10d4",
        "\u10db\u10d7\u10d5\u10d0\u10e0\u10d4", "\u10d5\u10d0\u10e0\u10e1\u10d9\u10d5\u10da\u10d0\u10d5\u10d8",
        "\u10e6\u10e0\u10e3\u10d1\u10d4\u10da\u10d8", "\u10d7\u10dd\u10d5\u10da\u10d8",
        "\u10e7\u10d8\u10dc\u10e3\u10da\u10d8", "\u10e5\u10d0\u10e0\u10d8", "\u10ec\u10e7\u10d0\u10da\u10d8",
        "\u10db\u10d8\u10ec\u10d0", "\u10ee\u10d4", "\u10e5\u10d5\u10d0", "\u10d9\u10da\u10d3\u10d4",
        "\u10d1\u10d8\u10da\u10d8\u10d9\u10d8", "\u10d1\u10d0\u10e0\u10d8",
        "\u10d2\u10d0\u10d3\u10d0\u10e1\u10d0\u10e1\u10d5\u10da\u10d4\u10da\u10d8",
        "\u10e9\u10d0\u10dc\u10e9\u10e5\u10d4\u10e0\u10d8", "\u10d0\u10db\u10d8\u10dc\u10d3\u10d8",
        "\u10d6\u10d0\u10db\u10d7\u10d0\u10e0\u10d8", "\u10d2\u10d0\u10d6\u10d0\u10e4\u10ee\u10e3\u10da\u10d8",
        "\u10d6\u10d0\u10e4\u10ee\u10e3\u10da\u10d8", "\u10e8\u10d4\u10db\u10dd\u10d3\u10d2\u10dd\u10db\u10d0",
        "\u10e6\u10d0\u10db\u10d4", "\u10d3\u10d8\u10da\u10d0", "\u10e1\u10d0\u10e6\u10d0\u10db\u10dd",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10db\u10d0\u10e0\u10d8\u10da\u10d8",
        "\u10d9\u10e3\u10d1\u10d3\u10d0\u10e0\u10d8", "\u10e9\u10d5\u10d8\u10e8\u10e2\u10d0\u10e0\u10d8",
        "\u10ed\u10d0\u10e0\u10ee\u10d0\u10da\u10d8", "\u10e6\u10d5\u10d8\u10dc\u10dd",
        "\u10de\u10e3\u10e0\u10d8", "\u10e7\u10d5\u10d4\u10da\u10d8", "\u10ee\u10dd\u10e0\u10ea\u10d8",
        "\u10d9\u10d0\u10e0\u10e2\u10dd\u10e4\u10d8\u10da\u10d8", "\u10e1\u10d8\u10db\u10d8\u10dc\u10d3\u10d8",
        "\u10ee\u10d0\u10ee\u10d5\u10d8", "\u10dc\u10d8\u10d5\u10e0\u10d8",
        "\u10ec\u10d8\u10ec\u10d0\u10d9\u10d0", "\u10d9\u10d0\u10db\u10d0", "\u10d9\u10d8\u10dc\u10eb\u10d0",
        "\u10e4\u10d4\u10dc\u10e3\u10d2\u10e0\u10d4\u10d9\u10d8", "\u10e9\u10d0\u10d8",
        "\u10e7\u10d0\u10d5\u10d0", "\u10d1\u10dd\u10e1\u10e2\u10dc\u10d4\u10e3\u10da\u10d8",
        "\u10ee\u10d8\u10da\u10d8", "\u10d9\u10d5\u10d4\u10e0\u10ea\u10ee\u10d8",
        "\u10d5\u10d0\u10e8\u10da\u10d8", "\u10dc\u10d8\u10d2\u10d5\u10d6\u10d8",
        "\u10ee\u10d0\u10ed\u10d0\u10de\u10e3\u10e0\u10d8", "\u10ee\u10d8\u10dc\u10d9\u10d0\u10da\u10d8",
        "\u10d1\u10d0\u10e0\u10d0\u10e5\u10d0", "\u10d4\u10d9\u10da\u10d4\u10e1\u10d8\u10d0",
        "\u10da\u10dd\u10ea\u10d5\u10d0", "\u10e1\u10d0\u10da\u10d0\u10db", "\u10e1\u10e3\u10e4\u10e0\u10d0",
        "\u10e2\u10d0\u10db\u10d0\u10d3\u10d0", "\u10d2\u10d0\u10e3\u10db\u10d0\u10e0\u10ef\u10dd\u10e1",
        "\u10e1\u10d8\u10db\u10e6\u10d4\u10e0\u10d0", "\u10ea\u10d4\u10d9\u10d5\u10d0",
        "\u10db\u10e3\u10e1\u10d8\u10d9\u10d0", "\u10ee\u10d4\u10da\u10dd\u10d5\u10dc\u10d4\u10d1\u10d0",
        "\u10da\u10d8\u10e2\u10d4\u10e0\u10d0\u10e2\u10e3\u10e0\u10d0",
        "\u10d8\u10e1\u10e2\u10dd\u10e0\u10d8\u10d0", "\u10d9\u10e3\u10da\u10e2\u10e3\u10e0\u10d0",
        "\u10e2\u10e0\u10d0\u10d3\u10d8\u10ea\u10d8\u10d0",
        "\u10e4\u10d4\u10e1\u10e2\u10d8\u10d5\u10d0\u10da\u10d8",
        "\u10d1\u10d0\u10e0\u10d1\u10d0\u10e0\u10dd\u10d1\u10d0",
        "\u10da\u10d8\u10db\u10da\u10d8\u10d0\u10e0\u10dd\u10d1\u10d0",
        "\u10d9\u10d5\u10d8\u10e0\u10d8\u10d9\u10dd\u10d1\u10d0", "\u10d9\u10d0\u10e0\u10d2\u10d8",
        "\u10ea\u10e3\u10d3\u10d8", "\u10d3\u10d8\u10d3\u10d8", "\u10de\u10d0\u10e2\u10d0\u10e0\u10d0",
        "\u10d0\u10ee\u10d0\u10da\u10d8", "\u10eb\u10d5\u10d4\u10da\u10d8",
        "\u10da\u10d0\u10db\u10d0\u10d6\u10d8", "\u10eb\u10da\u10d8\u10d4\u10e0\u10d8",
        "\u10e1\u10e3\u10e1\u10e2\u10d8", "\u10e1\u10d8\u10db\u10d0\u10e6\u10da\u10d4",
        "\u10db\u10d0\u10e6\u10d0\u10da\u10d8", "\u10d3\u10d0\u10d1\u10d0\u10da\u10d8",
        "\u10ea\u10d8\u10d5\u10d8", "\u10ea\u10ee\u10d4\u10da\u10d8",
        "\u10d1\u10d4\u10d3\u10dc\u10d8\u10d4\u10e0\u10d8", "\u10e1\u10d4\u10d5\u10d3\u10d8\u10d0\u10dc\u10d8",
        "\u10d0\u10d3\u10d5\u10d8\u10da\u10d8", "\u10e0\u10d7\u10e3\u10da\u10d8",
        "\u10e1\u10ec\u10e0\u10d0\u10e4\u10d8", "\u10dc\u10d4\u10da\u10d8",
        "\u10d2\u10e0\u10eb\u10d4\u10da\u10d8", "\u10db\u10dd\u10d9\u10da\u10d4", "\u10e8\u10d0\u10d5\u10d8",
        "\u10d7\u10d4\u10d7\u10e0\u10d8", "\u10ec\u10d8\u10d7\u10d4\u10da\u10d8",
        "\u10db\u10ec\u10d5\u10d0\u10dc\u10d4", "\u10da\u10e3\u10e0\u10ef\u10d8",
        "\u10e7\u10d5\u10d8\u10d7\u10d4\u10da\u10d8", "\u10e1\u10d0\u10ee\u10d4\u10da\u10d8",
        "\u10d3\u10e0\u10dd", "\u10d0\u10d3\u10d2\u10d8\u10da\u10d8",
        "\u10ea\u10ee\u10dd\u10d5\u10e0\u10d4\u10d1\u10d0", "\u10e4\u10e3\u10da\u10d8",
        "\u10db\u10e3\u10e8\u10d0\u10dd\u10d1\u10d0", "\u10d2\u10d0\u10dc\u10d0\u10d7\u10da\u10d4\u10d1\u10d0",
        "\u10ef\u10d0\u10dc\u10db\u10e0\u10d7\u10d4\u10da\u10dd\u10d1\u10d0",
        "\u10e1\u10d8\u10e7\u10d5\u10d0\u10e0\u10e3\u10da\u10d8", "\u10e1\u10d0\u10ee\u10da\u10d8",
        "\u10e5\u10e3\u10e9\u10d0", "\u10d1\u10d0\u10e6\u10d8", "\u10e1\u10d9\u10dd\u10da\u10d0",
        "\u10e3\u10dc\u10d8\u10d5\u10d4\u10e0\u10e1\u10d8\u10e2\u10d4\u10e2\u10d8",
        "\u10e1\u10d0\u10d0\u10d5\u10d0\u10d3\u10db\u10e7\u10dd\u10e4\u10dd",
        "\u10d1\u10d8\u10d1\u10da\u10d8\u10dd\u10d7\u10d4\u10d9\u10d0",
        "\u10db\u10e3\u10d6\u10d4\u10e3\u10db\u10d8", "\u10e1\u10d0\u10e1\u10e2\u10e3\u10db\u10e0\u10dd",
        "\u10e2\u10d4\u10da\u10d4\u10e4\u10dd\u10dc\u10d8",
        "\u10d8\u10dc\u10e2\u10d4\u10e0\u10dc\u10d4\u10e2\u10d8",
        "\u10d9\u10dd\u10db\u10de\u10d8\u10e3\u10e2\u10d4\u10e0\u10d8", "\u10d1\u10d0\u10dc\u10d9\u10d8",
        "\u10db\u10d0\u10e6\u10d0\u10d6\u10d8\u10d0", "\u10d1\u10d0\u10d6\u10d0\u10e0\u10d8",
        "\u10e5\u10d5\u10d4\u10e7\u10d0\u10dc\u10d0", "\u10ee\u10d0\u10da\u10ee\u10d8", "\u10d4\u10e0\u10d8",
        "\u10e1\u10d0\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10dd",
        "\u10d7\u10d1\u10d8\u10da\u10d8\u10e1\u10d8", "\u10e5\u10e3\u10d7\u10d0\u10d8\u10e1\u10d8",
        "\u10d6\u10e3\u10d2\u10d3\u10d8\u10d3\u10d8", "\u10d0\u10db\u10d1\u10d0\u10d5\u10d8",
        "\u10d9\u10dd\u10db\u10de\u10d0\u10dc\u10d8\u10d0", "\u10e1\u10d8\u10d0\u10ee\u10da\u10d4",
        "\u10db\u10dd\u10db\u10d0\u10d5\u10d0\u10da\u10d8", "\u10db\u10dd\u10d5\u10da\u10d4\u10dc\u10d0",
        "\u10d2\u10d0\u10dc\u10d5\u10d8\u10d7\u10d0\u10e0\u10d4\u10d1\u10d0",
        "\u10e2\u10e3\u10e0\u10d8\u10d6\u10db\u10d8", "\u10e2\u10e3\u10e0\u10d8",
        "\u10e2\u10e3\u10e0\u10d8\u10e1\u10e2\u10d8", "\u10e1\u10e2\u10e3\u10db\u10d0\u10e0\u10d8",
        "\u10da\u10d0\u10e8\u10e5\u10e0\u10dd\u10d1\u10d0",
        "\u10e1\u10d0\u10d7\u10ee\u10d8\u10da\u10d0\u10db\u10e3\u10e0\u10dd",
        "\u10d7\u10ee\u10d8\u10da\u10d0\u10db\u10e3\u10e0\u10d8", "\u10d2\u10d6\u10d0",
        "\u10f0\u10d4\u10da\u10d8\u10d9\u10dd\u10de\u10e2\u10d4\u10e0\u10d8",
        "\u10e4\u10dd\u10e2\u10dd\u10d2\u10e0\u10d0\u10e4\u10d8\u10d0",
        "\u10e1\u10d0\u10dc\u10d0\u10ee\u10d0\u10dd\u10d1\u10d0", "\u10ee\u10d4\u10d3\u10d8",
        "\u10d1\u10e3\u10dc\u10d4\u10d1\u10d0", "\u10d4\u10d9\u10dd\u10e2\u10e3\u10e0\u10d8\u10d6\u10db\u10d8",
        "\u10e1\u10d0\u10db\u10d0\u10e0\u10e8\u10e0\u10e3\u10e2\u10dd", "\u10d5\u10d8\u10dc",
        "\u10e1\u10d0\u10d3", "\u10e1\u10d3", "\u10e0\u10dd\u10d3\u10d8\u10e1",
        "\u10e0\u10d0\u10e2\u10dd\u10db", "\u10e0\u10dd\u10d2\u10dd\u10e0",
        "\u10e0\u10d0\u10db\u10d3\u10d4\u10dc\u10d8", "\u10e0\u10dd\u10db\u10d4\u10da\u10d8", "\u10e0\u10d0",
        "\u10d0\u10ee\u10da\u10d0", "\u10db\u10d0\u10e8\u10d8\u10dc", "\u10e3\u10d9\u10d5\u10d4",
        "\u10ef\u10d4\u10e0", "\u10d9\u10d8\u10d3\u10d4\u10d5", "\u10d0\u10e1\u10d4\u10d5\u10d4",
        "\u10db\u10ee\u10dd\u10da\u10dd\u10d3", "\u10e7\u10dd\u10d5\u10d4\u10da\u10d7\u10d5\u10d8\u10e1",
        "\u10eb\u10d0\u10da\u10d8\u10d0\u10dc", "\u10d1\u10d4\u10d5\u10e0\u10d8", "\u10ea\u10dd\u10e2\u10d0",
        "\u10d2\u10d0\u10db\u10d0\u10e0\u10ef\u10dd\u10d1\u10d0", "\u10db\u10d0\u10d3\u10da\u10dd\u10d1\u10d0",
        "\u10d1\u10dd\u10d3\u10d8\u10e8\u10d8", "\u10dc\u10d0\u10ee\u10d5\u10d0\u10db\u10d3\u10d8\u10e1",
        "\u10d3\u10d8\u10da\u10d0 \u10db\u10e8\u10d5\u10d8\u10d3\u10dd\u10d1\u10d8\u10e1\u10d0",
        "\u10e1\u10d0\u10e6\u10d0\u10db\u10dd \u10db\u10e8\u10d5\u10d8\u10d3\u10dd\u10d1\u10d8\u10e1\u10d0",
        "\u10e6\u10d0\u10db\u10d4 \u10db\u10e8\u10d5\u10d8\u10d3\u10dd\u10d1\u10d8\u10e1\u10d0", "\u10d9\u10d8",
        "\u10d3\u10d8\u10d0\u10ee", "\u10d0\u10e0\u10d0", "\u10d9\u10d0\u10e0\u10d2\u10d8\u10d0",
        "\u10d2\u10db\u10d0\u10d3\u10da\u10dd\u10d1\u10d7", "\u10e7\u10dd\u10e9\u10d0\u10e6",
        "\u10ef\u10d0\u10dc\u10db\u10e0\u10d7\u10d4\u10da\u10d0\u10d3",
        "\u10ef\u10d0\u10dc\u10e1\u10d0\u10e6\u10d8", "\u10db\u10e8\u10d5\u10d8\u10d3\u10dd\u10d1\u10d0",
        "\u10e1\u10d8\u10ee\u10d0\u10e0\u10e3\u10da\u10d8",
        "\u10d5\u10d0\u10ee\u10e2\u10d0\u10dc\u10d2 \u10d2\u10dd\u10e0\u10d2\u10d0\u10e1\u10d0\u10da\u10d8",
        "\u10dc\u10d8\u10dc\u10dd",
        "\u10d8\u10d5\u10d0\u10dc\u10d4 \u10ef\u10d0\u10d5\u10d0\u10ee\u10d8\u10e8\u10d5\u10d8\u10da\u10d8",
        "\u10f0\u10d0\u10dc\u10d8",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10d4\u10dc\u10d8\u10e1 \u10e1\u10ec\u10d0\u10d5\u10da\u10d4\u10d1\u10d0",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10da\u10d4\u10e5\u10e1\u10d8\u10d9\u10dd\u10dc\u10d8",
        "\u10e1\u10d5\u10d0\u10dc\u10e3\u10e0\u10d8 \u10d2\u10e0\u10d0\u10db\u10d0\u10e2\u10d8\u10d9\u10d0",
        "\u10e1\u10d5\u10d0\u10dc\u10dd\u10da\u10dd\u10d2\u10d8\u10d0",
        "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10dd\u10da\u10dd\u10d2\u10d8\u10d0",
        "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10e3\u10e0\u10d8 \u10d4\u10dc\u10d4\u10d1\u10d8",
        "\u10e1\u10d0\u10e4\u10e0\u10d7\u10ee\u10d4\u10e8\u10d8 \u10db\u10e7\u10dd\u10e4\u10d8",
        "\u10e1\u10d0\u10ee\u10d4\u10da\u10db\u10ec\u10d8\u10e4\u10dd \u10d4\u10dc\u10d0",
        "\u10e1\u10d0\u10db\u10e8\u10dd\u10d1\u10da\u10dd", "\u10e5\u10d0\u10e0\u10d7\u10e3\u10da\u10d8",
        "\u10e5\u10d0\u10e0\u10d7\u10d5\u10d4\u10da\u10d8", "\u10d9\u10d0\u10d5\u10d9\u10d0\u10e1\u10d8\u10d0",
        "\u10e1\u10d0\u10db\u10ee\u10e0\u10d4\u10d7 \u10d9\u10d0\u10d5\u10d9\u10d0\u10e1\u10d8\u10d0",
        "\u10d4\u10d5\u10e0\u10dd\u10de\u10d0", "\u10dd\u10da\u10d8\u10db\u10de\u10d8\u10d0\u10d3\u10d0",
        "\u10e1\u10de\u10dd\u10e0\u10e2\u10d8", "\u10e4\u10d4\u10ee\u10d1\u10e3\u10e0\u10d7\u10d8",
        "\u10d0\u10da\u10de\u10d8\u10dc\u10d8\u10d6\u10db\u10d8",
        "\u10db\u10d7\u10d0\u10db\u10e1\u10d5\u10da\u10d4\u10da\u10d8",
        "\u10d4\u10e5\u10e1\u10de\u10d4\u10d3\u10d8\u10ea\u10d8\u10d0",
        "\u10d4\u10d9\u10dd\u10da\u10dd\u10d2\u10d8\u10d0",
        "\u10d1\u10e3\u10dc\u10d4\u10d1\u10d8\u10e1 \u10d3\u10d0\u10ea\u10d5\u10d0",
        "\u10dc\u10d0\u10d9\u10e0\u10eb\u10d0\u10da\u10d8", "\u10de\u10d0\u10e0\u10d9\u10d8",
        "\u10db\u10e1\u10dd\u10e4\u10da\u10d8\u10dd \u10db\u10d4\u10db\u10d9\u10d5\u10d8\u10d3\u10e0\u10d4\u10dd\u10d1\u10d0"
    )
    
    // === Instance State ===
    
    /**
     * Current word buffer containing Mkhedruli characters.
     * This is the core state that tracks what user has typed.
     */
    private var wordBuffer: String = ""
    
    /**
     * Insertion history for handling backtracking.
     * Each entry stores (bufferBeforeInsertion, insertedString).
     * Used to determine how many characters to delete when deleting backward.
     */
    private val insertionHistory: MutableList<Pair<String, String>> = mutableListOf()
    
    // === Corpus Index (Lazy) ===
    
    /**
     * Pre-indexed corpus for fast prefix matching.
     * Built lazily on first access.
     */
    private val corpusIndex: Map<String, List<String>> by lazy {
        // Runs only on the first read of corpusIndex, which happens inside candidates once the
        // buffer is non-empty. Kotlin's default lazy delegate is synchronized, so the index is
        // built only once even if the first reads overlap. After that the same map is reused for
        // every call.
        buildCorpusIndex()
    }
    
    /**
     * Builds a map from one- and two-codepoint prefixes to the words of topWords that begin with
     * them. A word with at least two codepoints is filed twice, under its first codepoint and
     * under its first two. For a word made of codepoints A, B, C, the entries are "A" -> [...,
     * word] and "AB" -> [..., word]. A word repeated in topWords is repeated in its lists;
     * candidates drops those repeats with distinct.
     */
    private fun buildCorpusIndex(): Map<String, List<String>> {
        // The lists must be mutable while they are filled. The function returns the same objects
        // typed as a read-only Map of List.
        val index = mutableMapOf<String, MutableList<String>>()
        // Words are visited in topWords order and appended, so each list keeps that order.
        // candidates keeps list order and takes the first few, so position in topWords decides
        // which suggestions appear first.
        topWords.forEach { word ->
            // Get first 1 and 2 codepoints
            val codePoints = word.codePoints().toArray()
            // An empty word has no codepoints and is filed under no key. Without this check,
            // codePoints[0] would throw.
            if (codePoints.isNotEmpty()) {
                // Character.toChars turns a codepoint back into one or two UTF-16 chars. Keys
                // built this way therefore match text made of characters outside the Basic
                // Multilingual Plane too. candidates builds its lookup keys the same way, so both
                // sides produce equal strings for equal prefixes.
                val key1 = String(Character.toChars(codePoints[0]))
                // getOrPut creates the list the first time a key is seen and appends to it on
                // later words with the same first codepoint.
                index.getOrPut(key1) { mutableListOf() }.add(word)
            }
            // A word of one codepoint gets only the single-codepoint key. It can still be
            // suggested through that key.
            if (codePoints.size >= 2) {
                // The two-codepoint key is the concatenation of both codepoints in order, built
                // exactly as candidates builds key2.
                val key2 = String(Character.toChars(codePoints[0])) + 
                           String(Character.toChars(codePoints[1]))
                // The same word now sits in two lists. A one-codepoint buffer finds it through
                // key1 and a longer buffer through key2.
                index.getOrPut(key2) { mutableListOf() }.add(word)
            }
        }
        // Each key maps to a non-empty list, because a list is created only when a word is added
        // to it.
        return index
    }
    
    // === Public API ===
    
    /**
     * Check if the word buffer is empty.
     */
    fun isEmpty(): Boolean = wordBuffer.isEmpty()
    
    /**
     * Get the current word buffer content (Mkhedruli).
     */
    fun getCurrentBuffer(): String = wordBuffer
    
    /**
     * Process a keystroke and return the action to apply.
     * 
     * @param character The character pressed (lowercase Latin or special like \n)
     * @return SvanAction describing how to update the text field
     */
    fun processKeystroke(character: Char): SvanAction {
        // Keys fall into three groups: word boundaries, keys present in qwertyToSvan, and
        // everything else. Only the middle group touches the buffer without clearing it.
        when (character) {
            '\n', '\r', ' ' -> {
                // Word boundary - commit buffer and reset history
                wordBuffer = ""
                // The history is cleared together with the buffer to keep them in step. After a
                // boundary, deleteBackward sees an empty buffer and passes a plain one-character
                // deletion through. It does not try to undo letters of the finished word.
                insertionHistory.clear()
                // The boundary key is inserted as typed, with nothing deleted. The finished word
                // stays in the field exactly as it was built.
                return SvanAction(deleteCount = 0, insertText = character.toString())
            }
            else -> {
                // The lookup is case-sensitive, and the keys are exactly the 26 lowercase letters
                // a to z. Uppercase letters, digits and punctuation therefore take the
                // pass-through branch below.
                val svanChar = qwertyToSvan[character]
                if (svanChar != null) {
                    // The entry is recorded before the buffer grows, so its first element is
                    // exactly the buffer to restore when this insertion is undone. Example: with
                    // buffer "X" and a mapped value "Y", this adds ("X", "Y") and the buffer
                    // becomes "XY".
                    insertionHistory.add(wordBuffer to svanChar)
                    // After this line, the buffer always equals the last history entry's first
                    // element plus its second. deleteBackward relies on that.
                    wordBuffer += svanChar
                    return SvanAction(deleteCount = 0, insertText = svanChar)
                } else {
                    // Not a Svan key, reset buffer and pass through
                    wordBuffer = ""
                    // Any unmapped key ends the current word just like a space does. candidates
                    // returns nothing until the next mapped key starts a new word.
                    insertionHistory.clear()
                    // The key is inserted unchanged and nothing is deleted. Text typed this way is
                    // never removed as a group by deleteBackward.
                    return SvanAction(deleteCount = 0, insertText = character.toString())
                }
            }
        }
    }
    
    /**
     * Handle backspace operation.
     * Removes one Svan character and updates history.
     * 
     * @return SvanAction describing deletion
     */
    fun deleteBackward(): SvanAction {
        // An empty buffer means the engine has nothing of its own to undo. The request becomes a
        // plain one-character deletion for the text field, such as a space or text typed before
        // the current word. Engine state stays empty.
        if (wordBuffer.isEmpty()) {
            // The engine does not rebuild an earlier word from the field. Repeated backspaces
            // after a boundary keep passing single deletions through.
            return SvanAction(deleteCount = 1, insertText = "")
        }
        
        // removeLastOrNull returns null instead of throwing when the history is empty. This
        // removes the entry, so each insertion is undone at most once.
        val lastInsertion = insertionHistory.removeLastOrNull()
        if (lastInsertion != null) {
            // The buffer is restored from the saved copy rather than trimmed. It then equals what
            // it was before that keystroke, whatever the length of the inserted string.
            wordBuffer = lastInsertion.first
            // The delete count is the UTF-16 length of the inserted string, so the field loses
            // exactly what that keystroke added. Example: if the history ends with ("XY", "Z"),
            // the buffer returns to "XY" and the action deletes 1.
            val deleteCount = lastInsertion.second.length
            // Nothing is inserted. When the buffer becomes empty, the history is empty too, and
            // the next backspace goes to the empty-buffer branch.
            return SvanAction(deleteCount = deleteCount, insertText = "")
        }
        
        // Fallback: delete one character
        if (wordBuffer.isNotEmpty()) {
            // Without a history entry, one UTF-16 unit is dropped from the buffer. The action
            // below removes one character from the field, keeping the two in step.
            wordBuffer = wordBuffer.dropLast(1)
        }
        // The delete count here is 1 whether or not the buffer changed.
        return SvanAction(deleteCount = 1, insertText = "")
    }
    
    /**
     * Reset the engine state.
     */
    fun reset() {
        // This has the same effect on state as a word boundary, but returns no SvanAction, so the
        // text field is not touched.
        wordBuffer = ""
        // Clearing the history as well keeps deleteBackward from restoring a buffer saved before
        // the reset.
        insertionHistory.clear()
    }
    
    /**
     * Get word completion candidates for the current buffer.
     * Uses the prefix index built from the word list.
     * 
     * @param limit Maximum number of suggestions to return (default 3)
     * @return List of matching words in Mkhedruli script
     */
    fun candidates(limit: Int = 3): List<String> {
        // An empty buffer gives no suggestions. This early return also keeps codePoints[0] below
        // from failing on an empty array.
        if (wordBuffer.isEmpty()) return emptyList()
        
        // Get first 1-2 Mkhedruli codepoints for lookup
        val codePoints = wordBuffer.codePoints().toArray()
        // The keys are built exactly as buildCorpusIndex builds them, so equal leading codepoints
        // give an equal map key.
        val key1 = String(Character.toChars(codePoints[0]))
        // key2 is null for a one-codepoint buffer, which makes the two-codepoint lookup below
        // yield an empty list.
        val key2 = if (codePoints.size >= 2) {
            // Example: a buffer of codepoints X, Y, Z gives key1 "X" and key2 "XY". Only words
            // filed under "XY" are checked first.
            key1 + String(Character.toChars(codePoints[1]))
        } else null
        
        // Try 2-char key first (more specific), then 1-char
        var matches = key2?.let { corpusIndex[it] }
            ?.filter { it.startsWith(wordBuffer) && it != wordBuffer }
            ?: emptyList()
        
        // This runs when the key2 lookup found nothing, which includes every one-codepoint buffer.
        // Example: a buffer of a single codepoint X gives key2 = null, so matches starts empty.
        // This lookup then returns the words filed under X, other than X itself.
        if (matches.isEmpty()) {
            // The same filter applies as above. A word must start with the whole buffer, not only
            // its key, and a word equal to the buffer is left out because it would complete
            // nothing.
            matches = corpusIndex[key1]
                ?.filter { it.startsWith(wordBuffer) && it != wordBuffer }
                ?: emptyList()
        }
        
        // distinct removes repeats from duplicated topWords entries, keeping the first occurrence.
        // take returns at most limit words in topWords order, an empty list for a limit of 0, and
        // throws IllegalArgumentException for a negative limit. Entries containing spaces can be
        // offered, because only their beginning has to match the buffer.
        return matches.distinct().take(limit)
    }
    
    /**
     * Transform a single Latin character to Mkhedruli (without buffering).
     * 
     * @param character Lowercase Latin character
     * @return Mkhedruli equivalent or null if no mapping exists
     */
    fun svanCharacterFor(character: Char): String? {
        // This reads the same map as processKeystroke but changes neither wordBuffer nor
        // insertionHistory. It therefore has no effect on backspace handling or on candidates.
        return qwertyToSvan[character]
    }

    /**
     * Edit to apply to the text field: delete [deleteCount] characters before the cursor,
     * then insert [insertText].
     */
    data class SvanAction(val deleteCount: Int, val insertText: String) {
        /**
         * Being a data class, SvanAction compares by value, so a returned action can be checked
         * with == against noOp or any other action.
         */
        companion object {
            /**
             * noOp deletes nothing and inserts nothing, so applying it leaves the field unchanged.
             * It equals any SvanAction(0, "").
             */
            val noOp = SvanAction(0, "")
        }
    }
}
