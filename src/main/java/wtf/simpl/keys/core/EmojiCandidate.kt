package wtf.simpl.keys.core

/**
 * Emoji Candidate - Represents an emoji with its description.
 */
data class EmojiCandidate(
  val emoji: String,
  val description: String
)
