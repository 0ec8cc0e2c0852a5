package wtf.simpl.keys.core

import android.content.Context
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * [DictionaryProvider] implementation that loads word lists from a JSON asset
 * file under `assets/dictionaries/`.
 *
 * ### JSON format
 * The asset file must be a JSON object mapping keys to arrays of candidate
 * strings. Lookups lowercase the queried key before matching.
 *
 * [lookup] returns an empty list until the dictionary has been loaded.
 *
 * @param context  Context used for asset access
 * @param fileName File name relative to `assets/dictionaries/`
 */
class AssetDictionaryProvider(
    private val context: Context,
    private val fileName: String,
) : DictionaryProvider {

    /**
     * Starts empty, so lookups return nothing before a load succeeds. A failed load leaves
     * whatever map was there before.
     */
    private var dictionary: Map<String, List<String>> = emptyMap()

    /** Whether the dictionary has been loaded successfully. */
    var isLoaded: Boolean = false
        /**
         * Only set to true after parsing succeeds. It never goes back to false.
         */
        private set

    /** Parse the JSON map format into an in-memory dictionary. */
    private fun parseDictionaryJson(json: String): Map<String, List<String>> {
        // Throws on malformed JSON or when a value is not an array. The callers catch this and log
        // it.
        val obj = JSONObject(json)
        val dict = mutableMapOf<String, List<String>>()
        obj.keys().forEach { key ->
            val arr = obj.getJSONArray(key)
            // Keys are stored exactly as written in the asset. Since lookups lowercase the query,
            // any key with upper-case letters can never be matched.
            dict[key] = (0 until arr.length()).map { arr.getString(it) }
        }
        return dict
    }

    /**
     * Runs file reading and parsing on the IO dispatcher, so it is safe to call from the main
     * thread.
     */
    suspend fun load() = withContext(Dispatchers.IO) {
        try {
            // `use` closes the asset stream even when reading throws.
            val json = context.assets.open("dictionaries/$fileName").use { stream ->
                stream.bufferedReader().readText()
            }
            // Replaced in one assignment, so readers see either the old map or the complete new
            // one.
            dictionary = parseDictionaryJson(json)
            isLoaded = true
        } catch (e: Exception) {
            // Errors are logged and swallowed. Callers must check `isLoaded` to learn whether the
            // load failed.
            Log.e("AssetDictionaryProvider", "Failed to load dictionary: $fileName", e)
        }
    }

    /** Parse the asset on the calling thread. */
    fun loadSync() {
        // Blocks the calling thread for the whole read and parse, so don't call it on the main
        // thread with a large file.
        try {
            val json = context.assets.open("dictionaries/$fileName").use { it.bufferedReader().readText() }
            dictionary = parseDictionaryJson(json)
            isLoaded = true
        } catch (e: Exception) {
            Log.e("AssetDictionaryProvider", "Failed to load dictionary: $fileName", e)
        }
    }

    /**
     * For example, `lookup("Casa")` queries the key `casa`.
     */
    override fun lookup(key: String): List<String> =
        dictionary[key.lowercase()] ?: emptyList()

    override fun contains(key: String): Boolean =
        dictionary.containsKey(key.lowercase())

    /**
     * Returns the keys exactly as stored, without lowercasing them.
     */
    override fun keys(): Set<String> = dictionary.keys
}
