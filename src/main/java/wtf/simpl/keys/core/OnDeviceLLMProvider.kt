package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import org.json.JSONObject
import wtf.simpl.keys.BuildConfig

/**
 * On-device bigram (2-gram) prediction provider.
 * Learns word-pair frequencies from user's text field contents and uses
 * them to predict the next word based on the previous context word.
 *
 * Falls back to prefix queries on the suggestion database when no bigram data exists.
 */
class OnDeviceLLMProvider(
    context: Context,
    private val suggestionHelperProvider: () -> SuggestionDatabaseHelper?
) : LLMFallbackProvider {

    companion object {
        private const val TAG = "OnDeviceLLM"
        private const val PREFS_NAME = "wtf.simpl.keys.ngram"
        private const val KEY_BIGRAMS = "bigrams"
        private const val MAX_BIGRAMS = 5000  // Cap total bigrams to limit memory/storage
        private const val MAX_SUGGESTIONS = 5
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private val bigramLock = Any()

    // In-memory bigram table: previousWord -> { nextWord -> count }
    private val bigrams: MutableMap<String, MutableMap<String, Int>> = LinkedHashMap()

    init {
        // Runs on the constructing thread and reads preferences synchronously.
        loadBigrams()
    }

    /**
     * Split text into words and record bigrams.
     * Automatically trims low-frequency entries when cap is exceeded.
     */
    fun learnFromText(text: String, language: Language) {
        val words = tokenize(text, language)
        // One word or none yields no pair to record.
        if (words.size < 2) return

        synchronized(bigramLock) {
            for (i in 0 until words.size - 1) {
                val w1 = words[i]
                val w2 = words[i + 1]
                bigrams.getOrPut(w1) { LinkedHashMap() }.let { inner ->
                    inner[w2] = (inner[w2] ?: 0) + 1
                }
            }

            // Trim to stay under cap
            trimIfNeeded()
            // Saves the whole table on every learn call; the write happens under the lock so the
            // serialized snapshot is consistent.
            saveBigrams()
        }

        if (BuildConfig.DEBUG) {
            Log.d(TAG, "Learned ${words.size - 1} bigrams from ${words.size} words")
        }
    }

    override suspend fun getSuggestions(
        prefix: String,
        context: String,
        language: Language,
        count: Int
    ): List<String> {
        val db = suggestionHelperProvider()

        // Extract the word before the cursor for bigram lookup
        val prevWord = extractPreviousWord(context, language)

        // Check bigram predictions first
        val bigramPredictions = synchronized(bigramLock) {
            // Copies the inner map under the lock so sorting and filtering below never see a
            // concurrent learnFromText change.
            if (prevWord != null) bigrams[prevWord]?.toMap() else null
        }

        // If we have bigram predictions and the user hasn't typed a prefix yet,
        // show next-word predictions
        if (bigramPredictions != null && prefix.isEmpty()) {
            // Only reached with an empty prefix; an empty inner map falls through to the database
            // fallback instead of returning nothing.
            val topWords = bigramPredictions.entries
                .sortedByDescending { it.value }
                .take(count)
                .map { it.key }
            if (topWords.isNotEmpty()) {
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, "Bigram predictions after '$prevWord': $topWords")
                }
                return topWords
            }
        }

        // If user has a prefix AND bigram data, boost bigram-matching words in results
        if (bigramPredictions != null && prefix.isNotEmpty()) {
            val lowerPrefix = prefix.lowercase()
            // Bigram keys are stored lowercased by tokenize, so the prefix must be lowercased too
            // for startsWith to match.
            val bigramMatches = bigramPredictions.entries
                .filter { it.key.startsWith(lowerPrefix) }
                .sortedByDescending { it.value }
                .map { it.key }

            // Asks for twice the count because duplicates of bigram matches are dropped during the
            // merge.
            val sqliteMatches = db?.queryByPrefix(lowerPrefix, language, count * 2)
                ?.map { it.word } ?: emptyList()

            // Bigram matches always rank ahead of database words; the result holds at most count
            // entries, compared case-insensitively.
            val merged = mergeSuggestions(bigramMatches, sqliteMatches, count)
            if (merged.isNotEmpty()) {
                if (BuildConfig.DEBUG) {
                    Log.d(TAG, "Bigram-boosted suggestions for '$prefix' after '$prevWord': $merged")
                }
                return merged
            }
        }

        // A missing database only matters here, after both bigram paths have had their chance.
        if (db == null) return emptyList()

        // Fallback: pure database prefix query
        if (prefix.isEmpty()) {
            return db.queryTopWords(language, count).map { it.word }
        }

        val lowerPrefix = prefix.lowercase()
        val dbResults = db.queryByPrefix(lowerPrefix, language, count)
            .map { it.word }

        if (BuildConfig.DEBUG) {
            Log.d(TAG, "On-device suggestions for '$prefix': $dbResults")
        }

        return dbResults
    }

    override suspend fun getT9ChineseSuggestions(
        t9Digits: String,
        pinyinCandidates: List<String>,
        context: String
    ): List<String> {
        // This provider has no T9 Chinese support and always returns an empty list.
        return emptyList()
    }

    fun bigramCount(): Int = synchronized(bigramLock) {
        bigrams.values.sumOf { it.size }
    }

    fun contextWordCount(): Int = synchronized(bigramLock) { bigrams.size }

    fun clearAll() {
        synchronized(bigramLock) {
            bigrams.clear()
        }
        // The stored copy is removed outside the lock; apply() writes asynchronously.
        prefs.edit().remove(KEY_BIGRAMS).apply()
        if (BuildConfig.DEBUG) {
            Log.d(TAG, "Cleared all n-gram data")
        }
    }

    // --- Internal helpers ---

    private fun tokenize(text: String, language: Language): List<String> {
        return when (language) {
            Language.CHINESE -> {
                // Each remaining character (no whitespace or digits) becomes its own token
                text.filter { !it.isWhitespace() && !it.isDigit() }
                    .map { it.toString() }
                    .filter { it.isNotEmpty() }
            }
            Language.ENGLISH, Language.PORTUGUESE,
            Language.SPANISH, Language.FRENCH,
            Language.GERMAN, Language.ITALIAN,
            Language.DUTCH, Language.SWEDISH,
            Language.NORWEGIAN, Language.DANISH,
            Language.FINNISH, Language.POLISH,
            Language.ROMANIAN, Language.CZECH,
            Language.SLOVAK, Language.HUNGARIAN,
            Language.CROATIAN, Language.SERBIAN_LATIN,
            Language.CATALAN, Language.ESTONIAN,
            Language.ICELANDIC, Language.LATVIAN,
            Language.LITHUANIAN, Language.MALTESE,
            Language.SLOVENIAN, Language.TURKISH,
            Language.WELSH, Language.IRISH,
            Language.ALBANIAN, Language.GALICIAN,
            Language.BASQUE, Language.BRETON,
            Language.CORNISH, Language.FAROESE,
            Language.SCOTS_GAELIC,
            Language.OCCITAN, Language.ARAGONESE, Language.ASTURIAN,
            Language.FRIULIAN, Language.LADINO, Language.LIGURIAN,
            Language.LOMBARD, Language.VENETIAN, Language.NEAPOLITAN,
            Language.SICILIAN, Language.PICARD, Language.NORMAN,
            Language.SARDINIAN, Language.CORSICAN, Language.EMILIAN_ROMAGNOL,
            Language.AROMANIAN, Language.MIRANDESE, Language.EXTREMADURAN,
            Language.LOW_GERMAN, Language.VORO,
            Language.UPPER_SORBIAN, Language.LOWER_SORBIAN, Language.KASHUBIAN,
            Language.LATGALIAN,
            Language.NORTH_FRISIAN,
            Language.MEGLENO_ROMANIAN, Language.RUSYN, Language.ZAZAKI,
            Language.LIVONIAN,
            Language.INGRIAN, Language.KVEN,
            Language.MEANKIELI, Language.KARELIAN, Language.LIVVI_KARELIAN,
            Language.VEPS, Language.LUDIC,
            Language.NORTHERN_SAMI, Language.LULE_SAMI, Language.SOUTH_SAMI,
            Language.INARI_SAMI, Language.SKOLT_SAMI, Language.PITE_SAMI,
            Language.UME_SAMI, Language.KILDIN_SAMI,
            Language.ERZYAN, Language.MOKSHA, Language.KOMI_ZYRIAN,
            Language.UDMURT, Language.MEADOW_MARI, Language.HILL_MARI,
            Language.CHUVASH,
            Language.KYRGYZ, Language.KARAKALPAK, Language.CRIMEAN_TATAR,
            Language.CRIMEAN_TATAR_LATIN, Language.TUVAN,
            Language.KHAKAS, Language.ALTAI, Language.SHOR,
            Language.CHULYM, Language.TELEUT, Language.TOFA,
            Language.YAKUT, Language.DOLGAN, Language.EVEN, Language.EVENKI,
            Language.NENETS, Language.NGANASAN, Language.SELKUP,
            Language.ENETS, Language.FOREST_ENETS, Language.KET,
            Language.OROCH, Language.ULCH, Language.NANAI,
            Language.UDEHE, Language.OROK, Language.NEGIDAL,
            Language.CHUKCHI, Language.KORYAK, Language.ITELMEN,
            Language.TUNDRA_YUKAGHIR, Language.KOLYMA_YUKAGHIR,
            Language.NIVKH,
            Language.SIBERIAN_YUPIK, Language.NAUKAN_YUPIK, Language.ALEUT,
            Language.AINU, Language.SIRENIK_YUPIK,
            Language.SIBERIAN_TATAR, Language.SOYOT,
            Language.KUMANDY, Language.CHELKAN,
            Language.TUBALAR, Language.ALIUTOR, Language.KEREK,
            Language.BURYAT, Language.KALMYK, Language.MONGOLIAN,
            Language.KOMI_PERMYAK, Language.KHAMNIGAN, Language.OIRAT,
            Language.DAGUR, Language.DONGXIANG, Language.BONAN,
            Language.TU, Language.KANGJIA, Language.SHIRA_YUGUR,
            Language.XIBE, Language.EASTERN_YUGUR, Language.SALAR,
            Language.MINHE_MANGGHUER,
            Language.KHANTY, Language.MANSI,
            Language.BATSBI, Language.AGUL, Language.RUTUL,
            Language.TSAKHUR, Language.UDI, Language.KRYZ,
            Language.BUDUKH, Language.ARCHI, Language.TSEZ,
            Language.HINUKH,
            Language.BEZHTA, Language.HUNZIB, Language.KHWARSHI,
            Language.ANDI, Language.BOTLIKH, Language.GODOBERI,
            Language.CHAMALAL, Language.BAGVALAL, Language.TINDI,
            Language.KARATA, Language.AKHVAKH,
            Language.ADYGHE, Language.KABARDIAN,
            Language.ABKHAZ, Language.ABAZA, Language.UBYKH,
            Language.OSSETIAN,
            Language.GEORGIAN, Language.MEGRELIAN, Language.LAZ, Language.SVAN,
            Language.LAZ_LATIN, Language.MEGRELIAN_LATIN,
            Language.GEORGIAN_LATIN, Language.SVAN_LATIN,
            Language.ABKHAZ_LATIN, Language.OSSETIC_LATIN,
            Language.ROMANSH, Language.FRANCOPROVENCAL, Language.LADIN,
            Language.WALLOON -> {
                // Splits on whitespace and common punctuation, then keeps only all-letter tokens
                // of length two or more, so "don't" becomes "don" and "t", and "t" is dropped.
                text.lowercase()
                    .split(Regex("""[\s,.!?;:()"'\-]+"""))
                    .filter { it.length >= 2 && it.all { c -> c.isLetter() || c.category == CharCategory.NON_SPACING_MARK } }
            }
            Language.CHECHEN, Language.INGUSH,
            Language.AVAR, Language.LEZGIAN,
            Language.DARGIN, Language.LAK,
            Language.TABASARAN, Language.BASHKIR,
            Language.TATAR, Language.NOGAI, Language.KUMYK,
            Language.KARACHAY_BALKAR, Language.KAZAKH -> {
                // Splits on any run of non-letters, so apostrophes and hyphens always separate
                // words; single letters are dropped.
                text.lowercase()
                    .split(Regex("""\P{L}+"""))
                    .filter { it.length >= 2 }
            }
        }
    }

    private fun extractPreviousWord(context: String, language: Language): String? {
        // Blank context means no previous word, so no bigram lookup happens.
        if (context.isBlank()) return null
        val trimmed = context.trimEnd()
        // Tokenizing with the same rules as learning keeps lookup keys identical to stored keys; a
        // trailing token shorter than two letters is dropped, so the previous qualifying word is
        // used.
        val words = tokenize(trimmed, language)
        return words.lastOrNull()
    }

    private fun mergeSuggestions(
        primary: List<String>, secondary: List<String>,
        limit: Int = MAX_SUGGESTIONS
    ): List<String> {
        val result = mutableListOf<String>()
        val seen = mutableSetOf<String>()
        for (word in primary) {
            val lower = word.lowercase()
            // Once the limit is reached the loops keep running but add nothing.
            if (lower !in seen && result.size < limit) {
                result.add(word)
                seen.add(lower)
            }
        }
        for (word in secondary) {
            val lower = word.lowercase()
            if (lower !in seen && result.size < limit) {
                result.add(word)
                seen.add(lower)
            }
        }
        return result
    }

    private fun trimIfNeeded() {
        // Counts word pairs, not context words: a map with 10 keys each holding 600 followers
        // totals 6000 and gets trimmed.
        val total = bigrams.values.sumOf { it.size }
        if (total <= MAX_BIGRAMS) return

        // Local type lets the flattened list carry both keys for removal.
        data class BigramEntry(val w1: String, val w2: String, val freq: Int)

        // Collect all bigrams sorted by frequency (lowest first) and remove the excess over the cap
        val allBigrams = bigrams.flatMap { (w1, inner) ->
            inner.map { (w2, freq) -> BigramEntry(w1, w2, freq) }
        }.sortedBy { it.freq }

        // Removes exactly the overflow, lowest counts first; ties keep flatMap order, so older
        // context words lose first. Example: 5003 pairs gives total - MAX_BIGRAMS = 3 entries
        // removed, leaving exactly 5000.
        val toRemove = allBigrams.take(total - MAX_BIGRAMS)
        for (entry in toRemove) {
            // An emptied inner map is removed so contextWordCount stays accurate and no empty key
            // gets saved.
            bigrams[entry.w1]?.remove(entry.w2)
            // Clean up empty inner maps
            if (bigrams[entry.w1]?.isEmpty() == true) {
                bigrams.remove(entry.w1)
            }
        }

        if (BuildConfig.DEBUG) {
            Log.d(TAG, "Trimmed ${toRemove.size} low-frequency bigrams")
        }
    }

    private fun saveBigrams() {
        try {
            val json = JSONObject()
            for ((w1, inner) in bigrams) {
                val innerJson = JSONObject()
                for ((w2, freq) in inner) {
                    innerJson.put(w2, freq)
                }
                json.put(w1, innerJson)
            }
            // apply() writes in the background, so a crash right after learning can lose the
            // latest counts.
            prefs.edit().putString(KEY_BIGRAMS, json.toString()).apply()
        } catch (e: Exception) {
            // A save failure is swallowed; the in-memory table stays correct and the next learn
            // retries the save.
            if (BuildConfig.DEBUG) Log.d(TAG, "Failed to save bigrams: ${e.message}")
        }
    }

    private fun loadBigrams() {
        try {
            // No stored table yields an empty map rather than an error.
            val jsonStr = prefs.getString(KEY_BIGRAMS, null) ?: return
            val json = JSONObject(jsonStr)
            synchronized(bigramLock) {
                bigrams.clear()
                for (w1 in json.keys()) {
                    val innerJson = json.getJSONObject(w1)
                    val inner = mutableMapOf<String, Int>()
                    for (w2 in innerJson.keys()) {
                        // A non-numeric count loads as 0 instead of failing the whole load.
                        inner[w2] = innerJson.optInt(w2, 0)
                    }
                    bigrams[w1] = inner
                }
            }
            if (BuildConfig.DEBUG) {
                // Called outside the lock block; these helpers take the lock themselves.
                Log.d(TAG, "Loaded ${bigramCount()} bigrams from ${contextWordCount()} context words")
            }
        } catch (e: Exception) {
            // Any parse error discards everything already loaded, so a half-built table is never
            // used.
            if (BuildConfig.DEBUG) Log.d(TAG, "Failed to load bigrams: ${e.message}")
            synchronized(bigramLock) {
                bigrams.clear()
            }
        }
    }
}
