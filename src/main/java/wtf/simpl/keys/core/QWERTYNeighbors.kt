package wtf.simpl.keys.core

/**
 * QWERTY keyboard adjacency map for generating typo-resistant prefix variants.
 *
 * Key benefit: Users who accidentally hit adjacent keys still see their target word.
 */
object QWERTYNeighbors {

    /**
     * Keyboard adjacency map for character-level and word-level matching.
     * Each character maps to the static neighbor keys it can be confused with.
     */
    private val neighborMap: Map<Char, Set<Char>> = mapOf(
        // Top row (Q W E R T Y U I O P)
        'q' to setOf('w', 'a', 's'),
        'w' to setOf('q', 'e', 'a', 's', 'd'),
        'e' to setOf('w', 'r', 's', 'd', 'f'),
        'r' to setOf('e', 't', 'd', 'f', 'g'),
        't' to setOf('r', 'y', 'f', 'g', 'h'),
        'y' to setOf('t', 'u', 'g', 'h', 'j'),
        'u' to setOf('y', 'i', 'h', 'j', 'k'),
        'i' to setOf('u', 'o', 'j', 'k', 'l'),
        'o' to setOf('i', 'p', 'k', 'l'),
        'p' to setOf('o', 'l'),

        // Middle row (A S D F G H J K L)
        'a' to setOf('q', 'w', 's', 'z', 'x'),
        's' to setOf('q', 'w', 'e', 'a', 'd', 'z', 'x', 'c'),
        'd' to setOf('w', 'e', 'r', 's', 'f', 'x', 'c', 'v'),
        'f' to setOf('e', 'r', 't', 'd', 'g', 'c', 'v', 'b'),
        'g' to setOf('r', 't', 'y', 'f', 'h', 'v', 'b', 'n'),
        'h' to setOf('t', 'y', 'u', 'g', 'j', 'b', 'n', 'm'),
        'j' to setOf('y', 'u', 'i', 'h', 'k', 'n', 'm'),
        'k' to setOf('u', 'i', 'o', 'j', 'l', 'm'),
        'l' to setOf('i', 'o', 'p', 'k'),

        // Bottom row (Z X C V B N M)
        'z' to setOf('a', 's', 'x'),
        'x' to setOf('a', 's', 'd', 'z', 'c'),
        'c' to setOf('s', 'd', 'f', 'x', 'v'),
        'v' to setOf('d', 'f', 'g', 'c', 'b'),
        'b' to setOf('f', 'g', 'h', 'v', 'n'),
        'n' to setOf('g', 'h', 'j', 'b', 'm'),
        'm' to setOf('h', 'j', 'k', 'n')
    )

    /**
     * Get neighbors for a character.
     *
     * @param char Character to look up (case-insensitive)
     * @return Set of adjacent characters on QWERTY keyboard
     *
     * Example:
     *   getNeighbors('e') returns setOf('w', 'r', 's', 'd', 'f')
     */
    fun getNeighbors(char: Char): Set<Char> {
        // Lowercases the lookup so 'E' and 'e' give the same set; anything outside the map, such
        // as digits or punctuation, returns an empty set rather than failing.
        return neighborMap[char.lowercaseChar()] ?: emptySet()
    }

    /**
     * Check if two characters are neighbors on QWERTY keyboard.
     *
     * @param char1 First character
     * @param char2 Second character
     * @return true if char2 is adjacent to char1
     *
     * Example:
     *   areNeighbors('e', 'r') returns true
     *   areNeighbors('e', 'y') returns false
     */
    fun areNeighbors(char1: Char, char2: Char): Boolean {
        // Both sides are lowercased, and the test only checks char1's set, so the answer depends
        // on the map being kept symmetric by hand.
        return neighborMap[char1.lowercaseChar()]?.contains(char2.lowercaseChar()) ?: false
    }

    /**
     * Generate prefix variants by substituting positions with neighbor keys.
     *
     * This handles the "fat finger" problem where users accidentally hit adjacent keys.
     *
     * Example:
     *   generatePrefixVariants("qw")
     *   → ["qw", "ww", "aw", "sw"]
     *
     * @param prefix Original prefix to vary
     * @param includeAllPositions If true, vary all characters; if false, only the first position
     * @return List of prefix variants (original + neighbor substitutions)
     */
    fun generatePrefixVariants(prefix: String, includeAllPositions: Boolean = false): List<String> {
        // An empty prefix returns itself so callers always get at least one entry, and indexing
        // position 0 below stays safe.
        if (prefix.isEmpty()) return listOf(prefix)

        val variants = mutableSetOf<String>()
        // A LinkedHashSet keeps insertion order, so the untouched prefix stays first and duplicate
        // substitutions collapse.
        variants.add(prefix)  // Original always first

        // The original keeps its case, but variants are built from the lowercased form, so "Qw"
        // yields "Qw" followed by "ww", "aw", "sw".
        val lowerPrefix = prefix.lowercase()
        val positionsToVary = if (includeAllPositions) {
            lowerPrefix.indices
        } else {
            // By default only the first character is varied
            listOf(0)
        }

        // Generate variants by substituting each position with each neighbor
        for (pos in positionsToVary) {
            val char = lowerPrefix[pos]
            // Characters with no entry, such as digits, are left unvaried rather than stopping the
            // whole loop.
            val neighbors = neighborMap[char] ?: continue

            for (neighbor in neighbors) {
                // Only one position changes per variant; with all positions on, "qw" adds 3
                // variants for q and 5 for w, before duplicates are dropped.
                val variant = lowerPrefix.substring(0, pos) +
                             neighbor +
                             lowerPrefix.substring(pos + 1)
                variants.add(variant)
            }
        }

        return variants.toList()
    }

    /**
     * Generate word variants by substituting characters with their QWERTY neighbors.
     *
     * Example:
     *   generateWordVariants("hello")
     *   → ["hello", "tello", "yello", "uello", "gello", ...]
     *
     * @param word Word to generate variants for
     * @param maxVariants Maximum number of variants to generate (performance limit)
     * @return List of word variants (original + neighbor substitutions)
     */
    fun generateWordVariants(word: String, maxVariants: Int = 50): List<String> {
        if (word.isEmpty()) return listOf(word)

        val variants = mutableSetOf<String>()
        variants.add(word)  // Original always first

        val lowerWord = word.lowercase()

        // Generate variants by substituting each character with each neighbor
        outer@ for (pos in lowerWord.indices) {
            val char = lowerWord[pos]
            val neighbors = neighborMap[char] ?: continue

            for (neighbor in neighbors) {
                // The check runs before each add, so the result holds at most maxVariants entries;
                // a maxVariants of 1 or less still returns the original word.
                if (variants.size >= maxVariants) break@outer

                val variant = lowerWord.substring(0, pos) +
                             neighbor +
                             lowerWord.substring(pos + 1)
                variants.add(variant)
            }
        }

        return variants.toList()
    }

    /**
     * Check if text contains only characters present in the QWERTY neighbor map (case-insensitive).
     */
    fun isQwertyText(text: String): Boolean {
        // An empty string returns true, since all() holds for no characters.
        return text.all { it.lowercaseChar() in neighborMap.keys }
    }
}
