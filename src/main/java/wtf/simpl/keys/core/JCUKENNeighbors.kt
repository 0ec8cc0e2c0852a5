package wtf.simpl.keys.core

/**
 * Adjacency map for the physical JCUKEN (ЙЦУКЕН) Russian keyboard layout.
 *
 * Used to generate prefix and word variants in which a character is replaced
 * by one of its adjacent keys.
 */
object JCUKENNeighbors {

    // Each entry maps a lowercase character to its physically adjacent keys
    // (lookups lowercase the queried character first).
    private val neighborMap: Map<Char, Set<Char>> = mapOf(
        // Top row
        'й' to setOf('ц', 'ф', 'ы'),
        'ц' to setOf('й', 'у', 'ф', 'ы', 'в'),
        'у' to setOf('ц', 'к', 'ы', 'в', 'а'),
        'к' to setOf('у', 'е', 'в', 'а', 'п'),
        'е' to setOf('к', 'н', 'а', 'п', 'р'),
        'н' to setOf('е', 'г', 'п', 'р', 'о'),
        'г' to setOf('н', 'ш', 'р', 'о', 'л'),
        'ш' to setOf('г', 'щ', 'о', 'л', 'д'),
        'щ' to setOf('ш', 'з', 'л', 'д', 'ж'),
        'з' to setOf('щ', 'х', 'д', 'ж', 'э'),
        'х' to setOf('з', 'ъ', 'ж', 'э'),
        'ъ' to setOf('х', 'э'),
        // Middle row
        'ф' to setOf('й', 'ц', 'ы', 'я', 'ч'),
        'ы' to setOf('ф', 'ц', 'у', 'в', 'я', 'ч', 'с'),
        'в' to setOf('ы', 'у', 'к', 'а', 'ч', 'с', 'м'),
        'а' to setOf('в', 'к', 'е', 'п', 'с', 'м', 'и'),
        'п' to setOf('а', 'е', 'н', 'р', 'м', 'и', 'т'),
        'р' to setOf('п', 'н', 'г', 'о', 'и', 'т', 'ь'),
        'о' to setOf('р', 'г', 'ш', 'л', 'т', 'ь', 'б'),
        'л' to setOf('о', 'ш', 'щ', 'д', 'ь', 'б', 'ю'),
        'д' to setOf('л', 'щ', 'з', 'ж', 'б', 'ю'),
        'ж' to setOf('д', 'з', 'х', 'э', 'ю'),
        'э' to setOf('ж', 'х', 'ъ'),
        // Bottom row
        'я' to setOf('ф', 'ы', 'ч'),
        'ч' to setOf('я', 'ы', 'в', 'с'),
        'с' to setOf('ч', 'в', 'а', 'м'),
        'м' to setOf('с', 'а', 'п', 'и'),
        'и' to setOf('м', 'п', 'р', 'т'),
        'т' to setOf('и', 'р', 'о', 'ь'),
        'ь' to setOf('т', 'о', 'л', 'б'),
        'б' to setOf('ь', 'л', 'д', 'ю'),
        'ю' to setOf('б', 'д', 'ж'),
    )

    /**
     * Returns the set of JCUKEN neighbors for [char], empty set if unknown.
     */
    fun getNeighbors(char: Char): Set<Char> =
        neighborMap[char.lowercaseChar()] ?: emptySet()

    /**
     * Returns true if [second] is a physical JCUKEN neighbor of [first].
     */
    fun areNeighbors(first: Char, second: Char): Boolean =
        getNeighbors(first).contains(second.lowercaseChar())

    /**
     * Generates a list of prefix variants by substituting a single character
     * with one of its adjacent key neighbors.
     *
     * @param prefix The original query prefix.
     * @param includeAllPositions If true, every position is substituted in turn;
     * otherwise only the first character is.
     * @return List of prefix variants including the original.
     */
    fun generatePrefixVariants(prefix: String, includeAllPositions: Boolean = false): List<String> {
        // An empty prefix has no first character, and prefix[0] below would throw on it, so the
        // original alone is returned.
        if (prefix.isEmpty()) return listOf(prefix)

        val variants = mutableListOf(prefix)

        if (includeAllPositions) {
            for (i in prefix.indices) {
                val neighbors = getNeighbors(prefix[i])
                for (neighbor in neighbors) {
                    // Rebuilds the prefix with only position i swapped, so each variant differs
                    // from the original in exactly one character. For "тел" at i=1 with neighbor
                    // 'н' this gives "тнл".
                    val variant = prefix.substring(0, i) + neighbor + prefix.substring(i + 1)
                    // Variants are not deduplicated here. The original can never reappear, because
                    // no key lists itself as a neighbor.
                    variants.add(variant)
                }
            }
        } else {
            val neighbors = getNeighbors(prefix[0])
            for (neighbor in neighbors) {
                // Only the first character is swapped. A prefix whose first character has no map
                // entry returns just the original.
                variants.add(neighbor.toString() + prefix.substring(1))
            }
        }
        return variants
    }

    /**
     * Generates variants of a full word by replacing one character at a time
     * with an adjacent neighbor.
     *
     * @param word The original Cyrillic word to generate variants for.
     * @param maxVariants Upper bound on the number of returned variants.
     * @return List of distinct variants including the original word.
     */
    fun generateWordVariants(word: String, maxVariants: Int = 50): List<String> {
        if (word.isEmpty()) return listOf(word)
        val results = mutableListOf(word)
        // The chars array is used only for indexing and lookup. Variants are built from word, so
        // uppercase letters elsewhere in the word are kept.
        val chars = word.toCharArray()

        for (i in chars.indices) {
            // The cap also counts the original word, so maxVariants = 1 returns only the word
            // itself. A cap of zero or less still returns one element.
            if (results.size >= maxVariants) break
            val neighbors = getNeighbors(chars[i])
            for (neighbor in neighbors) {
                // Checked again inside the loop so that the cap is never exceeded midway through a
                // character's neighbors.
                if (results.size >= maxVariants) break
                val variant = word.substring(0, i) + neighbor + word.substring(i + 1)
                // Keeps the list distinct. A linear scan makes this quadratic in the result size,
                // which stays small because of maxVariants.
                if (!results.contains(variant)) {
                    results.add(variant)
                }
            }
        }
        return results
    }
}
