@file:JvmName("WordConfidenceKt")

package wtf.simpl.keys.core

/**
 * Returns `true` if any word in this list has a confidence below [WordConfidence.LOW_CONFIDENCE_THRESHOLD].
 */
fun List<WordConfidence>.hasLowConfidenceWords(): Boolean = any { it.isLowConfidence }

/**
 * Joins the words in this list to a single string.
 */
fun List<WordConfidence>.joinedText(): String = joinToString(" ") { it.word }
