/*
 * Bundles typing statistics into one immutable value, and every field defaults to zero or empty,
 * so a snapshot built with no arguments holds no statistics.
 */
package wtf.simpl.keys.ui

data class TypingInsightsSnapshot(
    val totalWordsTyped: Int = 0,
    val wordsTypedByLanguage: Map<String, Int> = emptyMap(),
    val mostUsedWords: Map<String, List<String>> = emptyMap(),
    val languageSwitchCount: Int = 0,
    val mostActiveHour: Int = 0,
    val avgWordsPerSession: Double = 0.0,
    val totalUniqueWordsLearned: Int = 0,
    val currentStreak: Int = 0,
    val weeklyNewWords: Map<Int, Int> = emptyMap(),
)
