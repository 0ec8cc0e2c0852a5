/*
 * Keeps running counts of typing activity in the app's private SharedPreferences, one integer per
 * key, and turns them into a snapshot when asked. recordWord bumps the counters for the language
 * and the hour, and adds today's epoch day to a string set. The other record methods go through
 * increment. snapshot reads every key back and combines it with the learned words that
 * DictionaryManager holds.
 */
package wtf.simpl.keys.ui

import android.content.Context
import java.time.LocalDate
import java.time.LocalTime
import wtf.simpl.keys.core.DictionaryManager
import wtf.simpl.keys.core.Language

/**
 * The on-device tally behind [TypingInsightsSnapshot]. The keyboard counts here what nothing else
 * records (words typed per language, the hour and day they were typed, input sessions, language
 * switches and newly learned words); only counts are kept, never the words. The learned words and
 * their frequencies come from [DictionaryManager].
 */
class TypingInsightsTracker(context: Context) {
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** A word ended in [language]: counted for the language, the hour and the day. */
    fun recordWord(language: Language) {
        // Taken from the device's local clock, so the hour is 0..23 and there are at most 24 hour
        // keys.
        val hour = LocalTime.now().hour
        // The day set is rebuilt with Kotlin's `+`, so the set that getStringSet returned is never
        // changed in place. A day already present adds nothing.
        prefs.edit()
            .putInt(KEY_WORDS + language.name, prefs.getInt(KEY_WORDS + language.name, 0) + 1)
            .putInt(KEY_HOUR + hour, prefs.getInt(KEY_HOUR + hour, 0) + 1)
            .putStringSet(KEY_DAYS, prefs.getStringSet(KEY_DAYS, emptySet())!! + LocalDate.now().toEpochDay().toString())
            .apply()
    }

    fun recordSession() = increment(KEY_SESSIONS)

    fun recordLanguageSwitch() = increment(KEY_SWITCHES)

    /** A word the keyboard learned for the first time. */
    fun recordNewWord() = increment(KEY_NEW_WORDS + LocalDate.now().toEpochDay())

    /**
     * A missing key reads as 0, so the first call stores 1.
     */
    private fun increment(key: String) = prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()

    fun snapshot(): TypingInsightsSnapshot {
        // Languages still at zero are dropped, so the total and the per-language rows cover only
        // languages that were used.
        val wordsByLanguage = Language.entries.associate { it.name to prefs.getInt(KEY_WORDS + it.name, 0) }.filterValues { it > 0 }
        val total = wordsByLanguage.values.sum()
        val sessions = prefs.getInt(KEY_SESSIONS, 0)
        val days = prefs.getStringSet(KEY_DAYS, emptySet())!!.map { it.toLong() }.toSet()
        val today = LocalDate.now()
        return TypingInsightsSnapshot(
            totalWordsTyped = total,
            wordsTypedByLanguage = wordsByLanguage,
            mostUsedWords = DictionaryManager.getLearnedWords().groupBy { it.language.name }
                .mapValues { (_, words) -> words.take(TOP_WORDS).map { it.word } },
            languageSwitchCount = prefs.getInt(KEY_SWITCHES, 0),
            mostActiveHour = (0..23).maxBy { prefs.getInt(KEY_HOUR + it, 0) },
            avgWordsPerSession = if (sessions > 0) total.toDouble() / sessions else 0.0,
            totalUniqueWordsLearned = DictionaryManager.learnedWordCount(),
            currentStreak = generateSequence(today.toEpochDay()) { it - 1 }.takeWhile { it in days }.count(),
            weeklyNewWords = (0L..6L).map { today.minusDays(it) }
                .associate { it.dayOfWeek.value to prefs.getInt(KEY_NEW_WORDS + it.toEpochDay(), 0) },
        )
    }

    private companion object {
        const val PREFS_NAME = "typing_insights"
        const val KEY_WORDS = "words_"
        const val KEY_HOUR = "hour_"
        const val KEY_DAYS = "days"
        const val KEY_SESSIONS = "sessions"
        const val KEY_SWITCHES = "language_switches"
        const val KEY_NEW_WORDS = "new_words_"
        const val TOP_WORDS = 5
    }
}
