package wtf.simpl.keys.core

import android.content.Context
import android.os.Build

/**
 * Manages clipboard access for the input method.
 * Provides clipboard content with truncation for display.
 */
class ClipboardManager(context: Context) {

    private val systemClipboard =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager

    private val maxDisplayLength = 30

    private var lastClipText: String? = null

    /**
     * Get current clipboard as a suggestion item.
     * Returns list with 0 or 1 item.
     */
    fun getClipboardItems(): List<ClipboardItem> {
        if (!systemClipboard.hasPrimaryClip()) {
            return emptyList()
        }

        val clip = systemClipboard.primaryClip ?: return emptyList()
        if (clip.itemCount == 0) {
            return emptyList()
        }

        val item = clip.getItemAt(0)
        val text = item.text?.toString()?.trim() ?: return emptyList()

        if (text.isEmpty()) {
            return emptyList()
        }

        // Recorded as trimmed text so hasNewContent compares the same form it reads.
        lastClipText = text
        val displayText = truncateForDisplay(text)
        return listOf(ClipboardItem(text, displayText))
    }

    /**
     * Check if clipboard has changed since last check.
     */
    fun hasNewContent(): Boolean {
        if (!systemClipboard.hasPrimaryClip()) {
            // An empty clipboard counts as new content only once, the first time it is seen after
            // holding text.
            val hadContent = lastClipText != null
            lastClipText = null
            return hadContent
        }

        val clip = systemClipboard.primaryClip ?: return false
        if (clip.itemCount == 0) {
            return false
        }

        val text = clip.getItemAt(0).text?.toString()?.trim()
        // The first item is treated as the whole clip; a null text compared with a remembered
        // string reports a change.
        return text != lastClipText
    }

    /**
     * Clear the system clipboard contents.
     * Clearing the system clip is only available on Android 9+.
     */
    fun clearClipboard() {
        // On older versions the system clip stays, and only the remembered text is forgotten.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            systemClipboard.clearPrimaryClip()
        }
        lastClipText = null
    }

    private fun truncateForDisplay(text: String): String {
        val singleLine = text.replace("\n", " ").replace("\r", " ")
        // Runs of whitespace of any kind collapse to one space, and leading or trailing spaces are
        // dropped.
        val collapsed = singleLine.split("\\s+".toRegex()).filter { it.isNotEmpty() }.joinToString(" ")
        return if (collapsed.length > maxDisplayLength) {
            // With the limit of 30, the result is at most 30 characters: 27 kept characters plus
            // "...".
            collapsed.take(maxDisplayLength - 3) + "..."
        } else {
            collapsed
        }
    }
}
