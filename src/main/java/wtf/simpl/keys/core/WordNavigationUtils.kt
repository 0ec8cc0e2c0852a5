package wtf.simpl.keys.core

/**
 * Utility for calculating character counts for word-based cursor navigation.
 *
 * These utilities help determine the number of characters to move the cursor
 * when navigating word-by-word, using whitespace as the word boundary.
 *
 * ## Unicode Character Limitations
 *
 * This implementation uses Kotlin String indices, which count UTF-16 code units.
 * Characters outside the Basic Multilingual Plane (BMP) - such as emoji,
 * musical symbols, and rare CJK characters - occupy 2 code units rather than 1,
 * so they are counted twice.
 */
object WordNavigationUtils {

    /**
     * Calculates the number of characters to move left to reach the start of the
     * previous word.
     *
     * Whitespace directly before the cursor is skipped first, then the word itself.
     *
     * @param beforeText Text to the left of the cursor
     * @return Number of characters between the cursor and the start of the previous word
     */
    fun charsToMoveLeft(beforeText: String): Int {
        // With the cursor at the start of the text there is nowhere to move.
        if (beforeText.isEmpty()) return 0

        var charsToMove = 0
        var foundNonWhitespace = false

        // Walk backwards from the cursor
        for (char in beforeText.reversed()) {
            // Trailing whitespace next to the cursor is counted first, then the word. Example:
            // "foo bar  " gives 2 + 3 = 5, stopping before the space after "foo".
            if (char.isWhitespace()) {
                // The whitespace that ends the scan is not counted, so the cursor lands on the
                // word's first character.
                if (foundNonWhitespace) return charsToMove
                charsToMove++
            } else {
                foundNonWhitespace = true
                charsToMove++
            }
        }
        // Reached when no earlier word boundary exists: the whole text is one word or all
        // whitespace, so the move covers everything.
        return charsToMove
    }

    /**
     * Calculates the number of characters to move right to reach the start of the
     * next word.
     *
     * The current word and the whitespace following it are passed over; leading
     * whitespace is skipped as well.
     *
     * @param afterText Text to the right of the cursor
     * @return Number of characters between the cursor and the start of the next word
     */
    fun charsToMoveRight(afterText: String): Int {
        if (afterText.isEmpty()) return 0

        var charsToMove = 0
        var foundNonWhitespace = false
        var passedWord = false

        for (char in afterText) {
            // Leading whitespace is counted but does not set passedWord. Example: " foo bar" moves
            // 1 + 3 + 1 = 5, landing on "b".
            if (char.isWhitespace()) {
                if (foundNonWhitespace) passedWord = true
                charsToMove++
            } else {
                // Stop at the first character of the next word, after the current word and its
                // trailing whitespace.
                if (passedWord) return charsToMove
                foundNonWhitespace = true
                charsToMove++
            }
        }
        // With no following word, the move runs to the end of the text.
        return charsToMove
    }

    /**
     * Calculates the number of characters to delete forward to remove the next word.
     * This removes from the cursor position through the current/next word and the
     * whitespace that follows it.
     *
     * @param afterText Text to the right of the cursor
     * @return Number of characters to delete forward
     */
    fun charsToDeleteForward(afterText: String): Int {
        // Deletes exactly what a right move would pass over, so the whitespace after the word goes
        // too. "foo  bar" deletes 5 characters.
        return charsToMoveRight(afterText)
    }
}
