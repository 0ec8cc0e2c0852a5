package wtf.simpl.keys.core

/**
 * Emoji Metadata - Data model with search keywords and a description.
 */
data class EmojiMetadata(
  val emoji: String,
  val keywords: List<String>,
  val description: String
)
