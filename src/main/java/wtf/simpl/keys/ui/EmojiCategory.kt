/*
 * Pairs a category name with its ordered list of emoji strings.
 */
package wtf.simpl.keys.ui

data class EmojiCategory(val name: String, val emojis: List<String>)
