/*
 * Turns single keystrokes into Devanagari text edits using fixed shifted and unshifted key maps,
 * and suggests word completions from a fixed word list. processKeystroke appends each mapped
 * string to wordBuffer and logs a (buffer-before, inserted) pair in insertionHistory.
 * deleteBackward pops that log to undo one keystroke and turns the change into a grapheme-cluster
 * delete and re-insert. candidates matches wordBuffer against a prefix index that is built lazily
 * from topWords. wordBuffer and insertionHistory change together: space, Enter, any unmapped key
 * or reset() clears both, so backspace never undoes across a word boundary.
 */
package wtf.simpl.keys.core

import java.text.BreakIterator

/**
 * Inscript keyboard layout engine for Hindi (Devanagari).
 *
 * Maps QWERTY keystrokes to Devanagari Unicode characters using the
 * standard Inscript layout.
 *
 * - Grapheme-cluster-aware backspace: one press = one visual unit deleted.
 * - Word-boundary resets: space/Enter clears buffer and insertion history.
 * - Non-Hindi keys pass through unchanged.
 * - Word completion candidates from a built-in list of common words.
 */
class HindiInputEngine {

    /**
     * Edit instruction for the caller: remove deleteCount units before the cursor, then insert
     * insertText. processKeystroke always sets deleteCount to 0. deleteBackward sets it from a
     * grapheme-cluster difference, or to 1 when it has no tracked word.
     */
    data class HindiAction(
        val deleteCount: Int,
        val insertText: String
    ) {
        companion object {
            /**
             * Shared value meaning nothing to delete and nothing to insert.
             */
            val noOp = HindiAction(0, "")
        }
    }

    /**
     * Word buffer for the current in-progress Hindi sequence.
     * Used internally for backspace logic and completion candidates.
     */
    private var wordBuffer: String = ""

    /**
     * Records, for each keystroke, the buffer before the insertion and the
     * inserted text, so backspace can restore the previous buffer.
     */
    private val insertionHistory = mutableListOf<Pair<String, String>>()

    /**
     * Standard Inscript unshifted map.
     */
    private val unshiftedMap: Map<Char, String> = mapOf(
        'q' to 'ौ'.toString(), 'w' to 'ै'.toString(), 'e' to 'ा'.toString(),
        'r' to 'ी'.toString(), 't' to 'ू'.toString(), 'y' to 'ब'.toString(),
        'u' to 'ह'.toString(), 'i' to 'ग'.toString(), 'o' to 'द'.toString(),
        'p' to 'ज'.toString(), '[' to 'ड'.toString(), ']' to '़'.toString(),
        'a' to 'ो'.toString(), 's' to 'े'.toString(), 'd' to '्'.toString(),
        'f' to 'ि'.toString(), 'g' to 'ु'.toString(), 'h' to 'प'.toString(),
        'j' to 'र'.toString(), 'k' to 'क'.toString(), 'l' to 'त'.toString(),
        ';' to 'च'.toString(), '\'' to 'ट'.toString(),
        'x' to 'ं'.toString(), 'c' to 'म'.toString(), 'v' to 'न'.toString(),
        'b' to 'व'.toString(), 'n' to 'ल'.toString(), 'm' to 'स'.toString(),
        '.' to '।'.toString(), '/' to 'य'.toString()
    )

    /**
     * Standard Inscript shifted map.
     */
    private val shiftedMap: Map<Char, String> = mapOf(
        'Q' to 'औ'.toString(), 'W' to 'ऐ'.toString(), 'E' to 'आ'.toString(),
        'R' to 'ई'.toString(), 'T' to 'ऊ'.toString(), 'Y' to 'भ'.toString(),
        'U' to 'ङ'.toString(), 'I' to 'घ'.toString(), 'O' to 'ध'.toString(),
        'P' to 'झ'.toString(), '{' to 'ढ'.toString(), '}' to 'ञ'.toString(),
        'A' to 'ओ'.toString(), 'S' to 'ए'.toString(), 'D' to 'अ'.toString(),
        'F' to 'इ'.toString(), 'G' to 'उ'.toString(), 'H' to 'फ'.toString(),
        'J' to "\u0921\u093C", 'K' to 'ख'.toString(), 'L' to 'थ'.toString(),
        ':' to 'छ'.toString(), '"' to 'ठ'.toString(),
        'X' to 'ः'.toString(), 'C' to 'ण'.toString(), 'V' to 'ळ'.toString(),
        'B' to '\u0943'.toString(), 'N' to 'ष'.toString(), 'M' to 'श'.toString(),
        '>' to '॥'.toString()
    )

    /**
     * Process a keystroke through the Inscript layout.
     */
    fun processKeystroke(char: Char): HindiAction {
        // Only space, newline and carriage return are word separators here; every other key is
        // either mapped to Devanagari or passed through.
        when (char) {
            '\n', '\r', ' ' -> {
                // Buffer and history are cleared together so the history always describes exactly
                // how wordBuffer was built; the next backspace then takes the empty-buffer branch
                // of deleteBackward.
                wordBuffer = ""
                insertionHistory.clear()
                // The separator itself is inserted unchanged and nothing is deleted.
                return HindiAction(0, char.toString())
            }

            else -> {
                // The two maps have no keys in common (lowercase and unshifted punctuation versus
                // uppercase and shifted punctuation), so lookup order does not change the result;
                // hindiCharacterFor uses the same expression.
                val devanagari = shiftedMap[char] ?: unshiftedMap[char]

                if (devanagari != null) {
                    // The snapshot must be taken before appending, because deleteBackward restores
                    // exactly this string. Example: 'k' then 'e' on an empty buffer leaves history
                    // [("", "क"), ("क", "ा")] and buffer "का".
                    insertionHistory.add(wordBuffer to devanagari)
                    wordBuffer += devanagari
                    // Mapped text can be more than one code point (the 'J' entry is a
                    // two-code-point string), so one keystroke may add several chars to the
                    // buffer.
                    return HindiAction(0, devanagari)
                }

                // An unmapped key, such as a digit, 'z' or ',', ends the word; the key is inserted
                // as is and backspace will no longer try to undo across it.
                wordBuffer = ""
                insertionHistory.clear()
                return HindiAction(0, char.toString())
            }
        }
    }

    /**
     * Grapheme-cluster-aware backspace.
     */
    fun deleteBackward(): HindiAction {
        // With no tracked word the engine only asks the caller to delete one unit of existing
        // text, for example after a space or a pass-through key; its own state stays empty.
        if (wordBuffer.isEmpty()) {
            return HindiAction(1, "")
        }

        // Only reached when the buffer has text but no history; drops the last UTF-16 char and
        // asks for one deletion.
        if (insertionHistory.isEmpty()) {
            wordBuffer = wordBuffer.dropLast(1)
            return HindiAction(1, "")
        }

        // Undoes exactly one keystroke by popping the newest entry. The inserted text is ignored,
        // because the snapshot and the two cluster counts are enough to work out the edit.
        val (previousBuffer, _) = insertionHistory.removeAt(insertionHistory.lastIndex)

        val currentClusters = graphemeClusterCount(wordBuffer)
        val previousClusters = graphemeClusterCount(previousBuffer)
        // Positive when the keystroke created new visual units, zero when it only changed the last
        // one. Example: a snapshot of 1 cluster and a current buffer of 2 gives clustersAdded = 1.
        val clustersAdded = currentClusters - previousClusters

        val deleteAmount: Int
        val insertBack: String

        // The keystroke's text formed whole new clusters, so deleting that many clusters restores
        // the screen and the snapshot's clusters need no re-insert.
        if (clustersAdded > 0) {
            deleteAmount = clustersAdded
            insertBack = ""
        } else {
            // The keystroke modified the last cluster: delete it and re-insert its previous form
            deleteAmount = 1
            // Example: the snapshot counts 1 cluster, and the keystroke added a mark that merged
            // into it, so the count is still 1 and clustersAdded is 0. The caller then deletes
            // that one merged cluster and re-inserts the snapshot's last cluster. An empty
            // snapshot has nothing to put back.
            insertBack = if (previousBuffer.isNotEmpty()) {
                lastGraphemeCluster(previousBuffer)
            } else {
                ""
            }
        }

        // The buffer rolls back to the snapshot in both branches, so the next backspace pops the
        // entry before this one.
        wordBuffer = previousBuffer

        // Here deleteAmount counts grapheme clusters, not chars.
        return HindiAction(deleteAmount, insertBack)
    }

    /**
     * Clears word state the same way a separator key does. The key maps and the lazily built index
     * are left as they are.
     */
    fun reset() {
        wordBuffer = ""
        insertionHistory.clear()
    }

    /**
     * Reflects only the word buffer, not the history.
     */
    val isEmpty: Boolean
        get() = wordBuffer.isEmpty()

    val currentBuffer: String
        get() = wordBuffer

    /**
     * Returns word completion candidates for the current buffer, in word list order.
     */
    fun candidates(limit: Int = 3): List<String> {
        // No word means no suggestions; this check also guarantees codePoints[0] exists below.
        if (wordBuffer.isEmpty()) return emptyList()

        // Keys are built from code points, not Chars, so they match the keys made in
        // buildCorpusIndex even for characters outside the BMP.
        val codePoints = wordBuffer.codePoints().toArray()
        // A one-code-point buffer has no two-code-point key; matches then starts empty and the
        // first-code-point bucket is used.
        val firstTwoKey = if (codePoints.size >= 2) {
            String(Character.toChars(codePoints[0])) + String(Character.toChars(codePoints[1]))
        } else {
            null
        }
        val firstKey = String(Character.toChars(codePoints[0]))

        // The bucket narrows the scan. The filter keeps words that extend the buffer and drops the
        // word equal to it, so the exact typed word is never suggested.
        var matches = if (firstTwoKey != null) {
            corpusIndex[firstTwoKey]
                ?.filter { it.startsWith(wordBuffer) && it != wordBuffer }
                .orEmpty()
        } else {
            emptyList()
        }

        // Fallback when the two-code-point bucket is absent or the filter left nothing.
        if (matches.isEmpty()) {
            matches = corpusIndex[firstKey]
                ?.filter { it.startsWith(wordBuffer) && it != wordBuffer }
                .orEmpty()
        }

        // distinct drops repeats should the list contain any; take keeps the earliest words in
        // topWords order. A limit of 0 gives an empty list, and a negative limit makes take throw
        // IllegalArgumentException.
        return matches.distinct().take(limit)
    }

    /**
     * Returns the Devanagari character for a given keystroke, or null if not Hindi.
     */
    fun hindiCharacterFor(char: Char): String? = shiftedMap[char] ?: unshiftedMap[char]

    /**
     * Words indexed by their first code point and by their first two code points.
     */
    private val corpusIndex: Map<String, List<String>> by lazy {
        // Built on first access, which here is the first candidates call with a non-empty buffer,
        // and then reused for the life of the engine. topWords is shared through the companion,
        // but each engine builds its own index.
        buildCorpusIndex()
    }

    private fun buildCorpusIndex(): Map<String, List<String>> {
        // mutableMapOf keeps insertion order, and each bucket is appended in topWords order; this
        // is why candidates returns words in list order.
        val index = mutableMapOf<String, MutableList<String>>()
        for (word in topWords) {
            // Same code-point split as candidates, so lookup keys line up.
            val codePoints = word.codePoints().toArray()

            // Empty strings get no bucket at all.
            if (codePoints.isNotEmpty()) {
                val firstKey = String(Character.toChars(codePoints[0]))
                index.getOrPut(firstKey) { mutableListOf() }.add(word)
            }

            // A word of two or more code points is stored twice: once under its first code point
            // and once under its first two. One-code-point keys can never equal two-code-point
            // keys, so the two kinds of bucket never mix.
            if (codePoints.size >= 2) {
                val firstTwoKey = String(Character.toChars(codePoints[0])) +
                    String(Character.toChars(codePoints[1]))
                index.getOrPut(firstTwoKey) { mutableListOf() }.add(word)
            }
        }
        return index
    }

    /**
     * Counts user-perceived characters as the JDK character BreakIterator splits them. An empty
     * string returns 0 without creating an iterator.
     */
    private fun graphemeClusterCount(text: String): Int {
        if (text.isEmpty()) return 0
        // A new iterator per call, so no text or position carries over between calls.
        val bi = BreakIterator.getCharacterInstance()
        bi.setText(text)
        var count = 0
        // Each next() moves to the following boundary, so the loop counts the boundaries after
        // offset 0. Example: boundaries 0, 2, 3 and the end give three next() results before DONE,
        // so the count is 3.
        while (bi.next() != BreakIterator.DONE) {
            count++
        }
        return count
    }

    /**
     * Returns the final grapheme cluster of text; deleteBackward re-inserts it when a keystroke
     * only changed the last cluster.
     */
    private fun lastGraphemeCluster(text: String): String {
        if (text.isEmpty()) return ""
        val bi = BreakIterator.getCharacterInstance()
        bi.setText(text)
        // last() gives the end offset, text.length; previous() then moves back to the start of the
        // final cluster.
        val end = bi.last()
        val start = bi.previous()
        // With no earlier boundary, the whole text is treated as one cluster.
        if (start == BreakIterator.DONE) return text
        return text.substring(start, end)
    }

    companion object {
        /**
         * Source for the completion index. Order matters, since candidates returns matches in this
         * order, and the index keys each entry by its first one and two code points.
         */
        val topWords: List<String> = listOf(
            // ── Core grammar & particles ──
            "\u0915\u093e", "\u0915\u0940", "\u0915\u0947", "\u0915\u094b", "\u092e\u0947\u0902", "\u0938\u0947", "\u092a\u0930",
            "\u0939\u0948", "\u0939\u0948\u0902", "\u0925\u093e", "\u0925\u0940", "\u0925\u0947", "\u0939\u094b", "\u0939\u0942\u0901",
            "\u0914\u0930", "\u092f\u093e", "\u092f\u0939", "\u0935\u0939", "\u092f\u0939\u093e\u0901", "\u0935\u0939\u093e\u0901",
            "\u091c\u094b", "\u0915\u093f", "\u0924\u094b", "\u092d\u0940", "\u0928\u0939\u0940\u0902", "\u0928\u0939\u0940", "\u0939\u0940",
            "\u0924\u0915", "\u0938\u093e\u0925", "\u092c\u093e\u0926", "\u092a\u0939\u0932\u0947", "\u0905\u092c", "\u092b\u093f\u0930",
            "\u0938\u092c", "\u0915\u0941\u091b", "\u0915\u094b\u0908", "\u0915\u092d\u0940", "\u0915\u0939\u093e\u0901", "\u091c\u092c",
            "\u0924\u092c", "\u0905\u0917\u0930", "\u0932\u0947\u0915\u093f\u0928", "\u092e\u0917\u0930", "\u0915\u094d\u092f\u094b\u0902\u0915\u093f",
            "\u0907\u0938\u0932\u093f\u090f", "\u0907\u0938\u0915\u0947", "\u0909\u0938\u0915\u0947", "\u091c\u0948\u0938\u0947", "\u0935\u0948\u0938\u0947",

            // ── Pronouns ──
            "\u092e\u0948\u0902", "\u0939\u092e", "\u0924\u0941\u092e", "\u0906\u092a", "\u0935\u094b", "\u0935\u0947",
            "\u0907\u0928\u0915\u093e", "\u0909\u0928\u0915\u093e", "\u0939\u092e\u093e\u0930\u093e", "\u092e\u0947\u0930\u093e", "\u092e\u0947\u0930\u0940", "\u092e\u0947\u0930\u0947",
            "\u0924\u0941\u092e\u094d\u0939\u093e\u0930\u093e", "\u0906\u092a\u0915\u093e", "\u0906\u092a\u0915\u0940", "\u0906\u092a\u0915\u0947",
            "\u0909\u0938\u0915\u093e", "\u0909\u0938\u0915\u0940",

            // ── Common verbs ──
            "\u0915\u0930\u0928\u093e", "\u0939\u094b\u0928\u093e", "\u091c\u093e\u0928\u093e", "\u0906\u0928\u093e", "\u0926\u0947\u0928\u093e", "\u0932\u0947\u0928\u093e",
            "\u092c\u094b\u0932\u0928\u093e", "\u0915\u0939\u0928\u093e", "\u0938\u0941\u0928\u0928\u093e", "\u0926\u0947\u0916\u0928\u093e", "\u092a\u0922\u093c\u0928\u093e",
            "\u0932\u093f\u0916\u0928\u093e", "\u0916\u093e\u0928\u093e", "\u092a\u0940\u0928\u093e", "\u0938\u094b\u0928\u093e", "\u0909\u0920\u0928\u093e",
            "\u092c\u0948\u0920\u0928\u093e", "\u091a\u0932\u0928\u093e", "\u0926\u094c\u0921\u093c\u0928\u093e", "\u0930\u0941\u0915\u0928\u093e", "\u092e\u093f\u0932\u0928\u093e",
            "\u091c\u093e\u0928\u0928\u093e", "\u0938\u092e\u091d\u0928\u093e", "\u0938\u094b\u091a\u0928\u093e", "\u092e\u093e\u0928\u0928\u093e", "\u091a\u093e\u0939\u0928\u093e",
            "\u0930\u0939\u0928\u093e", "\u092c\u0928\u093e\u0928\u093e", "\u0916\u094b\u0932\u0928\u093e", "\u092c\u0902\u0926",
            "\u0936\u0941\u0930\u0942", "\u0916\u0924\u094d\u092e", "\u092e\u093f\u0932\u093e\u0928\u093e", "\u092d\u0947\u091c\u0928\u093e", "\u0932\u093e\u0928\u093e",

            // ── Auxiliary & conjunct verbs ──
            "\u0932\u0947", "\u0915\u0930", "\u091c\u093e", "\u0930\u0939\u093e", "\u0930\u0939\u0940", "\u0930\u0939\u0947",
            "\u0917\u092f\u093e", "\u0917\u0908", "\u0917\u092f\u0947", "\u0906\u092f\u093e", "\u0906\u0908",

            // ── Nouns ──
            "\u0918\u0930", "\u0915\u093e\u092e", "\u092a\u093e\u0928\u0940", "\u0926\u093f\u0928", "\u0930\u093e\u0924", "\u0938\u092e\u092f",
            "\u092c\u093e\u0924", "\u091c\u0917\u0939", "\u0930\u093e\u0938\u094d\u0924\u093e", "\u0926\u094b\u0938\u094d\u0924", "\u092a\u0930\u093f\u0935\u093e\u0930",
            "\u092e\u093e\u0901", "\u092c\u093e\u092a", "\u092d\u093e\u0908", "\u092c\u0939\u0928", "\u092c\u091a\u094d\u091a\u093e", "\u092c\u091a\u094d\u091a\u0947",
            "\u092c\u091a\u094d\u091a\u0940", "\u092a\u0924\u093f", "\u092a\u0924\u094d\u0928\u0940", "\u0926\u093e\u0926\u093e", "\u0926\u093e\u0926\u0940",
            "\u0928\u093e\u0928\u093e", "\u0928\u093e\u0928\u0940", "\u091a\u093e\u091a\u093e", "\u091a\u093e\u091a\u0940", "\u092e\u093e\u092e\u093e", "\u092e\u093e\u092e\u0940",

            // ── Places & nature ──
            "\u0936\u0939\u0930", "\u0917\u093e\u0901\u0935", "\u0926\u0947\u0936", "\u0926\u0941\u0928\u093f\u092f\u093e",
            "\u0938\u094d\u0915\u0942\u0932", "\u0915\u0949\u0932\u0947\u091c", "\u0926\u092b\u094d\u0924\u0930", "\u0905\u0938\u094d\u092a\u0924\u093e\u0932",
            "\u092c\u093e\u091c\u093c\u093e\u0930", "\u0926\u0941\u0915\u093e\u0928", "\u0938\u0921\u093c\u0915", "\u0915\u092e\u0930\u093e", "\u0926\u0930\u0935\u093e\u091c\u093c\u093e",
            "\u0916\u093f\u0921\u093c\u0915\u0940", "\u091b\u0924", "\u091c\u093c\u092e\u0940\u0928", "\u0906\u0938\u092e\u093e\u0928", "\u092a\u0939\u093e\u0921\u093c", "\u0928\u0926\u0940",

            // ── Body ──
            "\u0939\u093e\u0925", "\u092a\u0948\u0930", "\u0906\u0901\u0916", "\u0915\u093e\u0928", "\u092e\u0941\u0901\u0939", "\u0928\u093e\u0915",
            "\u0938\u093f\u0930", "\u0926\u093f\u0932", "\u092a\u0947\u091f", "\u092a\u0940\u0920",

            // ── Food ──
            "\u0930\u094b\u091f\u0940", "\u091a\u093e\u0935\u0932", "\u0926\u093e\u0932", "\u0938\u092c\u094d\u091c\u0940", "\u092b\u0932",
            "\u0926\u0942\u0927", "\u091a\u093e\u092f", "\u092e\u093f\u0920\u093e\u0908", "\u0928\u092e\u0915", "\u091a\u0940\u0928\u0940",
            "\u0924\u0947\u0932", "\u092e\u0938\u093e\u0932\u093e", "\u0906\u091f\u093e", "\u091a\u0940\u091c\u093c", "\u0905\u091a\u093e\u0930",
            "\u0926\u0939\u0940", "\u092e\u0915\u094d\u0916\u0928", "\u091a\u093f\u0915\u0928", "\u092e\u091b\u0932\u0940",

            // ── Time ──
            "\u0906\u091c", "\u0915\u0932", "\u092a\u0930\u0938\u094b\u0902", "\u0938\u0941\u092c\u0939", "\u0936\u093e\u092e", "\u0926\u094b\u092a\u0939\u0930",
            "\u0938\u092a\u094d\u0924\u093e\u0939", "\u092e\u0939\u0940\u0928\u093e", "\u0938\u093e\u0932", "\u092e\u093f\u0928\u091f", "\u0918\u0902\u091f\u093e",
            "\u0938\u0947\u0915\u0902\u0921", "\u0935\u0915\u094d\u0924", "\u092c\u091c\u0947", "\u091c\u0932\u094d\u0926\u0940", "\u0926\u0947\u0930", "\u0905\u092d\u0940",

            // ── Numbers ──
            "\u090f\u0915", "\u0926\u094b", "\u0924\u0940\u0928", "\u091a\u093e\u0930", "\u092a\u093e\u0901\u091a",
            "\u091b\u0939", "\u0938\u093e\u0924", "\u0906\u0920", "\u0928\u094c", "\u0926\u0938",
            "\u0917\u094d\u092f\u093e\u0930\u0939", "\u092c\u093e\u0930\u0939", "\u0924\u0947\u0930\u0939", "\u091a\u094c\u0926\u0939", "\u092a\u0902\u0926\u094d\u0930\u0939",
            "\u092c\u0940\u0938", "\u0924\u0940\u0938", "\u091a\u093e\u0932\u0940\u0938", "\u092a\u091a\u093e\u0938", "\u0938\u094c",
            "\u0939\u091c\u093c\u093e\u0930", "\u0932\u093e\u0916", "\u0915\u0930\u094b\u0921\u093c",

            // ── Days & months ──
            "\u0938\u094b\u092e\u0935\u093e\u0930", "\u092e\u0902\u0917\u0932\u0935\u093e\u0930", "\u092c\u0941\u0927\u0935\u093e\u0930", "\u0917\u0941\u0930\u0941\u0935\u093e\u0930",
            "\u0936\u0941\u0915\u094d\u0930\u0935\u093e\u0930", "\u0936\u0928\u093f\u0935\u093e\u0930", "\u0930\u0935\u093f\u0935\u093e\u0930",
            "\u091c\u0928\u0935\u0930\u0940", "\u092b\u0930\u0935\u0930\u0940", "\u092e\u093e\u0930\u094d\u091a", "\u0905\u092a\u094d\u0930\u0948\u0932", "\u092e\u0908",
            "\u091c\u0942\u0928", "\u091c\u0941\u0932\u093e\u0908", "\u0905\u0917\u0938\u094d\u0924", "\u0938\u093f\u0924\u0902\u092c\u0930",
            "\u0905\u0915\u094d\u091f\u0942\u092c\u0930", "\u0928\u0935\u0902\u092c\u0930", "\u0926\u093f\u0938\u0902\u092c\u0930",

            // ── Adjectives ──
            "\u0905\u091a\u094d\u091b\u093e", "\u0905\u091a\u094d\u091b\u0940", "\u092c\u0941\u0930\u093e", "\u092c\u0921\u093c\u093e", "\u092c\u0921\u093c\u0940",
            "\u091b\u094b\u091f\u093e", "\u091b\u094b\u091f\u0940", "\u0928\u092f\u093e", "\u0928\u0908", "\u092a\u0941\u0930\u093e\u0928\u093e",
            "\u0917\u0930\u094d\u092e", "\u0920\u0902\u0921\u093e", "\u0924\u0947\u091c\u093c", "\u0927\u0940\u092e\u093e",
            "\u0938\u0941\u0902\u0926\u0930", "\u0938\u0939\u0940", "\u0917\u0932\u0924", "\u091c\u093c\u094d\u092f\u093e\u0926\u093e", "\u0915\u092e",
            "\u0932\u0902\u092c\u093e", "\u092e\u094b\u091f\u093e", "\u092a\u0924\u0932\u093e", "\u092d\u093e\u0930\u0940", "\u0939\u0932\u094d\u0915\u093e",
            "\u092e\u0941\u0936\u094d\u0915\u093f\u0932", "\u0906\u0938\u093e\u0928", "\u091c\u093c\u0930\u0942\u0930\u0940", "\u0916\u093e\u0938",

            // ── Responses ──
            "\u0928\u092e\u0938\u094d\u0924\u0947", "\u0928\u092e\u0938\u094d\u0915\u093e\u0930", "\u0927\u0928\u094d\u092f\u0935\u093e\u0926", "\u0936\u0941\u0915\u094d\u0930\u093f\u092f\u093e",
            "\u092e\u093e\u092b\u093c", "\u0915\u0943\u092a\u092f\u093e", "\u0939\u093e\u0901", "\u0920\u0940\u0915", "\u092c\u093f\u0932\u094d\u0915\u0941\u0932", "\u091c\u093c\u0930\u0942\u0930",
            "\u091a\u0932\u094b", "\u0906\u0907\u090f", "\u091c\u093e\u0907\u090f", "\u092c\u0924\u093e\u0907\u090f", "\u0938\u0941\u0928\u093f\u090f",

            // ── Colours ──
            "\u0932\u093e\u0932", "\u0928\u0940\u0932\u093e", "\u0939\u0930\u093e", "\u092a\u0940\u0932\u093e", "\u0938\u092b\u0947\u0926",
            "\u0915\u093e\u0932\u093e", "\u0928\u093e\u0930\u0902\u0917\u0940", "\u092c\u0948\u0902\u0917\u0928\u0940", "\u0917\u0941\u0932\u093e\u092c\u0940", "\u092d\u0942\u0930\u093e",

            // ── Questions ──
            "\u0915\u094d\u092f\u093e", "\u0915\u094c\u0928", "\u0915\u092c", "\u0915\u094d\u092f\u094b\u0902", "\u0915\u0948\u0938\u0947",
            "\u0915\u093f\u0924\u0928\u093e", "\u0915\u093f\u0938\u0915\u093e", "\u0915\u0948\u0938\u093e",

            // ── Work & school ──
            "\u0928\u094c\u0915\u0930\u0940", "\u092a\u0922\u093c\u093e\u0908", "\u0936\u093f\u0915\u094d\u0937\u093e", "\u091f\u0940\u091a\u0930",
            "\u091b\u093e\u0924\u094d\u0930", "\u0915\u093f\u0924\u093e\u092c", "\u0915\u0932\u092e", "\u0915\u093e\u0917\u091c\u093c",
            "\u092a\u0930\u0940\u0915\u094d\u0937\u093e", "\u092a\u093e\u0920", "\u0939\u094b\u092e\u0935\u0930\u094d\u0915", "\u0915\u0915\u094d\u0937\u093e", "\u0905\u0927\u094d\u092f\u093e\u092a\u0915",

            // ── Health ──
            "\u0938\u0947\u0939\u0924", "\u092c\u0940\u092e\u093e\u0930", "\u0926\u0935\u093e\u0908", "\u0921\u0949\u0915\u094d\u091f\u0930", "\u0926\u0930\u094d\u0926",
            "\u092c\u0941\u0916\u093e\u0930", "\u0916\u093e\u0901\u0938\u0940", "\u0938\u0930\u094d\u0926\u0940", "\u091a\u094b\u091f",

            // ── Technology ──
            "\u092b\u094b\u0928", "\u092e\u094b\u092c\u093e\u0907\u0932", "\u0915\u0902\u092a\u094d\u092f\u0942\u091f\u0930", "\u0907\u0902\u091f\u0930\u0928\u0947\u091f",
            "\u0908\u092e\u0947\u0932", "\u0935\u0947\u092c\u0938\u093e\u0907\u091f", "\u090f\u092a", "\u0921\u0947\u091f\u093e", "\u092a\u093e\u0938\u0935\u0930\u094d\u0921",

            // ── Future & subjunctive verb forms ──
            "\u0915\u0930\u0947\u0902", "\u0939\u094b\u0917\u093e", "\u0939\u094b\u0917\u0940", "\u091c\u093e\u090f\u0917\u093e", "\u0906\u090f\u0917\u093e",
            "\u0926\u0947\u0916\u0947\u0902\u0917\u0947", "\u092e\u093f\u0932\u0947\u0902\u0917\u0947", "\u0915\u0930\u0947\u0902\u0917\u0947", "\u092c\u0924\u093e\u090f\u0902\u0917\u0947",

            // ── Directions ──
            "\u090a\u092a\u0930", "\u0928\u0940\u091a\u0947", "\u0926\u093e\u090f\u0902", "\u092c\u093e\u090f\u0902", "\u0906\u0917\u0947",
            "\u092a\u0940\u091b\u0947", "\u0905\u0902\u0926\u0930", "\u092c\u093e\u0939\u0930", "\u092a\u093e\u0938", "\u0926\u0942\u0930",

            // ── Pronoun forms ──
            "\u0928\u0947", "\u092e\u0941\u091d\u0947", "\u092e\u0941\u091d\u0938\u0947", "\u0939\u092e\u0947\u0902", "\u0939\u092e\u0938\u0947",
            "\u0906\u092a\u0915\u094b", "\u0909\u0938\u0947", "\u0909\u0928\u094d\u0939\u0947\u0902", "\u0907\u0938\u0947", "\u0907\u0938\u092e\u0947\u0902", "\u0909\u0938\u092e\u0947\u0902",

            // ── Shopping ──
            "\u0926\u093e\u092e", "\u0915\u0940\u092e\u0924", "\u0938\u0938\u094d\u0924\u093e", "\u092e\u0939\u0902\u0917\u093e",
            "\u0916\u0930\u0940\u0926\u0928\u093e", "\u092c\u0947\u091a\u0928\u093e", "\u092e\u093f\u0932\u0947\u0917\u093e", "\u092e\u093f\u0932\u0947\u0917\u0940",

            // ── Weather ──
            "\u092e\u094c\u0938\u092e", "\u092c\u093e\u0930\u093f\u0936", "\u0927\u0942\u092a", "\u092c\u093e\u0926\u0932",
            "\u0924\u0942\u092b\u093e\u0928", "\u0913\u0932\u0947", "\u0915\u094b\u0939\u0930\u093e",

            // ── Feelings ──
            "\u0916\u0941\u0936", "\u0926\u0941\u0916\u0940", "\u0917\u0941\u0938\u094d\u0938\u093e", "\u0921\u0930", "\u092a\u094d\u092f\u093e\u0930",
            "\u0928\u092b\u0930\u0924", "\u0909\u0924\u094d\u0938\u093e\u0939", "\u0925\u0915\u093e", "\u092a\u0930\u0947\u0936\u093e\u0928",

            // ── Common words ──
            "\u092c\u0939\u0941\u0924", "\u0925\u094b\u0921\u093c\u093e", "\u0915\u093e\u092b\u0940", "\u090f\u0915\u0926\u092e", "\u0938\u091a", "\u091d\u0942\u0920",
            "\u092a\u0924\u093e", "\u092e\u093e\u0932\u0942\u092e", "\u0932\u0917\u0924\u093e", "\u0932\u0917\u0924\u0940",
            "\u0939\u094b\u0924\u093e", "\u0939\u094b\u0924\u0940", "\u0939\u094b\u0924\u0947", "\u0915\u0930\u0924\u093e", "\u0915\u0930\u0924\u0940", "\u0915\u0930\u0924\u0947",
            "\u091c\u093e\u0924\u093e", "\u091c\u093e\u0924\u0940", "\u091c\u093e\u0924\u0947", "\u0906\u0924\u093e",
            "\u092e\u0924\u0932\u092c", "\u0924\u0930\u0939", "\u0939\u093f\u0938\u093e\u092c", "\u0935\u093e\u0932\u093e", "\u0935\u093e\u0932\u0940", "\u0935\u093e\u0932\u0947",
            "\u092c\u093e\u0930", "\u0926\u092b\u093e", "\u0924\u0930\u092b", "\u0915\u094b\u0936\u093f\u0936", "\u092e\u0926\u0926", "\u091c\u093c\u0930\u0942\u0930\u0924",
            "\u0916\u094d\u092f\u093e\u0932", "\u092f\u093e\u0926", "\u0916\u092c\u0930", "\u0938\u0935\u093e\u0932", "\u091c\u0935\u093e\u092c", "\u0938\u092e\u0938\u094d\u092f\u093e", "\u0939\u0932",

            // ── Society & life ──
            "\u0930\u093e\u091c\u094d\u092f", "\u0938\u0930\u0915\u093e\u0930", "\u0928\u0947\u0924\u093e", "\u091a\u0941\u0928\u093e\u0935", "\u0928\u0940\u0924\u093f",
            "\u0915\u093e\u0928\u0942\u0928", "\u0905\u0926\u093e\u0932\u0924", "\u092a\u0941\u0932\u093f\u0938", "\u0928\u094d\u092f\u093e\u092f",
            "\u0935\u094d\u092f\u093e\u092a\u093e\u0930", "\u0909\u0926\u094d\u092f\u094b\u0917", "\u0915\u0902\u092a\u0928\u0940", "\u0930\u0941\u092a\u092f\u093e", "\u092a\u0948\u0938\u093e",
            "\u092c\u0948\u0902\u0915", "\u0916\u093e\u0924\u093e", "\u092c\u094d\u092f\u093e\u091c", "\u0928\u093e\u092e", "\u0909\u092e\u094d\u0930", "\u091c\u0928\u094d\u092e",
            "\u092e\u0943\u0924\u094d\u092f\u0941", "\u091c\u0940\u0935\u0928", "\u0938\u0902\u0938\u093e\u0930", "\u0927\u0930\u094d\u092e", "\u0938\u092e\u093e\u091c", "\u0938\u0902\u0938\u094d\u0915\u0943\u0924\u093f"
        )
    }
}
