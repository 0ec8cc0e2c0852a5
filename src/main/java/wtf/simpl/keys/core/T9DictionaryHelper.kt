package wtf.simpl.keys.core

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wtf.simpl.keys.BuildConfig

/**
 * Helper class for managing the bundled T9 pinyin dictionary.
 * Handles database initialization, version migration, and queries.
 */
class T9DictionaryHelper(private val context: Context) {

    companion object {
        private const val TAG = "T9DictionaryHelper"
        private const val PREFS_NAME = "t9_dict_prefs"
        private const val KEY_DB_VERSION = "db_version"

        // Symbol to name mapping (both halfwidth and fullwidth)
        val symbolNameMap = mapOf(
            // Half-width punctuation
            ',' to "comma",
            '.' to "period",
            '!' to "exclamation mark",
            '?' to "question mark",
            ':' to "colon",
            ';' to "semicolon",
            '\'' to "apostrophe",
            '"' to "quotation mark",
            '-' to "hyphen",
            '–' to "en dash",
            '—' to "em dash",
            '…' to "ellipsis",
            '(' to "left parenthesis",
            ')' to "right parenthesis",
            '[' to "left bracket",
            ']' to "right bracket",
            '{' to "left brace",
            '}' to "right brace",
            '<' to "less than",
            '>' to "greater than",
            '/' to "slash",
            '\\' to "backslash",
            '@' to "at sign",
            '#' to "hash",
            '$' to "dollar sign",
            '%' to "percent",
            '^' to "caret",
            '&' to "ampersand",
            '*' to "asterisk",
            '+' to "plus",
            '=' to "equals",
            '_' to "underscore",
            '~' to "tilde",
            '|' to "pipe",

            // Full-width (Chinese) punctuation
            '，' to "comma",
            '。' to "period",
            '！' to "exclamation mark",
            '？' to "question mark",
            '：' to "colon",
            '；' to "semicolon",
            '、' to "enumeration comma",
            '（' to "left parenthesis",
            '）' to "right parenthesis",
            '【' to "left bracket",
            '】' to "right bracket",
            '「' to "left quote",
            '」' to "right quote",
            '『' to "left double quote",
            '』' to "right double quote",
            '《' to "left double angle bracket",
            '》' to "right double angle bracket",
            '〈' to "left angle bracket",
            '〉' to "right angle bracket",
            '～' to "tilde",
            '·' to "middle dot"
        )
    }

    private val dbName = "t9_dict.db"
    private val versionFileName = "t9_dict.version"
    @Volatile private var database: SQLiteDatabase? = null

    /**
     * Data class representing a T9 dictionary entry.
     */
    data class T9Entry(
        val sequence: String,
        val pinyin: String,
        val hanzi: String,
        val frequency: Int,
        val pinyinTones: String? = null,
        val traditional: String? = null
    ) {
        /**
         * Extracts the tone number (1-5) from the pinyinTones field.
         * Returns null if tone cannot be determined.
         */
        fun getTone(): Int? {
            // The first digit anywhere in pinyinTones is taken as the tone. For "ma3" this yields
            // 3, and for a multi-syllable "ni3hao3" it yields the first syllable's 3. A null
            // field, no digit, or a digit outside 1..5 (such as 0) gives null, so such entries
            // never pass a non-null tone filter.
            return pinyinTones
                ?.firstOrNull { it.isDigit() }
                ?.digitToIntOrNull()
                ?.takeIf { it in 1..5 }
        }
    }

    /**
     * Initializes the dictionary database.
     * - Checks if database exists
     * - Checks version for updates
     * - Copies from assets if needed
     * - Opens database for reading
     */
    suspend fun initialize() = withContext(Dispatchers.IO) {
        val dbFile = getDatabaseFile()

        if (shouldCopyDatabase(dbFile)) {
            if (BuildConfig.DEBUG) Log.d(TAG, "Copying T9 dictionary from assets...")
            copyDatabaseFromAssets(dbFile)
        }

        // Opening always happens after any copy, so readers never see the file while it is being
        // rewritten by this instance. Calling this again replaces the reference without closing
        // the earlier handle.
        openDatabase()
    }

    /**
     * Synchronously initializes the dictionary (blocking).
     */
    fun initializeSync() {
        val dbFile = getDatabaseFile()

        if (shouldCopyDatabase(dbFile)) {
            if (BuildConfig.DEBUG) Log.d(TAG, "Copying T9 dictionary from assets...")
            copyDatabaseFromAssets(dbFile)
        }

        openDatabase()
    }

    /**
     * Checks if the database needs to be (re)copied from assets.
     * Compares asset version with installed version.
     */
    private fun shouldCopyDatabase(dbFile: File): Boolean {
        // Always copy if file doesn't exist
        if (!dbFile.exists()) return true

        // Check if version has changed
        val assetVersion = getAssetVersion() ?: run {
            Log.w(TAG, "No version file found in assets, skipping update check")
            // When the asset version file cannot be read, an existing database is kept as it is
            // instead of being recopied on every start.
            return false
        }
        val installedVersion = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_DB_VERSION, null)

        // Any difference triggers a recopy, including a missing stored version (null), which
        // happens if an earlier copy finished but recording the version did not. A downgrade in
        // asset version also recopies.
        if (installedVersion != assetVersion) {
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "Database version changed ($installedVersion -> $assetVersion), updating...")
            }
            return true
        }

        return false
    }

    /**
     * Reads the version string from the version file in assets.
     */
    private fun getAssetVersion(): String? {
        return try {
            context.assets.open("dictionaries/$versionFileName").bufferedReader().use { reader ->
                reader.readText().trim()
            }
        } catch (e: Exception) {
            Log.w(TAG, "Could not read version file", e)
            null
        }
    }

    /**
     * Records the current database version in SharedPreferences.
     */
    private fun recordDatabaseVersion() {
        // No version is recorded when the asset version is unreadable. The next start then
        // compares null against the asset version and recopies only if that version later becomes
        // readable.
        val version = getAssetVersion() ?: return
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_DB_VERSION, version)
            .apply()
    }

    /**
     * Gets the path to the database file in the app's database directory.
     */
    private fun getDatabaseFile(): File {
        return context.getDatabasePath(dbName)
    }

    /**
     * Copies the database from assets to the app's database directory.
     */
    private fun copyDatabaseFromAssets(destFile: File) {
        try {
            // Ensure parent directory exists
            destFile.parentFile?.mkdirs()

            // Copy from assets
            context.assets.open("dictionaries/$dbName").use { input ->
                FileOutputStream(destFile).use { output ->
                    input.copyTo(output)
                }
            }

            if (BuildConfig.DEBUG) {
                Log.d(TAG, "T9 dictionary copied successfully: ${destFile.length()} bytes")
            }

            // Record the version
            recordDatabaseVersion()

        } catch (e: Exception) {
            Log.e(TAG, "Failed to copy T9 dictionary", e)
            // The exception is rethrown, so initialize or initializeSync fail and openDatabase is
            // never reached; the database stays null. Each FileOutputStream truncates the existing
            // file, so a failed copy can leave a partial file behind. Because that file exists and
            // may already carry a matching stored version, it would then not be recopied.
            throw e
        }
    }

    /**
     * Opens the database for reading.
     */
    private fun openDatabase() {
        val dbFile = getDatabaseFile()
        // The database is opened read-only, so a corrupt or missing file throws here instead of
        // being created empty.
        database = SQLiteDatabase.openDatabase(
            dbFile.path,
            null,
            SQLiteDatabase.OPEN_READONLY
        )

        if (BuildConfig.DEBUG) {
            Log.d(TAG, "T9 dictionary opened")
        }
    }

    /**
     * Queries the dictionary for entries matching the given T9 sequence.
     *
     * @param sequence The T9 key sequence (e.g., "22" or "46468")
     * @param limit Maximum number of results to return
     * @return List of T9Entry objects ordered by match length, then frequency (descending)
     */
    fun queryBySequence(sequence: String, limit: Int = 50): List<T9Entry> {
        // Each query reads the field once, so a concurrent close() does not swap the handle
        // mid-call. A handle closed underneath a running query makes rawQuery throw, and that
        // error is caught below.
        val db = database ?: return emptyList()
        val results = mutableListOf<T9Entry>()

        try {
            // For input up to 6 digits: query by prefix to find all entries
            // starting with this sequence, shortest pinyin first
            if (sequence.length <= 6) {
                db.rawQuery(
                    """
                    SELECT sequence, pinyin, hanzi, frequency, pinyin_tones, traditional
                    FROM t9_dict
                    WHERE sequence LIKE ?
                    ORDER BY LENGTH(pinyin) ASC, frequency DESC
                    LIMIT ?
                    """.trimIndent(),
                    arrayOf("$sequence%", limit.toString())
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        results.add(T9Entry(
                            sequence = cursor.getString(0),
                            pinyin = cursor.getString(1),
                            hanzi = cursor.getString(2),
                            frequency = cursor.getInt(3),
                            pinyinTones = cursor.getString(4),
                            traditional = cursor.getString(5)
                        ))
                    }
                }
            } else {
                // For longer sequences (7+ digits): exact matches on prefixes,
                // longest prefix first
                val prefixLengths = (2..minOf(sequence.length, 12))
                // One "sequence = ?" term is built per prefix length, so the placeholder count
                // always equals the prefix-argument count. Only fixed text goes into the SQL
                // string, and the digits themselves are passed as bound arguments.
                val placeholders = prefixLengths.joinToString(" OR ") { "sequence = ?" }
                // The bound values are the prefixes of lengths 2..min(len, 12) followed by the
                // limit, in the same order as the "sequence = ?" placeholders and the final LIMIT
                // ?. For "9436468" (7 digits) that is "94", "943", … "9436468" and then the limit.
                // Digits past the twelfth never take part in the match.
                val args = prefixLengths.map { sequence.substring(0, it) }.toTypedArray() + arrayOf(limit.toString())

                db.rawQuery(
                    """
                    SELECT sequence, pinyin, hanzi, frequency, pinyin_tones, traditional
                    FROM t9_dict
                    WHERE $placeholders
                    ORDER BY LENGTH(sequence) DESC, frequency DESC
                    LIMIT ?
                    """.trimIndent(),
                    args
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        results.add(T9Entry(
                            sequence = cursor.getString(0),
                            pinyin = cursor.getString(1),
                            hanzi = cursor.getString(2),
                            frequency = cursor.getInt(3),
                            pinyinTones = cursor.getString(4),
                            traditional = cursor.getString(5)
                        ))
                    }
                }
            }

        } catch (e: Exception) {
            // Errors are logged and swallowed, and whatever rows were collected before the failure
            // are returned. An empty list therefore does not distinguish "no match" from "query
            // failed".
            Log.e(TAG, "Query failed for sequence: $sequence", e)
        }

        return results
    }

    /**
     * Queries the dictionary for entries with exact sequence match.
     */
    fun queryByExactSequence(sequence: String, limit: Int = 50): List<T9Entry> {
        val db = database ?: return emptyList()
        val results = mutableListOf<T9Entry>()

        try {
            db.rawQuery(
                """
                SELECT sequence, pinyin, hanzi, frequency, pinyin_tones, traditional
                FROM t9_dict
                WHERE sequence = ?
                ORDER BY frequency DESC
                LIMIT ?
                """.trimIndent(),
                arrayOf(sequence, limit.toString())
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    results.add(T9Entry(
                        sequence = cursor.getString(0),
                        pinyin = cursor.getString(1),
                        hanzi = cursor.getString(2),
                        frequency = cursor.getInt(3),
                        pinyinTones = cursor.getString(4),
                        traditional = cursor.getString(5)
                    ))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Query failed for exact sequence: $sequence", e)
        }

        return results
    }

    /**
     * Queries the dictionary for entries with exact pinyin match.
     *
     * @param pinyin The pinyin string to match (without tone numbers)
     * @param limit Maximum number of results
     * @return List of T9Entry objects, sorted by frequency
     */
    fun queryByPinyin(pinyin: String, limit: Int = 50): List<T9Entry> {
        val db = database ?: return emptyList()
        val results = mutableListOf<T9Entry>()

        try {
            db.rawQuery(
                """
                SELECT sequence, pinyin, hanzi, frequency, pinyin_tones, traditional
                FROM t9_dict
                WHERE pinyin = ?
                ORDER BY frequency DESC
                LIMIT ?
                """.trimIndent(),
                arrayOf(pinyin.lowercase(), limit.toString())
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    results.add(T9Entry(
                        sequence = cursor.getString(0),
                        pinyin = cursor.getString(1),
                        hanzi = cursor.getString(2),
                        frequency = cursor.getInt(3),
                        pinyinTones = cursor.getString(4),
                        traditional = cursor.getString(5)
                    ))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Query failed for pinyin: $pinyin", e)
        }

        return results
    }

    /**
     * Queries the dictionary for T9 sequence matches, optionally filtered by tone.
     * Tone filter is applied in Kotlin after the query.
     *
     * @param sequence The T9 key sequence (e.g., "22")
     * @param tone Optional tone (1-5) to filter results. If null, no tone filtering.
     *             Note: Tone 5 represents neutral/no tone in Mandarin dictionaries.
     * @param limit Maximum number of results to return
     * @return List of T9Entry objects ordered by match length, then frequency (descending)
     */
    fun queryBySequenceWithTone(sequence: String, tone: Int?, limit: Int = 50): List<T9Entry> {
        val db = database ?: return emptyList()
        val results = mutableListOf<T9Entry>()

        if (BuildConfig.DEBUG) Log.d("ToneFilter", "queryBySequenceWithTone: sequence=$sequence, tone=$tone, limit=$limit")

        // Fetch more results when filtering by tone to get enough matches after filtering
        val fetchLimit = if (tone != null) limit * 4 else limit

        try {
            // Use same query approach as queryBySequence
            if (sequence.length <= 6) {
                // For input up to 6 digits: query by prefix
                db.rawQuery(
                    """
                    SELECT sequence, pinyin, hanzi, frequency, pinyin_tones, traditional
                    FROM t9_dict
                    WHERE sequence LIKE ?
                    ORDER BY LENGTH(pinyin) ASC, frequency DESC
                    LIMIT ?
                    """.trimIndent(),
                    arrayOf("$sequence%", fetchLimit.toString())
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        val entry = T9Entry(
                            sequence = cursor.getString(0),
                            pinyin = cursor.getString(1),
                            hanzi = cursor.getString(2),
                            frequency = cursor.getInt(3),
                            pinyinTones = cursor.getString(4),
                            traditional = cursor.getString(5)
                        )

                        // Apply tone filter in Kotlin
                        if (tone == null || entry.getTone() == tone) {
                            results.add(entry)
                            // The loop stops once limit tone-matched entries have been collected,
                            // so the result never exceeds limit even though up to four times as
                            // many rows were fetched.
                            if (results.size >= limit) break
                        }
                    }
                }
            } else {
                // For very long sequences: try longest prefix matching
                val prefixLengths = (2..minOf(sequence.length, 12))
                val placeholders = prefixLengths.joinToString(" OR ") { "sequence = ?" }
                // The argument order must match the placeholders: all prefix strings first, then
                // the fetch limit for the trailing LIMIT ?.
                val args = prefixLengths.map { sequence.substring(0, it) }.toMutableList()
                args.add(fetchLimit.toString())

                db.rawQuery(
                    """
                    SELECT sequence, pinyin, hanzi, frequency, pinyin_tones, traditional
                    FROM t9_dict
                    WHERE $placeholders
                    ORDER BY LENGTH(sequence) DESC, frequency DESC
                    LIMIT ?
                    """.trimIndent(),
                    args.toTypedArray()
                ).use { cursor ->
                    while (cursor.moveToNext()) {
                        val entry = T9Entry(
                            sequence = cursor.getString(0),
                            pinyin = cursor.getString(1),
                            hanzi = cursor.getString(2),
                            frequency = cursor.getInt(3),
                            pinyinTones = cursor.getString(4),
                            traditional = cursor.getString(5)
                        )

                        if (tone == null || entry.getTone() == tone) {
                            results.add(entry)
                            if (results.size >= limit) break
                        }
                    }
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Query failed for sequence with tone: $sequence, tone: $tone", e)
        }

        if (BuildConfig.DEBUG) Log.d("ToneFilter", "queryBySequenceWithTone result: ${results.size} entries, first 3: ${results.take(3).map { "${it.hanzi}(${it.pinyinTones})" }}")

        return results
    }

    /**
     * Queries the dictionary for a single hanzi character.
     *
     * @param hanzi The single character to look up
     * @return List of T9Entry objects (at most 10), sorted by frequency
     */
    fun queryByHanzi(hanzi: String): List<T9Entry> {
        val db = database ?: return emptyList()
        val results = mutableListOf<T9Entry>()

        try {
            db.rawQuery(
                """
                SELECT sequence, pinyin, hanzi, frequency, pinyin_tones, traditional
                FROM t9_dict
                WHERE hanzi = ?
                ORDER BY frequency DESC
                LIMIT 10
                """.trimIndent(),
                arrayOf(hanzi)
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    results.add(T9Entry(
                        sequence = cursor.getString(0),
                        pinyin = cursor.getString(1),
                        hanzi = cursor.getString(2),
                        frequency = cursor.getInt(3),
                        pinyinTones = cursor.getString(4),
                        traditional = cursor.getString(5)
                    ))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Query failed for hanzi: $hanzi", e)
        }

        return results
    }

    /**
     * Gets all unique single-syllable pinyin entries from the database.
     *
     * @return Map of pinyin to T9 sequence for single-character words
     */
    fun getAllSingleSyllablePinyin(): Map<String, String> {
        val db = database ?: return emptyMap()
        val result = mutableMapOf<String, String>()

        try {
            db.rawQuery(
                """
                SELECT DISTINCT pinyin, sequence
                FROM t9_dict
                WHERE LENGTH(hanzi) = 1
                  AND LENGTH(pinyin) <= 6
                  AND pinyin GLOB '[a-z]*'
                ORDER BY pinyin
                """.trimIndent(),
                null
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val pinyin = cursor.getString(0)
                    val sequence = cursor.getString(1)
                    // Only keep first occurrence for this pinyin
                    if (!result.containsKey(pinyin)) {
                        result[pinyin] = sequence
                    }
                }
            }

            if (BuildConfig.DEBUG) Log.d(TAG, "Loaded ${result.size} single-syllable pinyin from database")

        } catch (e: Exception) {
            Log.e(TAG, "Failed to load single-syllable pinyin", e)
        }

        return result
    }

    /**
     * Queries entries whose pinyin equals the given pinyin string,
     * WITHOUT tone numbers (e.g., "ma" not "ma1").
     *
     * @param pinyin Pinyin typed by the user (e.g., "ma", "ni")
     * @param limit Maximum number of results to return
     * @return List of T9Entry objects ordered by frequency
     */
    fun queryByPinyinPrefix(pinyin: String, limit: Int = 100): List<T9Entry> {
        val db = database ?: return emptyList()
        // Empty pinyin returns nothing instead of querying pinyin = "".
        if (pinyin.isEmpty()) return emptyList()

        val results = mutableListOf<T9Entry>()
        val lowerPinyin = pinyin.lowercase()

        try {
            db.rawQuery(
                """
                SELECT sequence, pinyin, hanzi, frequency, pinyin_tones, traditional
                FROM t9_dict
                WHERE pinyin = ?
                ORDER BY frequency DESC
                LIMIT ?
                """.trimIndent(),
                arrayOf(lowerPinyin, limit.toString())
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    results.add(T9Entry(
                        sequence = cursor.getString(0),
                        pinyin = cursor.getString(1),
                        hanzi = cursor.getString(2),
                        frequency = cursor.getInt(3),
                        pinyinTones = cursor.getString(4),
                        traditional = cursor.getString(5)
                    ))
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Query failed for pinyin: $pinyin", e)
        }

        return results
    }

    /**
     * Queries by pinyin with optional tone filter.
     *
     * @param pinyin Pinyin (e.g., "ma", "mei")
     * @param tone Optional tone to filter (1-5). If null, no tone filtering.
     * @param limit Maximum number of results to return
     * @return List of T9Entry objects ordered by frequency
     */
    fun queryByPinyinPrefixWithTone(pinyin: String, tone: Int?, limit: Int = 100): List<T9Entry> {
        val db = database ?: return emptyList()
        if (pinyin.isEmpty()) return emptyList()

        val results = mutableListOf<T9Entry>()
        val lowerPinyin = pinyin.lowercase()

        try {
            val query: String
            val args: Array<String>

            if (tone != null) {
                // Match pinyin and toned pinyin (e.g., "ma2")
                query = """
                    SELECT sequence, pinyin, hanzi, frequency, pinyin_tones, traditional
                    FROM t9_dict
                    WHERE pinyin = ?
                      AND pinyin_tones = ?
                    ORDER BY frequency DESC
                    LIMIT ?
                """.trimIndent()
                // The toned pinyin is formed by appending the tone digit, so "ma" with tone 2
                // matches pinyin_tones "ma2" exactly. Multi-syllable tone strings never match this
                // form.
                args = arrayOf(lowerPinyin, "$lowerPinyin$tone", limit.toString())
            } else {
                // No tone filter
                query = """
                    SELECT sequence, pinyin, hanzi, frequency, pinyin_tones, traditional
                    FROM t9_dict
                    WHERE pinyin = ?
                    ORDER BY frequency DESC
                    LIMIT ?
                """.trimIndent()
                args = arrayOf(lowerPinyin, limit.toString())
            }

            db.rawQuery(query, args).use { cursor ->
                while (cursor.moveToNext()) {
                    results.add(T9Entry(
                        sequence = cursor.getString(0),
                        pinyin = cursor.getString(1),
                        hanzi = cursor.getString(2),
                        frequency = cursor.getInt(3),
                        pinyinTones = cursor.getString(4),
                        traditional = cursor.getString(5)
                    ))
                }
            }

        } catch (e: Exception) {
            Log.e(TAG, "Query failed for pinyin: $pinyin, tone: $tone", e)
        }

        return results
    }

    /**
     * Converts Chinese text to pinyin using the dictionary.
     * If the dictionary doesn't have a character, falls back to symbol name mapping.
     *
     * @param text Chinese text to convert
     * @return Pinyin string, preferring readings with tone numbers
     *         Symbol characters are converted to lowercase names (e.g., "comma", "left parenthesis")
     */
    suspend fun getPinyinForText(text: String): String? = withContext(Dispatchers.IO) {
        ContextualPinyinConverter.convert(text) { ch ->
            val entries = queryByHanzi(ch)
            // A reading that carries tone numbers is preferred over a plain pinyin. Candidates
            // come from queryByHanzi, so they are ordered by frequency and capped at 10.
            val pinyin = entries.firstOrNull { it.pinyinTones != null }?.pinyinTones
                ?: entries.firstOrNull()?.pinyin

            pinyin
                ?: ch.singleOrNull()?.let { symbolNameMap[it] }
        }
    }

    /**
     * Checks if the database is ready for queries.
     */
    fun isReady(): Boolean = database != null

    /**
     * Closes the database connection.
     */
    fun close() {
        database?.close()
        // The field is cleared after closing, so isReady becomes false and later queries return
        // empty results instead of using the closed handle.
        database = null
    }
}
