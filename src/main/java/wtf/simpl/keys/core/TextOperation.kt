package wtf.simpl.keys.core

/**
 * Represents a single text editing operation for undo/redo functionality.
 * Operations are immutable and can be reversed to undo the change.
 */
sealed class TextOperation {
    /**
     * Insertion operation: text was inserted at a position.
     */
    data class Insertion(
        val text: String,
        val position: Int
    ) : TextOperation()

    /**
     * Deletion operation: text was deleted starting at a position.
     */
    data class Deletion(
        val text: String,
        val position: Int,
        val length: Int
    ) : TextOperation()

    /**
     * Replacement operation: text was replaced starting at a position.
     */
    data class Replacement(
        val oldText: String,
        val newText: String,
        val position: Int
    ) : TextOperation()

    /**
     * Returns the reverse operation for undo.
     */
    fun reverse(): TextOperation = when (this) {
        is Insertion -> Deletion(text, position, text.length)
        is Deletion -> Insertion(text, position)
        is Replacement -> Replacement(newText, oldText, position)
    }
}
