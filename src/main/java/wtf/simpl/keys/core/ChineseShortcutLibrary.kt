package wtf.simpl.keys.core

/**
 * A source of Chinese shortcuts, addressed by pinyin initials.
 */
interface ChineseShortcutLibrary {
    /**
     * Library name; meaning depends on callers.
     */
    val name: String

    /** Returns words whose pinyin initials match [initials]. */
    fun wordsMatchingInitials(initials: String): List<String>
}
