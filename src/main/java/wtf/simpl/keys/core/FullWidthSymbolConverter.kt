package wtf.simpl.keys.core

/**
 * Converter for symbols to full-width forms when typing in CJK languages
 */
object FullWidthSymbolConverter {

    /**
     * Map of half-width punctuation to full-width equivalents
     */
    private val halfToFullWidthMap: Map<Char, Char> = mapOf(
        // Punctuation marks
        ',' to '，', // Comma
        '.' to '。', // Period
        '?' to '？', // Question mark
        '!' to '！', // Exclamation mark
        ':' to '：', // Colon
        ';' to '；', // Semicolon
        '(' to '（', // Left parenthesis
        ')' to '）', // Right parenthesis
        '[' to '【', // Left square bracket
        ']' to '】', // Right square bracket
        '\'' to '‘', // Single quote (opening)
        '"' to '“', // Double quote (opening)
        '-' to '—', // Hyphen to full-width dash
        '/' to '／', // Forward slash
        '\\' to '＼', // Backslash
        '@' to '＠', // At symbol
        '#' to '＃', // Hash/pound
        '$' to '＄', // Dollar sign
        '%' to '％', // Percent
        '&' to '＆', // Ampersand
        '*' to '＊', // Asterisk
        '+' to '＋', // Plus
        '=' to '＝', // Equals
        '<' to '＜', // Less than
        '>' to '＞', // Greater than
    )

    /**
     * Check if a character is a CJK (Chinese, Japanese, Korean) character
     */
    fun isCJKCharacter(char: Char): Boolean {
        // The ranges work on single UTF-16 code units, so ideographs outside the Basic
        // Multilingual Plane arrive as surrogate halves and never count as CJK.
        val code = char.code
        return when {
            // CJK Unified Ideographs
            code in 0x4E00..0x9FFF -> true
            // CJK Extension A
            code in 0x3400..0x4DBF -> true
            // Hiragana
            code in 0x3040..0x309F -> true
            // Katakana
            code in 0x30A0..0x30FF -> true
            // Hangul Syllables (Korean)
            code in 0xAC00..0xD7AF -> true
            // Hangul Jamo
            code in 0x1100..0x11FF -> true
            else -> false
        }
    }

    /**
     * Check if the given text contains CJK characters
     */
    fun containsCJK(text: String): Boolean {
        // Returns false for an empty string.
        return text.any { isCJKCharacter(it) }
    }

    /**
     * Convert all symbols in text to full-width based on context
     * Converts half-width symbols based on whether CJK text is present
     * @param text The input text
     * @return Text with symbols converted appropriately
     */
    fun convertToFullWidth(text: String): String {
        // If no CJK chars, don't convert anything
        if (!containsCJK(text)) {
            // Text with no CJK character is returned unchanged, even when it contains symbols
            // listed in the map.
            return text
        }

        // A symbol is converted when a CJK character sits right next to it, or when CJK text lies
        // both before and after it. For "a,中" the comma has a CJK neighbour, so it becomes '，'.
        // For "中 ,a" the comma touches neither neighbour and has no CJK after it, so it stays ','.
        return buildString {
            val chars = text.toCharArray()
            for (i in chars.indices) {
                val char = chars[i]

                // Try to convert the symbol
                val fullWidth = halfToFullWidthMap[char]

                if (fullWidth == null) {
                    // Not a symbol we convert
                    append(char)
                    // Characters missing from the map are copied as they are, with no neighbour
                    // check.
                    continue
                }

                // Check if we're adjacent to CJK characters (conversion context)
                val prevIsCJK = if (i > 0) isCJKCharacter(chars[i - 1]) else false
                // The bounds checks at the first and last index stand for a missing neighbour,
                // which counts as non-CJK.
                val nextIsCJK = if (i < chars.size - 1) isCJKCharacter(chars[i + 1]) else false

                if (prevIsCJK || nextIsCJK) {
                    // Directly adjacent to CJK, convert
                    append(fullWidth)
                } else {
                    // Check if there are CJK chars anywhere in the text around this position
                    val hasCJKBefore = chars.slice(0 until i).any { isCJKCharacter(it) }
                    // Each unconverted symbol rescans both halves of the text, so the cost grows
                    // with the square of the length for text full of symbols.
                    val hasCJKAfter = chars.slice(i + 1 until chars.size).any { isCJKCharacter(it) }

                    // Both sides must contain CJK text, so a trailing symbol after a space, such
                    // as "中 .", stays half-width.
                    if (hasCJKBefore && hasCJKAfter) {
                        // Surrounded by CJK, convert
                        append(fullWidth)
                    } else {
                        // Isolated, use half-width
                        append(char)
                    }
                }
            }
        }
    }
}
