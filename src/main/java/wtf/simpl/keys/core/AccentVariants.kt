package wtf.simpl.keys.core

/**
 * Provides accent and Unicode character variants for long-press key alternatives.
 */
object AccentVariants {
    /**
     * Each list's order is the order the variants are returned in. Upper- and lowercase keys are
     * separate entries, so a character that is not listed gets no variants even when its other
     * case has some. 'x' and 'X' share the same single sign.
     */
    private val variants = mapOf(
        'a' to listOf('à', 'á', 'â', 'ä', 'æ', 'ã', 'å', 'ā', 'ă', 'ą', 'ȧ', 'ạ'),
        'e' to listOf('è', 'é', 'ê', 'ë', 'ē', 'ė', 'ę', 'ě', 'ĕ', 'ẹ', 'ȩ'),
        'i' to listOf('ı', 'ì', 'í', 'î', 'ï', 'ī', 'ĩ', 'ĭ', 'į', 'ị', 'ȋ'),
        'o' to listOf('ò', 'ó', 'ô', 'ö', 'õ', 'ō', 'ø', 'œ', 'ŏ', 'ő', 'ọ', 'ȯ'),
        'u' to listOf('ù', 'ú', 'û', 'ü', 'ū', 'ũ', 'ŭ', 'ů', 'ű', 'ų', 'ụ', 'ȗ'),
        'y' to listOf('ỳ', 'ý', 'ŷ', 'ÿ', 'ȳ', 'ẏ'),
        'b' to listOf('ḃ', 'ḅ', 'ḇ'),
        'c' to listOf('ç', 'ć', 'ĉ', 'ċ', 'č'),
        'd' to listOf('ð', 'ď', 'ḋ', 'ḍ'),
        'f' to listOf('ƒ'),
        'g' to listOf('ĝ', 'ğ', 'ġ', 'ģ'),
        'h' to listOf('ĥ', 'ħ', 'ḣ', 'ḥ', 'ḧ', 'ḩ'),
        'j' to listOf('ĵ', 'ǰ'),
        'k' to listOf('ķ', 'ḱ', 'ḳ', 'ḵ'),
        'l' to listOf('ĺ', 'ļ', 'ľ', 'ŀ', 'ł'),
        'm' to listOf('ṁ', 'ṃ'),
        'n' to listOf('ñ', 'ń', 'ņ', 'ň', 'ŋ', 'ṅ', 'ṇ'),
        'p' to listOf('ṗ', 'ṕ'),
        'r' to listOf('ŕ', 'ŗ', 'ř', 'ṙ', 'ṛ'),
        's' to listOf('ś', 'ŝ', 'ş', 'š', 'ṡ', 'ß'),
        't' to listOf('ţ', 'ť', 'ṫ', 'ṭ', 'þ'),
        'v' to listOf('ṽ', 'ṿ'),
        'w' to listOf('ŵ', 'ẁ', 'ẃ', 'ẅ'),
        'x' to listOf('×'),
        'z' to listOf('ź', 'ż', 'ž', 'ẓ'),
        'A' to listOf('À', 'Á', 'Â', 'Ä', 'Æ', 'Ã', 'Å', 'Ā', 'Ă', 'Ą', 'Ȧ', 'Ạ'),
        'E' to listOf('È', 'É', 'Ê', 'Ë', 'Ē', 'Ė', 'Ę', 'Ě', 'Ĕ', 'Ẹ', 'Ȩ'),
        'I' to listOf('İ', 'Ì', 'Í', 'Î', 'Ï', 'Ī', 'Ĩ', 'Ĭ', 'Į', 'Ị', 'Ȋ'),
        'O' to listOf('Ò', 'Ó', 'Ô', 'Ö', 'Õ', 'Ō', 'Ø', 'Œ', 'Ŏ', 'Ő', 'Ọ', 'Ȯ'),
        'U' to listOf('Ù', 'Ú', 'Û', 'Ü', 'Ū', 'Ũ', 'Ŭ', 'Ů', 'Ű', 'Ų', 'Ụ', 'Ȗ'),
        'Y' to listOf('Ỳ', 'Ý', 'Ŷ', 'Ÿ', 'Ȳ', 'Ẏ'),
        'B' to listOf('Ḃ', 'Ḅ', 'Ḇ'),
        'C' to listOf('Ç', 'Ć', 'Ĉ', 'Ċ', 'Č'),
        'D' to listOf('Ð', 'Ď', 'Ḋ', 'Ḍ'),
        'F' to listOf('Ƒ'),
        'G' to listOf('Ĝ', 'Ğ', 'Ġ', 'Ģ'),
        'H' to listOf('Ĥ', 'Ħ', 'Ḣ', 'Ḥ', 'Ḧ', 'Ḩ'),
        'J' to listOf('Ĵ'),
        'K' to listOf('Ķ', 'Ḱ', 'Ḳ', 'Ḵ'),
        'L' to listOf('Ĺ', 'Ļ', 'Ľ', 'Ŀ', 'Ł'),
        'M' to listOf('Ṁ', 'Ṃ'),
        'N' to listOf('Ñ', 'Ń', 'Ņ', 'Ň', 'Ŋ', 'Ṅ', 'Ṇ'),
        'P' to listOf('Ṗ', 'Ṕ'),
        'R' to listOf('Ŕ', 'Ŗ', 'Ř', 'Ṙ', 'Ṛ'),
        'S' to listOf('Ś', 'Ŝ', 'Ş', 'Š', 'Ṡ', 'ẞ'),
        'T' to listOf('Ţ', 'Ť', 'Ṫ', 'Ṭ', 'Þ'),
        'V' to listOf('Ṽ', 'Ṿ'),
        'W' to listOf('Ŵ', 'Ẁ', 'Ẃ', 'Ẅ'),
        'X' to listOf('×'),
        'Z' to listOf('Ź', 'Ż', 'Ž', 'Ẓ'),
        // Numbers
        '0' to listOf('°', '⁰'),
        '1' to listOf('¹', '½', '⅓', '¼'),
        '2' to listOf('²', '⅔'),
        '3' to listOf('³', '¾'),
        '4' to listOf('⁴'),
        '5' to listOf('⁵'),
        '6' to listOf('⁶'),
        '7' to listOf('⁷'),
        '8' to listOf('⁸'),
        '9' to listOf('⁹'),
        // Symbols
        '-' to listOf('–', '—', '•', '·'),
        '/' to listOf('\\', '|'),
        '$' to listOf('€', '£', '¥', '₹', '¢'),
        '&' to listOf('§'),
        '"' to listOf('\u201C', '\u201D', '„', '»', '«'),
        '\'' to listOf('\u2018', '\u2019', '`'),
        '?' to listOf('¿', '‽'),
        '!' to listOf('¡'),
        '%' to listOf('‰'),
    )

    /**
     * Get accent variants for a character.
     */
    fun getVariants(character: Char): List<Char> {
        // An unmapped character yields an empty list rather than null, so callers can treat "no
        // long-press popup" as an empty list without a null check.
        return variants[character] ?: emptyList()
    }

    /**
     * Get accent variants for a character with language-specific overrides.
     * Language-specific variants take precedence over defaults.
     *
     * @param character The base character to get variants for
     * @param languageVariants Map of language-specific variants
     */
    fun getVariants(character: Char, languageVariants: Map<Char, List<Char>>): List<Char> {
        // Language-specific variants take precedence
        return languageVariants[character]
            ?: variants[character]
            ?: emptyList()
    }

    /**
     * Check if a character has accent variants.
     */
    fun hasVariants(character: Char): Boolean {
        // Only the default table is consulted, so this can return false for a character that the
        // two-argument getVariants would still resolve through a language map.
        return variants.containsKey(character)
    }
}
