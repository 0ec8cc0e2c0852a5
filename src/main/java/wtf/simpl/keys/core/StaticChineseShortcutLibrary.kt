/*
 * Groups phrase entries by their lowercased initials once at construction and answers lookups from
 * that map, returning the phrases for a key in entry order.
 */
package wtf.simpl.keys.core

import java.util.Locale

class StaticChineseShortcutLibrary(
    override val name: String,
    entries: List<Pair<String, String>>,
) : ChineseShortcutLibrary {

    // Lowercased initials mapped to their phrases, in entry order.
    private val index: Map<String, List<String>> = buildIndex(entries)

    private fun buildIndex(entries: List<Pair<String, String>>): Map<String, List<String>> {
        val map = LinkedHashMap<String, MutableList<String>>()
        for ((initials, phrase) in entries) {
            // Locale.ROOT keeps keys independent of device locale; repeated initials append to one
            // list, so duplicate phrases are kept.
            map.getOrPut(initials.lowercase(Locale.ROOT)) { ArrayList() }.add(phrase)
        }
        return map
    }

    override fun wordsMatchingInitials(initials: String): List<String> =
        index[initials.lowercase(Locale.ROOT)] ?: emptyList()
}
