package wtf.simpl.keys.core

import kotlin.collections.ArrayDeque

/**
 * Manages undo/redo history for text editing operations.
 * The undo stack is limited to 50 entries; the oldest entry is dropped when it overflows.
 */
class TextEditingHistory {
    companion object Companion {
        const val MAX_HISTORY_SIZE = 50
    }

    private val undoStack = ArrayDeque<TextOperation>()
    private val redoStack = ArrayDeque<TextOperation>()

    /**
     * Records a new text operation and clears the redo stack.
     */
    fun recordOperation(operation: TextOperation) {
        undoStack.addLast(operation)
        // Trim after adding, so the 51st record evicts the oldest and the size stays at 50.
        if (undoStack.size > MAX_HISTORY_SIZE) {
            undoStack.removeFirst()
        }
        // A new edit invalidates any undone branch, so redo must start empty.
        redoStack.clear()
    }

    /**
     * Undoes the last operation and returns it.
     * @return The undone operation, or null if undo stack is empty
     */
    fun undo(): TextOperation? {
        val operation = undoStack.removeLastOrNull() ?: return null
        // Moving the operation between stacks keeps undo then redo symmetric; the caller applies
        // reverse() itself.
        redoStack.addLast(operation)
        return operation
    }

    /**
     * Redoes the last undone operation and returns it.
     * @return The operation to redo, or null if redo stack is empty
     */
    fun redo(): TextOperation? {
        val operation = redoStack.removeLastOrNull() ?: return null
        undoStack.addLast(operation)
        return operation
    }

    val canUndo: Boolean
        get() = undoStack.isNotEmpty()

    val canRedo: Boolean
        get() = redoStack.isNotEmpty()

    fun clear() {
        undoStack.clear()
        redoStack.clear()
    }
}
