/*
 * Supplies word suggestions from a local frequency database through the LLMFallbackProvider
 * interface. getSuggestions gets the database helper from the provider lambda on each call. With
 * no prefix it returns the top words. With a prefix it fetches prefix matches, turns the
 * surrounding text into tokens with a splitter chosen by language, reorders the matches by a
 * context boost, and trims them to the requested count. The T9 Chinese entry point only logs and
 * returns nothing. No state is kept between calls apart from the two constants in the companion
 * object.
 */
package wtf.simpl.keys.core

import android.util.Log
import wtf.simpl.keys.BuildConfig

/**
 * Frequency-based fallback provider for LLM suggestions
 */
class FrequencyBasedFallback(
    private val suggestionHelperProvider: () -> SuggestionDatabaseHelper?
) : LLMFallbackProvider {
    
    companion object {
        private const val TAG = "FrequencyFallback"
        /**
         * Matches one or more whitespace characters or any of the listed punctuation marks, so
         * other symbols such as apostrophes and hyphens stay inside tokens; it is compiled once
         * and shared by every call.
         */
        private val WORD_SPLIT_REGEX = Regex("[\\s,.!?;:]+")
    }
    
    /**
     * Returns at most count words. Prefix matches are fetched at twice that number so that
     * boosting has extra candidates it can promote into the top count. For example, with count 5,
     * ten matches are fetched and reordered, and the first five are returned.
     */
    override suspend fun getSuggestions(
        prefix: String,
        context: String,
        language: Language,
        count: Int
    ): List<String> {
        // The helper is resolved on every call instead of being stored, and a null from the
        // provider yields an empty list rather than an error.
        val db = suggestionHelperProvider() ?: return emptyList()
        
        // Without a prefix, return the most frequent words unchanged
        if (prefix.isEmpty()) {
            // The context argument and the boosting step play no part on this path.
            return db.queryTopWords(language, count).map { it.word }
        }
        
        // Get base suggestions from database
        val baseSuggestions = db.queryByPrefix(prefix, language, count * 2)
        
        // Returns before any context parsing, since there is nothing to reorder.
        if (baseSuggestions.isEmpty()) return emptyList()
        
        // Extract context words for slight boosting
        val contextWords = extractContextWords(context, language)
        
        // Apply simple context-based boosting
        val boostedSuggestions = boostByContext(baseSuggestions, contextWords)
        
        // Logging runs only in debug builds, and this take(count) builds the log text only.
        if (BuildConfig.DEBUG) {
            Log.d(TAG, "Fallback suggestions for '$prefix': ${boostedSuggestions.take(count)}")
        }
        
        // Boosting only reorders the entries, so this take trims the doubled candidate set back
        // down to count.
        return boostedSuggestions.take(count).map { it.word }
    }
    
    /**
     * None of the arguments are used, and every call returns an empty list after an optional debug
     * log.
     */
    override suspend fun getT9ChineseSuggestions(
        t9Digits: String,
        pinyinCandidates: List<String>,
        context: String
    ): List<String> {
        if (BuildConfig.DEBUG) {
            Log.d(TAG, "T9 Chinese fallback - using local candidates")
        }
        return emptyList()
    }
    
    /**
     * Extract meaningful context words based on language
     */
    private fun extractContextWords(context: String, language: Language): Set<String> {
        // Empty or whitespace-only context gives no tokens, which makes boostByContext return the
        // suggestions in database order.
        if (context.isBlank()) return emptySet()

        return when (language) {
            // Split on any run of non-letter characters
            Language.CHECHEN,
            Language.INGUSH,
            Language.AVAR,
            Language.LEZGIAN,
            Language.DARGIN,
            Language.LAK,
            Language.TABASARAN -> context.lowercase()
                .split(Regex("\\P{L}+"))
                .filter { it.length >= 2 }
                .toSet()

            // Split on any run of non-letter characters
            Language.BASHKIR,
            Language.TATAR,
            Language.NOGAI,
            Language.KUMYK,
            Language.KARACHAY_BALKAR,
            Language.KAZAKH -> context.lowercase()
                .split(Regex("\\P{L}+"))
                .filter { it.length >= 2 }
                .toSet()
            
            // Split on whitespace and punctuation
            Language.ENGLISH,
            Language.PORTUGUESE,
            Language.SPANISH,
            Language.FRENCH,
            Language.GERMAN,
            Language.ITALIAN,
            Language.DUTCH,
            Language.SWEDISH,
            Language.NORWEGIAN,
            Language.DANISH,
            Language.FINNISH,
            Language.POLISH,
            Language.ROMANIAN,
            Language.CZECH,
            Language.SLOVAK,
            Language.HUNGARIAN,
            Language.CROATIAN,
            Language.SERBIAN_LATIN,
            Language.CATALAN,
            Language.ESTONIAN,
            Language.ICELANDIC,
            Language.LATVIAN,
            Language.LITHUANIAN,
            Language.MALTESE,
            Language.SLOVENIAN,
            Language.TURKISH,
            Language.WELSH,
            Language.IRISH,
            Language.ALBANIAN,
            Language.GALICIAN,
            Language.BASQUE,
            Language.BRETON,
            Language.CORNISH,
            Language.FAROESE,
            Language.SCOTS_GAELIC,
            Language.OCCITAN,
            Language.ARAGONESE,
            Language.ASTURIAN,
            Language.FRIULIAN,
            Language.LADINO,
            Language.LIGURIAN,
            Language.LOMBARD,
            Language.VENETIAN,
            Language.NEAPOLITAN,
            Language.SICILIAN,
            Language.PICARD,
            Language.NORMAN,
            Language.SARDINIAN,
            Language.CORSICAN,
            Language.EMILIAN_ROMAGNOL,
            Language.AROMANIAN,
            Language.MIRANDESE,
            Language.EXTREMADURAN,
            Language.LOW_GERMAN,
            Language.VORO,
            Language.UPPER_SORBIAN,
            Language.LOWER_SORBIAN,
            Language.KASHUBIAN,
            Language.LATGALIAN,
            Language.NORTH_FRISIAN,
            Language.MEGLENO_ROMANIAN,
            Language.RUSYN,
            Language.ZAZAKI,
            Language.LIVONIAN,
            Language.INGRIAN,
            Language.KVEN,
            Language.MEANKIELI,
            Language.KARELIAN,
            Language.LIVVI_KARELIAN,
            Language.VEPS,
            Language.LUDIC,
            Language.NORTHERN_SAMI,
            Language.LULE_SAMI,
            Language.SOUTH_SAMI,
            Language.INARI_SAMI,
            Language.SKOLT_SAMI,
            Language.PITE_SAMI,
            Language.UME_SAMI,
            Language.KILDIN_SAMI,
            Language.ERZYAN,
            Language.MOKSHA,
            Language.KOMI_ZYRIAN,
            Language.UDMURT,
            Language.MEADOW_MARI,
            Language.HILL_MARI,
            Language.CHUVASH,
            Language.KYRGYZ,
            Language.KARAKALPAK,
            Language.CRIMEAN_TATAR,
            Language.CRIMEAN_TATAR_LATIN,
            Language.TUVAN,
            Language.KHAKAS,
            Language.ALTAI,
            Language.SHOR,
            Language.CHULYM,
            Language.TELEUT,
            Language.TOFA,
            Language.YAKUT,
            Language.DOLGAN,
            Language.EVEN,
            Language.EVENKI,
            Language.NENETS,
            Language.NGANASAN,
            Language.SELKUP,
            Language.ENETS,
            Language.FOREST_ENETS,
            Language.KET,
            Language.OROCH,
            Language.ULCH,
            Language.NANAI,
            Language.UDEHE,
            Language.OROK,
            Language.NEGIDAL,
            Language.CHUKCHI,
            Language.KORYAK,
            Language.ITELMEN,
            Language.TUNDRA_YUKAGHIR,
            Language.KOLYMA_YUKAGHIR,
            Language.NIVKH,
            Language.SIBERIAN_YUPIK,
            Language.NAUKAN_YUPIK,
            Language.ALEUT,
            Language.AINU,
            Language.SIRENIK_YUPIK,
            Language.SIBERIAN_TATAR,
            Language.SOYOT,
            Language.KUMANDY,
            Language.CHELKAN,
            Language.TUBALAR,
            Language.ALIUTOR,
            Language.KEREK,
            Language.BURYAT,
            Language.KALMYK,
            Language.MONGOLIAN,
            Language.KOMI_PERMYAK,
            Language.KHAMNIGAN,
            Language.OIRAT,
            Language.DAGUR,
            Language.DONGXIANG,
            Language.BONAN,
            Language.TU,
            Language.KANGJIA,
            Language.SHIRA_YUGUR,
            Language.XIBE,
            Language.EASTERN_YUGUR,
            Language.SALAR,
            Language.MINHE_MANGGHUER,
            Language.KHANTY,
            Language.MANSI,
            Language.BATSBI,
            Language.AGUL,
            Language.RUTUL,
            Language.TSAKHUR,
            Language.UDI,
            Language.KRYZ,
            Language.BUDUKH,
            Language.ARCHI,
            Language.TSEZ,
            Language.HINUKH,
            Language.BEZHTA,
            Language.HUNZIB,
            Language.KHWARSHI,
            Language.ANDI,
            Language.BOTLIKH,
            Language.GODOBERI,
            Language.CHAMALAL,
            Language.BAGVALAL,
            Language.TINDI,
            Language.KARATA,
            Language.AKHVAKH,
            Language.ADYGHE,
            Language.KABARDIAN,
            Language.ABKHAZ,
            Language.ABAZA,
            Language.UBYKH,
            Language.OSSETIAN,
            Language.GEORGIAN,
            Language.MEGRELIAN,
            Language.LAZ,
            Language.SVAN,
            Language.LAZ_LATIN,
            Language.MEGRELIAN_LATIN,
            Language.GEORGIAN_LATIN,
            Language.SVAN_LATIN,
            Language.ABKHAZ_LATIN,
            Language.OSSETIC_LATIN,
            Language.ROMANSH,
            Language.FRANCOPROVENCAL,
            Language.LADIN,
            Language.WALLOON -> context.lowercase()
                .split(WORD_SPLIT_REGEX)
                .filter { it.length >= 2 }
                .toSet()
            
            // Chinese: every non-whitespace character is a context token
            Language.CHINESE -> context.filterNot { it.isWhitespace() }.toSet()
                .map { it.toString() }.toSet()
        }
    }
    
    /**
     * Apply simple context-based boosting to frequency-based suggestions
     * Words that share prefixes or patterns with context words get a boost
     */
    private fun boostByContext(
        suggestions: List<SuggestionDatabaseHelper.SuggestionEntry>,
        contextWords: Set<String>
    ): List<SuggestionDatabaseHelper.SuggestionEntry> {
        // With no tokens there is nothing to score, so the list comes back unchanged.
        if (contextWords.isEmpty()) return suggestions
        
        // Each entry's score is its frequency plus 100 for every context word that matches, and
        // higher scores come first. Since sortedByDescending is stable, entries with equal scores
        // keep their database order. For example, "hello" with frequency 40 and context {"help",
        // "ok"} gets one match, because it starts with "he", the first two letters of "help",
        // giving a score of 140.
        return suggestions.sortedByDescending { entry ->
            val word = entry.word.lowercase()
            // Raw frequency is the base, so a single context match outweighs a frequency lead of
            // up to 100.
            val baseScore = entry.frequency.toDouble()
            
            // Simple boost: if word shares prefix with context words
            val boost = contextWords.count { contextWord ->
                word.startsWith(contextWord.take(2)) || contextWord.contains(word.take(2))
            } * 100.0
            
            // The lowercased word is used only for matching, and the entries themselves are
            // returned as they were.
            baseScore + boost
        }
    }
}
