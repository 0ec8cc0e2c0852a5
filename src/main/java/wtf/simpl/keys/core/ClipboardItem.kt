package wtf.simpl.keys.core

/**
 * Represents a single clipboard suggestion item.
 */
data class ClipboardItem(
    val fullText: String,        // Full text to insert
    val displayText: String,     // Truncated text for display
)
