package wtf.simpl.keys.core

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject
import wtf.simpl.keys.BuildConfig

/**
 * Helper class for accessing the suggestions dictionary database.
 *
 * The database is bundled with the app in assets as a SQLite database.
 * Supports WAL mode, batched learning, and VACUUM maintenance.
 *
 * Usage:
 * ```
 * val helper = SuggestionDatabaseHelper.getInstance(context)
 * helper.initialize()
 * val suggestions = helper.queryByPrefix("hel", Language.ENGLISH)
 * helper.learnWord("hello", Language.ENGLISH)  // Batched automatically
 * ```
 */
class SuggestionDatabaseHelper(private val context: Context) {

    companion object {
        private const val TAG = "SuggestionDbHelper"
        private const val PREFS_NAME = "suggestions_db_prefs"
        private const val KEY_DB_VERSION = "db_version"
        private const val KEY_SHORTCUTS_MIGRATED = "shortcuts_migrated"

        @Volatile
        private var instance: SuggestionDatabaseHelper? = null

        fun getInstance(context: Context): SuggestionDatabaseHelper {
            // This is double-checked locking. The @Volatile field lets the fast path skip the lock
            // once the instance is set.
            return instance ?: synchronized(this) {
                // applicationContext is stored so that the singleton does not hold an Activity or
                // Service alive.
                instance ?: SuggestionDatabaseHelper(context.applicationContext).also {
                    instance = it
                }
            }
        }

        /** Closes and drops the shared instance, so that the next [getInstance] builds a new one. */
        @androidx.annotation.VisibleForTesting
        internal fun resetInstanceForTesting() {
            synchronized(this) {
                instance?.close()
                instance = null
            }
        }
    }

    /**
     * Message object for batching learning requests.
     */
    private data class LearnWordRequest(
        val word: String,
        val language: Language
    )

    private val dbName = "suggestions.db"

    @Volatile
    private var database: SQLiteDatabase? = null

    // English dictionary database
    private val enDictName = "en_dict.db"

    @Volatile
    private var enDictAttached = false

    // Version files bundled in assets
    private val versionFileName = "suggestions.version"
    private val enDictVersionFile = "en_dict.version"

    // Batching infrastructure for learnWord operations
    private val learnWordChannel = Channel<LearnWordRequest>(Channel.UNLIMITED)
    private val batchingScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var batchProcessorJob: Job? = null

    // Stats for monitoring
    private val _batchingStats = kotlinx.coroutines.flow.MutableStateFlow(BatchingStats())
    val batchingStats: kotlinx.coroutines.flow.StateFlow<BatchingStats> = _batchingStats.asStateFlow()

    data class BatchingStats(
        val totalWordsLearned: Long = 0,
        val totalBatches: Long = 0,
        val averageBatchSize: Double = 0.0,
        val largestBatch: Int = 0
    )

    data class SuggestionEntry(
        val word: String,
        val frequency: Int,
        val userAdded: Boolean = false
    )

    /**
     * Initialize the database by copying from assets if needed.
     * Call this at app startup or before first use.
     */
    suspend fun initialize() = withContext(Dispatchers.IO) {
        val dbFile = getDatabaseFile()

        // The base database is overwritten on a version change, which replaces any learned rows
        // stored in it.
        if (shouldCopyDatabase(dbFile)) {
            if (BuildConfig.DEBUG) Log.d(TAG, "Copying suggestions dictionary from assets...")
            copyDatabaseFromAssets(dbFile)
        }

        // Copy and attach English dictionary
        copyEnDictIfNeeded()

        openDatabase()
    }

    /**
     * Synchronous variant of [initialize].
     */
    fun initializeSync() {
        val dbFile = getDatabaseFile()
        if (shouldCopyDatabase(dbFile)) {
            if (BuildConfig.DEBUG) Log.d(TAG, "Copying suggestions dictionary from assets...")
            copyDatabaseFromAssets(dbFile)
        }
        copyEnDictIfNeeded()
        openDatabase()
    }

    /**
     * Copy the English dictionary from assets if missing or version changed.
     */
    private fun copyEnDictIfNeeded() {
        val destFile = File(context.filesDir, enDictName)
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val installedVersion = prefs.getString("en_dict_version", null)
        val assetVersion = try {
            context.assets.open("dictionaries/$enDictVersionFile")
                .bufferedReader().use { it.readLine()?.trim() }
        } catch (e: Exception) {
            null
        }

        // Copy if file missing or version changed
        if (destFile.exists() && installedVersion == assetVersion) return

        try {
            context.assets.open("dictionaries/$enDictName").use { input ->
                FileOutputStream(destFile).use { output ->
                    input.copyTo(output)
                }
            }
            // The version is stored only after the copy succeeded, so a failed copy is retried on
            // the next start.
            prefs.edit().putString("en_dict_version", assetVersion).apply()
            if (BuildConfig.DEBUG) Log.d(TAG, "English dictionary copied: ${destFile.length()} bytes")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to copy English dictionary", e)
        }
    }

    /**
     * Check if database needs to be copied or updated.
     * Compares the bundled version file against what was installed last time.
     */
    private fun shouldCopyDatabase(dbFile: File): Boolean {
        if (!dbFile.exists()) return true

        // If the asset has no version file, an existing database is kept as is, and a new version
        // can never be detected.
        val assetVersion = getAssetVersion() ?: run {
            Log.w(TAG, "No version file found in assets, skipping update check")
            return false
        }

        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val installedVersion = prefs.getString(KEY_DB_VERSION, null)

        if (installedVersion != assetVersion) {
            if (BuildConfig.DEBUG) Log.d(TAG, "Database version changed ($installedVersion -> $assetVersion), updating...")
            return true
        }

        return false
    }

    /**
     * Read the version string from the asset version file.
     */
    private fun getAssetVersion(): String? {
        return try {
            context.assets.open("dictionaries/$versionFileName")
                .bufferedReader().use { it.readText().trim() }
        } catch (e: Exception) {
            Log.w(TAG, "Could not read version file", e)
            null
        }
    }

    /**
     * Store the current asset version after successful copy.
     */
    private fun recordDatabaseVersion() {
        val version = getAssetVersion() ?: return
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs.edit().putString(KEY_DB_VERSION, version).apply()
    }

    /**
     * Get the file path where the database should be stored.
     */
    private fun getDatabaseFile(): File {
        return context.getDatabasePath(dbName)
    }

    /**
     * Copy the bundled database from assets to the app's database directory.
     */
    private fun copyDatabaseFromAssets(destFile: File) {
        // The databases directory may not exist yet on a fresh install. Without it, the output
        // stream would throw.
        destFile.parentFile?.mkdirs()
        // Log files left from an earlier open would be replayed onto the new copy.
        File(destFile.path + "-wal").delete()
        File(destFile.path + "-shm").delete()

        try {
            context.assets.open("dictionaries/$dbName").use { input ->
                File(destFile.path).outputStream().use { output ->
                    input.copyTo(output)
                }
            }
            if (BuildConfig.DEBUG) Log.d(TAG, "Suggestions dictionary copied successfully: ${destFile.length()} bytes")
            recordDatabaseVersion()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to copy suggestions dictionary", e)
            // Rethrown so that initialize fails instead of opening an empty database created by
            // CREATE_IF_NECESSARY.
            throw e
        }
    }

    /**
     * Open the database connection with WAL mode enabled.
     */
    private fun openDatabase() {
        val dbFile = getDatabaseFile()
        // The file is opened even when the copy was skipped. CREATE_IF_NECESSARY makes an empty
        // file if it is missing, and queries against it then fail into their catch blocks.
        database = SQLiteDatabase.openDatabase(
            dbFile.path,
            null,
            SQLiteDatabase.CREATE_IF_NECESSARY
        )

        // Enable Write-Ahead Logging
        try {
            // Per the Android API, this must run before the ATTACH below, because an attached
            // database disables enabling WAL.
            database?.enableWriteAheadLogging()
            if (BuildConfig.DEBUG) Log.d(TAG, "WAL mode enabled for suggestions dictionary")
        } catch (e: Exception) {
            Log.w(TAG, "Could not enable WAL mode", e)
        }

        // Attach English dictionary database for unified queries
        try {
            val enDictFile = File(context.filesDir, enDictName)
            if (enDictFile.exists()) {
                // The path is spliced into SQL inside quotes. It comes from filesDir and a
                // constant name, and a quote in it would break the statement.
                database?.execSQL("ATTACH DATABASE '${enDictFile.path}' AS en_dict_db")
                enDictAttached = true
                if (BuildConfig.DEBUG) Log.d(TAG, "English dictionary attached")
            }
        } catch (e: Exception) {
            // Every English query branches on this flag, so a failed attach must leave it false.
            // Otherwise they would reference a missing en_dict_db schema.
            enDictAttached = false // Ensure consistency if an attach fails
            Log.w(TAG, "Could not attach English dictionary", e)
        }

        // Create shortcuts table (for abbreviation → expansion learning)
        try {
            database?.execSQL("""
                CREATE TABLE IF NOT EXISTS shortcuts (
                    id INTEGER PRIMARY KEY AUTOINCREMENT,
                    shortcut TEXT NOT NULL,
                    expansion TEXT NOT NULL,
                    language TEXT NOT NULL,
                    frequency INTEGER DEFAULT 1,
                    auto_learned INTEGER DEFAULT 1
                )
            """.trimIndent())
            database?.execSQL(
                "CREATE INDEX IF NOT EXISTS idx_shortcuts_key ON shortcuts(shortcut, language)"
            )
            if (BuildConfig.DEBUG) Log.d(TAG, "Shortcuts table ready")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to create shortcuts table", e)
        }

        // One-time migration of Chinese learned words from SharedPreferences
        migrateChineseLearnedWords()

        if (BuildConfig.DEBUG) Log.d(TAG, "Suggestions dictionary opened")

        // Start batch processor
        startBatchProcessor()
    }

    /**
     * Start the batch processor that accumulates word learning requests.
     */
    private fun startBatchProcessor() {
        // Replaces any earlier processor, so a second openDatabase() call leaves only one
        // coroutine reading the channel.
        batchProcessorJob?.cancel()
        batchProcessorJob = batchingScope.launch {
            val batch = mutableListOf<LearnWordRequest>()

            // The loop ends only when the channel is closed, which close() does. Until then it
            // suspends between batches instead of polling.
            for (request in learnWordChannel) {
                try {
                    batch.add(request)

                    // Drain up to 50 items or until channel is empty (non-blocking)
                    while (batch.size < 50) {
                        // tryReceive never suspends, so a batch holds whatever was queued at that
                        // moment, capped at 50. A lone request is flushed at once rather than
                        // waiting for company.
                        val next = learnWordChannel.tryReceive().getOrNull() ?: break
                        batch.add(next)
                    }

                    // Flush the batch
                    flushBatch(batch)

                } catch (e: Exception) {
                    Log.e(TAG, "Error in batch processor", e)
                }
            }
        }
    }

    /**
     * Write a batch of learned words in a single transaction.
     */
    private fun flushBatch(batch: MutableList<LearnWordRequest>) {
        if (batch.isEmpty()) return

        // If the database is closed or not yet open, the batch is dropped. The finally block still
        // clears it, so those words are lost rather than retried.
        val db = database ?: return

        val batchSize = batch.size
        try {
            db.beginTransaction()
            try {
                for (request in batch) {
                    learnWordInternal(request.word, request.language, db)
                }

                db.setTransactionSuccessful()

                // Update stats
                _batchingStats.value = _batchingStats.value.let { stats ->
                    stats.copy(
                        totalWordsLearned = stats.totalWordsLearned + batchSize,
                        totalBatches = stats.totalBatches + 1,
                        averageBatchSize = (stats.totalWordsLearned + batchSize).toDouble() / (stats.totalBatches + 1),
                        largestBatch = maxOf(stats.largestBatch, batchSize)
                    )
                }

                if (BuildConfig.DEBUG) Log.d(TAG, "Flushed batch of $batchSize words")

            } finally {
                // Without setTransactionSuccessful this rolls the whole batch back. A failure
                // partway through undoes the words already written in this batch.
                db.endTransaction()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to flush batch", e)
        } finally {
            // The same list object is reused for every batch by the processor, so it must be
            // emptied even when the flush throws.
            batch.clear()
        }
    }

    /**
     * Get the most frequent words for a language.
     */
    fun queryTopWords(language: Language, limit: Int = 5): List<SuggestionEntry> {
        val db = database ?: return emptyList()
        val results = mutableListOf<SuggestionEntry>()

        try {
            val query = if (language == Language.ENGLISH && enDictAttached) {
                """
                SELECT word, frequency FROM (
                    SELECT word, frequency FROM suggestions WHERE language = 'ENGLISH'
                    UNION ALL
                    SELECT word, frequency FROM en_dict_db.en_dict
                ) GROUP BY word ORDER BY MAX(frequency) DESC LIMIT ?
            """.trimIndent()
            } else {
                """
                SELECT word, frequency
                FROM suggestions
                WHERE language = ?
                ORDER BY frequency DESC
                LIMIT ?
            """.trimIndent()
            }
            val args = if (language == Language.ENGLISH && enDictAttached) {
                // This branch binds only the limit. The language is a literal in the query, so its
                // argument count differs from the other branch.
                arrayOf(limit.toString())
            } else {
                arrayOf(language.name, limit.toString())
            }

            db.rawQuery(query, args).use { cursor ->
                while (cursor.moveToNext()) {
                    results.add(SuggestionEntry(
                        word = cursor.getString(0),
                        frequency = cursor.getInt(1)
                    ))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Query failed for top words", e)
        }

        return results
    }

    /**
     * Query suggestions by prefix - the core function for autocomplete.
     * Returns words starting with the prefix, ordered by frequency (higher = more common).
     *
     * @param prefix The text to match against word beginnings
     * @param language The language to search in
     * @param limit Maximum number of suggestions to return
     * @return List of matching suggestions, most frequent first
     */
    fun queryByPrefix(
        prefix: String,
        language: Language,
        limit: Int = 5
    ): List<SuggestionEntry> {
        val db = database ?: return emptyList()

        // An empty prefix would match every word with LIKE '%', so the top words are served
        // instead.
        if (prefix.isEmpty()) {
            return queryTopWords(language, limit)
        }

        val results = mutableListOf<SuggestionEntry>()

        try {
            // For prefixes of 3+ chars, boost learned words (50M) above English dictionary frequencies
            val learnedBoost = if (prefix.length >= 3) 50_000_000 else 0
            val query = if (language == Language.ENGLISH && enDictAttached) {
                """
                SELECT word, frequency FROM (
                    SELECT word, (frequency + $learnedBoost) AS frequency FROM suggestions WHERE word LIKE ? AND language = 'ENGLISH'
                    UNION ALL
                    SELECT word, frequency FROM en_dict_db.en_dict WHERE word LIKE ?
                ) GROUP BY word ORDER BY MAX(frequency) DESC LIMIT ?
                """.trimIndent()
            } else {
                """
                SELECT word, frequency
                FROM suggestions
                WHERE word LIKE ? AND language = ?
                ORDER BY frequency DESC
                LIMIT ?
                """.trimIndent()
            }
            val args = if (language == Language.ENGLISH && enDictAttached) {
                // The prefix appears twice because the LIKE pattern is needed once for each side
                // of the UNION. Any % or _ inside the prefix acts as a wildcard, since it is not
                // escaped.
                arrayOf("$prefix%", "$prefix%", limit.toString())
            } else {
                arrayOf("$prefix%", language.name, limit.toString())
            }

            db.rawQuery(query, args).use { cursor ->
                while (cursor.moveToNext()) {
                    results.add(SuggestionEntry(
                        word = cursor.getString(0),
                        frequency = cursor.getInt(1)
                    ))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Query failed for prefix: $prefix", e)
        }

        return results
    }

    /**
     * Query suggestions by multiple prefix variants (for accent-insensitive matching).
     * Returns words matching any of the provided prefixes, merged and deduplicated
     * by keeping the highest frequency per word.
     *
     * @param prefixes List of prefix variants to search for
     * @param language The language to search in
     * @param limit Maximum number of suggestions to return
     * @return List of matching suggestions, most frequent first
     */
    fun queryByPrefixVariants(
        prefixes: List<String>,
        language: Language,
        limit: Int = 10
    ): List<SuggestionEntry> {
        val db = database ?: return emptyList()

        // An empty list, or one holding only empty strings, would otherwise produce "WHERE ()",
        // which is invalid SQL.
        if (prefixes.isEmpty()) {
            return queryTopWords(language, limit)
        }

        val nonEmptyPrefixes = prefixes.filter { it.isNotEmpty() }
        if (nonEmptyPrefixes.isEmpty()) {
            return queryTopWords(language, limit)
        }

        val results = mutableListOf<SuggestionEntry>()
        val seen = mutableSetOf<String>()

        try {
            // One "word LIKE ?" per prefix. For example, ["ca", "cá"] gives "word LIKE ? OR word
            // LIKE ?" with args ["ca%", "cá%"].
            val placeholders = nonEmptyPrefixes.joinToString(" OR ") { "word LIKE ?" }
            val prefixArgs = nonEmptyPrefixes.map { "$it%" }.toTypedArray()

            val query: String
            val args: Array<String>

            if (language == Language.ENGLISH && enDictAttached) {
                val dictPlaceholders = nonEmptyPrefixes.joinToString(" OR ") { "word LIKE ?" }
                query = """
                    SELECT word, MAX(frequency) AS frequency FROM (
                        SELECT word, frequency FROM suggestions WHERE ($placeholders) AND language = 'ENGLISH'
                        UNION ALL
                        SELECT word, frequency FROM en_dict_db.en_dict WHERE ($dictPlaceholders)
                    ) GROUP BY word ORDER BY frequency DESC LIMIT ?
                """.trimIndent()
                // Placeholder order must match the query text: the suggestion prefixes, then the
                // dictionary prefixes, then the limit.
                args = prefixArgs + prefixArgs + arrayOf(limit.toString())
            } else {
                query = """
                    SELECT word, frequency
                    FROM suggestions
                    WHERE ($placeholders) AND language = ?
                    ORDER BY frequency DESC
                    LIMIT ?
                """.trimIndent()
                args = prefixArgs + arrayOf(language.name, limit.toString())
            }

            db.rawQuery(query, args).use { cursor ->
                while (cursor.moveToNext()) {
                    val word = cursor.getString(0)
                    // This guards against duplicates in the non-English branch, where one word
                    // could be matched by several prefixes. The SQL-side GROUP BY already dedups
                    // the English branch.
                    if (word !in seen) {
                        results.add(SuggestionEntry(
                            word = word,
                            frequency = cursor.getInt(1)
                        ))
                        seen.add(word)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Query failed for prefix variants: $prefixes", e)
        }

        return results
    }

    /**
     * Learn a new word or increase its frequency.
     *
     * Uses batching to reduce database I/O. Words are queued and flushed in batches
     * by the batch processor.
     *
     * @param word The word to learn
     * @param language The language category
     */
    fun learnWord(word: String, language: Language) {
        // Each call launches its own coroutine, so the order of send between rapid calls is not
        // guaranteed. Once close() has closed the channel, send throws inside that coroutine and
        // the word is dropped.
        batchingScope.launch {
            learnWordChannel.send(LearnWordRequest(word, language))
        }
    }

    /**
     * Internal helper for learning a word directly against the given database.
     */
    private fun learnWordInternal(word: String, language: Language, db: SQLiteDatabase) {
        // Skip words that are already in the English dictionary
        if (language == Language.ENGLISH && enDictAttached) {
            val existsInDict = try {
                db.rawQuery(
                    "SELECT 1 FROM en_dict_db.en_dict WHERE word = ? LIMIT 1",
                    arrayOf(word.lowercase())
                ).use { it.moveToFirst() }
            } catch (_: Exception) { false }
            // A word already in the English dictionary is never stored as learned, so its
            // frequency there is never increased.
            if (existsInDict) return
        }

        // Check if word already exists in this language
        try {
            db.rawQuery(
                "SELECT id, frequency FROM suggestions WHERE word = ? AND language = ?",
                arrayOf(word, language.name)
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    val id = cursor.getLong(0)
                    val currentFreq = cursor.getInt(1)
                    db.execSQL(
                        "UPDATE suggestions SET frequency = ? WHERE id = ?",
                        arrayOf((currentFreq + 1).toString(), id.toString())
                    )
                } else {
                    val values = ContentValues().apply {
                        put("word", word)
                        put("language", language.name)
                        put("frequency", 1)
                        // Marks the row as user data, so clearLearnedWords and learnedWordCount
                        // can tell it apart from bundled entries.
                        put("user_added", 1)
                    }
                    db.insert("suggestions", null, values)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to learn word internally: $word", e)
        }
    }

    /**
     * Learn a word synchronously, bypassing the async batch queue.
     */
    fun learnWordSync(word: String, language: Language) {
        val db = database ?: return
        learnWordInternal(word, language, db)
    }

    /**
     * Set a word's frequency synchronously, bypassing the async batch queue.
     * Inserts the word as user-added if it does not exist yet.
     */
    fun setWordFrequencySync(word: String, language: Language, frequency: Int) {
        val db = database ?: return
        try {
            db.rawQuery(
                "SELECT id FROM suggestions WHERE word = ? AND language = ?",
                arrayOf(word, language.name)
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    val id = cursor.getLong(0)
                    db.execSQL(
                        "UPDATE suggestions SET frequency = ? WHERE id = ?",
                        arrayOf(frequency.toString(), id.toString())
                    )
                } else {
                    val values = ContentValues().apply {
                        put("word", word)
                        put("language", language.name)
                        put("frequency", frequency)
                        put("user_added", 1)
                    }
                    db.insert("suggestions", null, values)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to set word frequency: $word", e)
        }
    }

    /**
     * Check if a word already exists in the suggestions or English dictionary.
     */
    fun isKnownWord(word: String, language: Language): Boolean {
        val db = database ?: return false
        // Both lookups use the lowercased word. A learned row stored with capitals, such as from
        // learnWord("Hello"), is not found here.
        val lower = word.lowercase()

        if (language == Language.ENGLISH && enDictAttached) {
            val inDict = try {
                db.rawQuery(
                    "SELECT 1 FROM en_dict_db.en_dict WHERE word = ? LIMIT 1",
                    arrayOf(lower)
                ).use { it.moveToFirst() }
            } catch (_: Exception) { false }
            if (inDict) return true
        }

        return try {
            db.rawQuery(
                "SELECT 1 FROM suggestions WHERE word = ? AND language = ? LIMIT 1",
                arrayOf(lower, language.name)
            ).use { it.moveToFirst() }
        } catch (_: Exception) { false }
    }

    /**
     * Scan recent input text for new words and learn them.
     * A word is only learned if it appears at least twice
     * in the text and does not already exist in the database.
     *
     * @param text The text to scan (truncated to last [maxChars])
     * @param language The language context for learning
     * @param maxChars Maximum characters to scan from the end of [text]
     * @return Number of words learned
     */
    fun learnNewWordsFromText(text: String, language: Language, maxChars: Int = 2000): Int {
        val db = database ?: return 0
        // Only the last maxChars characters are scanned. For example, 2500 chars with maxChars
        // 2000 keeps chars 500 to 2499, and a word cut at the boundary may be counted as a shorter
        // fragment.
        val trimmed = if (text.length > maxChars) text.takeLast(maxChars) else text

        // Extract words (letters and apostrophes only, min 3 chars)
        val words = trimmed.split(Regex("[^a-zA-Z']+"))
            .map { it.lowercase().trim('\'') }
            .filter { it.length >= 3 }

        if (words.isEmpty()) return 0

        // Count word frequencies in the text
        val counts = mutableMapOf<String, Int>()
        for (w in words) { counts[w] = (counts[w] ?: 0) + 1 }

        var learned = 0
        for ((word, count) in counts) {
            // Only learn words that appear multiple times and aren't already known
            if (count >= 2 && !isKnownWord(word, language)) {
                learnWordInternal(word, language, db)
                learned++
            }
        }

        if (learned > 0 && BuildConfig.DEBUG) {
            Log.d(TAG, "Learned $learned new words from text scan")
        }
        return learned
    }

    /**
     * Check if database is loaded and ready.
     */
    fun isReady(): Boolean = database != null

    /**
     * Clear all user-learned words from ALL languages.
     * Only affects words with user_added = 1, preserves base dictionary.
     *
     * @return Number of words deleted
     */
    fun clearLearnedWords(): Int {
        val db = database ?: return 0
        return try {
            db.delete("suggestions", "user_added = ?", arrayOf("1"))
        } catch (e: Exception) {
            Log.e(TAG, "Failed to clear learned words", e)
            0
        }
    }

    /**
     * Clear user-learned words for a specific language only.
     *
     * @param language The language to clear
     * @return Number of words deleted
     */
    fun clearLearnedWords(language: Language): Int {
        val db = database ?: return 0
        return try {
            db.delete(
                "suggestions",
                "user_added = ? AND language = ?",
                arrayOf("1", language.name)
            )
        } catch (e: Exception) {
            Log.e(TAG, "Failed to clear learned words for $language", e)
            0
        }
    }

    /**
     * Get count of user-learned words across ALL languages.
     * Words with user_added = 1 are considered user-learned.
     */
    fun learnedWordCount(): Int {
        val db = database ?: return 0
        return try {
            db.rawQuery("SELECT COUNT(*) FROM suggestions WHERE user_added = 1", null).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to count learned words", e)
            0
        }
    }

    /**
     * Get count of user-learned words for a specific language.
     */
    fun learnedWordCount(language: Language): Int {
        val db = database ?: return 0
        return try {
            db.rawQuery(
                "SELECT COUNT(*) FROM suggestions WHERE user_added = 1 AND language = ?",
                arrayOf(language.name)
            ).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to count learned words for $language", e)
            0
        }
    }

    data class LearnedWordEntry(val word: String, val language: Language, val frequency: Int)

    data class ShortcutEntry(
        val id: Long,
        val shortcut: String,
        val expansion: String,
        val language: Language,
        val frequency: Int,
        val autoLearned: Boolean
    )

    /**
     * Get all user-learned words, optionally filtered by language.
     * @param language Optional language filter
     * @return List of LearnedWordEntry sorted by frequency descending
     */
    fun getLearnedWords(language: Language? = null): List<LearnedWordEntry> {
        val db = database ?: return emptyList()
        val results = mutableListOf<LearnedWordEntry>()
        try {
            val cursor = if (language != null) {
                db.rawQuery(
                    "SELECT word, language, frequency FROM suggestions WHERE user_added = 1 AND language = ? ORDER BY frequency DESC",
                    arrayOf(language.name)
                )
            } else {
                db.rawQuery(
                    "SELECT word, language, frequency FROM suggestions WHERE user_added = 1 ORDER BY frequency DESC",
                    null
                )
            }
            cursor.use {
                while (it.moveToNext()) {
                    // An unknown stored language name falls back to ENGLISH instead of failing the
                    // whole list.
                    val lang = try { Language.valueOf(it.getString(1)) } catch (_: Exception) { Language.ENGLISH }
                    results.add(LearnedWordEntry(it.getString(0), lang, it.getInt(2)))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get learned words", e)
            return emptyList()
        }
        return results
    }

    /**
     * Remove a specific user-learned word.
     * @return true if a word was deleted
     */
    fun removeLearnedWord(word: String, language: Language): Boolean {
        val db = database ?: return false
        return try {
            val deleted = db.delete(
                "suggestions",
                "word = ? AND language = ? AND user_added = 1",
                arrayOf(word, language.name)
            )
            deleted > 0
        } catch (e: Exception) {
            Log.e(TAG, "Failed to remove learned word: $word", e)
            false
        }
    }

    /**
     * Learn a shortcut (abbreviation → expansion) or increase its frequency.
     */
    fun learnShortcut(shortcut: String, expansion: String, language: Language, autoLearned: Boolean = true) {
        val db = database ?: return
        try {
            db.rawQuery(
                "SELECT id, frequency FROM shortcuts WHERE shortcut = ? AND expansion = ? AND language = ?",
                arrayOf(shortcut, expansion, language.name)
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    val id = cursor.getLong(0)
                    val freq = cursor.getInt(1)
                    db.execSQL(
                        "UPDATE shortcuts SET frequency = ? WHERE id = ?",
                        arrayOf((freq + 1).toString(), id.toString())
                    )
                } else {
                    val values = ContentValues().apply {
                        put("shortcut", shortcut)
                        put("expansion", expansion)
                        put("language", language.name)
                        put("frequency", 1)
                        put("auto_learned", if (autoLearned) 1 else 0)
                    }
                    db.insert("shortcuts", null, values)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to learn shortcut: $shortcut -> $expansion", e)
        }
    }

    /**
     * Query shortcuts by exact shortcut match.
     * Returns all expansions for the given shortcut, ordered by frequency descending.
     */
    fun queryShortcuts(shortcut: String, language: Language, limit: Int = 10): List<ShortcutEntry> {
        val db = database ?: return emptyList()
        val results = mutableListOf<ShortcutEntry>()
        try {
            db.rawQuery(
                """
                SELECT id, shortcut, expansion, language, frequency, auto_learned
                FROM shortcuts
                WHERE shortcut = ? AND language = ?
                ORDER BY frequency DESC
                LIMIT ?
                """.trimIndent(),
                arrayOf(shortcut, language.name, limit.toString())
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    results.add(cursorToShortcutEntry(cursor))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Query shortcuts failed for: $shortcut", e)
        }
        return results
    }

    /**
     * Query shortcuts by prefix match (abbreviation completion).
     * Returns all shortcuts starting with the prefix, ordered by frequency descending.
     */
    fun queryShortcutsByPrefix(prefix: String, language: Language, limit: Int = 10): List<ShortcutEntry> {
        val db = database ?: return emptyList()
        val results = mutableListOf<ShortcutEntry>()
        try {
            db.rawQuery(
                """
                SELECT id, shortcut, expansion, language, frequency, auto_learned
                FROM shortcuts
                WHERE shortcut LIKE ? AND language = ?
                ORDER BY frequency DESC
                LIMIT ?
                """.trimIndent(),
                arrayOf("$prefix%", language.name, limit.toString())
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    results.add(cursorToShortcutEntry(cursor))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Query shortcuts by prefix failed for: $prefix", e)
        }
        return results
    }

    /**
     * Get all shortcuts, optionally filtered by language.
     */
    fun getAllShortcuts(language: Language? = null): List<ShortcutEntry> {
        val db = database ?: return emptyList()
        val results = mutableListOf<ShortcutEntry>()
        try {
            val cursor = if (language != null) {
                db.rawQuery(
                    """
                    SELECT id, shortcut, expansion, language, frequency, auto_learned
                    FROM shortcuts
                    WHERE language = ?
                    ORDER BY frequency DESC
                    """.trimIndent(),
                    arrayOf(language.name)
                )
            } else {
                db.rawQuery(
                    """
                    SELECT id, shortcut, expansion, language, frequency, auto_learned
                    FROM shortcuts
                    ORDER BY frequency DESC
                    """.trimIndent(),
                    null
                )
            }
            cursor.use {
                while (it.moveToNext()) {
                    results.add(cursorToShortcutEntry(it))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to get all shortcuts", e)
        }
        return results
    }

    /**
     * Delete a shortcut by ID.
     */
    fun deleteShortcut(id: Long) {
        val db = database ?: return
        try {
            db.delete("shortcuts", "id = ?", arrayOf(id.toString()))
        } catch (e: Exception) {
            Log.e(TAG, "Failed to delete shortcut: $id", e)
        }
    }

    /**
     * Clear all shortcuts.
     * @return Number of shortcuts deleted
     */
    fun clearAllShortcuts(): Int {
        val db = database ?: return 0
        return try {
            db.delete("shortcuts", null, null)
        } catch (e: Exception) {
            Log.e(TAG, "Failed to clear all shortcuts", e)
            0
        }
    }

    /**
     * Get count of shortcuts.
     */
    fun shortcutCount(): Int {
        val db = database ?: return 0
        return try {
            db.rawQuery("SELECT COUNT(*) FROM shortcuts", null).use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(0) else 0
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to count shortcuts", e)
            0
        }
    }

    private fun cursorToShortcutEntry(cursor: Cursor): ShortcutEntry {
        return ShortcutEntry(
            id = cursor.getLong(0),
            shortcut = cursor.getString(1),
            expansion = cursor.getString(2),
            language = try { Language.valueOf(cursor.getString(3)) } catch (_: Exception) { Language.ENGLISH },
            frequency = cursor.getInt(4),
            autoLearned = cursor.getInt(5) == 1
        )
    }

    /**
     * One-time migration: copy Chinese learned words from SharedPreferences
     * (key "chinese_learned_words", format: initials → {chars → freq}) into the shortcuts table.
     */
    private fun migrateChineseLearnedWords() {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // The "shortcuts_migrated" literal must stay equal to KEY_SHORTCUTS_MIGRATED.
        if (prefs.getBoolean("shortcuts_migrated", false)) return

        try {
            val learnedPrefs = context.getSharedPreferences("chinese_learned_words", Context.MODE_PRIVATE)
            val allEntries = learnedPrefs.all
            if (allEntries.isEmpty()) {
                prefs.edit().putBoolean("shortcuts_migrated", true).apply()
                return
            }

            // If the database is missing, this returns without setting the flag, so the migration
            // runs again on the next open.
            val db = database ?: return
            db.beginTransaction()
            try {
                for ((initials, jsonStr) in allEntries) {
                    // The preference key is the initials and the value is a JSON object of chars →
                    // frequency. Entries that are not strings are skipped, and malformed JSON
                    // skips only that entry.
                    if (jsonStr !is String) continue
                    try {
                        val obj = JSONObject(jsonStr)
                        for (chars in obj.keys()) {
                            val freq = obj.optInt(chars, 0)
                            val values = ContentValues().apply {
                                put("shortcut", initials)
                                put("expansion", chars)
                                put("language", "CHINESE")
                                put("frequency", freq)
                                put("auto_learned", 1)
                            }
                            db.insert("shortcuts", null, values)
                        }
                    } catch (e: Exception) {
                        Log.w(TAG, "Failed to migrate entry: $initials", e)
                    }
                }
                // Committed even if some entries failed to parse, so partially readable data is
                // kept rather than rolled back.
                db.setTransactionSuccessful()
                if (BuildConfig.DEBUG) Log.d(TAG, "Migrated ${allEntries.size} Chinese learned word entries to shortcuts table")
            } finally {
                db.endTransaction()
            }

            // The flag is set only after the commit. A crash before this point makes the next open
            // insert the same rows again, because the table has no unique constraint.
            prefs.edit().putBoolean("shortcuts_migrated", true).apply()
        } catch (e: Exception) {
            Log.e(TAG, "Failed to migrate Chinese learned words", e)
        }
    }

    /**
     * Run VACUUM to reclaim space after bulk operations.
     */
    suspend fun vacuum() = withContext(Dispatchers.IO) {
        val db = database ?: return@withContext
        try {
            val startTime = System.currentTimeMillis()
            db.execSQL("VACUUM")
            val duration = System.currentTimeMillis() - startTime
            if (BuildConfig.DEBUG) Log.d(TAG, "VACUUM completed in ${duration}ms")
        } catch (e: Exception) {
            Log.e(TAG, "VACUUM failed", e)
        }
    }

    /**
     * Close the database connection and cleanup resources.
     */
    fun close() {
        // Flush any pending learned words before closing
        runBlocking {
            // Closing the channel lets the for loop in the processor drain what is already queued
            // and then finish. join() waits for those final flushes before the connection goes
            // away.
            learnWordChannel.close()
            batchProcessorJob?.join()
        }
        // Cancelled only after the join, so queued words are written first. After this the helper
        // cannot learn again, even if the database is reopened, because startBatchProcessor would
        // launch into a cancelled scope.
        batchingScope.cancel()
        enDictAttached = false
        // The connection is closed before the field is nulled. A reader that has already taken the
        // reference between these two steps can still hit a closed database, and its query fails
        // into that method's catch.
        database?.close()
        database = null
    }
}
