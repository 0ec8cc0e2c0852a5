package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences

/**
 * Manages recently-used emoji tracking with in-memory cache and SharedPreferences persistence.
 * Keeps the 12 most recent emojis in order of most-recent-first.
 */
object RecentEmojisManager {
    private const val PREFS_NAME = "wtf.simpl.keys.recent_emojis"
    private const val KEY_RECENT = "recent_emojis"
    private const val MAX_RECENT_EMOJIS = 12
    /**
     * Loading splits the stored string on this separator and drops empty pieces.
     */
    private const val SEPARATOR = "|"

    /**
     * Entries added before init are kept only in memory, and init replaces them if storage already
     * holds a non-empty list.
     */
    private var cachedEmojis: MutableList<String> = mutableListOf()
    private var prefs: SharedPreferences? = null

    /**
     * Initializes the manager with a context and loads from SharedPreferences.
     * Until it is called, nothing is loaded or persisted.
     */
    fun init(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        loadFromStorage()
    }

    /**
     * Returns the most recently used emojis, in most-recent-first order.
     */
    fun getRecentEmojis(): List<String> = cachedEmojis.toList()

    /**
     * Adds or promotes an emoji to the top of the recent list.
     * If already present, removes it and re-adds at position 0 (promoting it).
     */
    fun addEmoji(emoji: String) {
        // Removing first means a repeated emoji moves to the front instead of appearing twice.
        cachedEmojis.remove(emoji)
        cachedEmojis.add(0, emoji)
        // Each call adds exactly one item, so at most one item is ever trimmed from the end.
        if (cachedEmojis.size > MAX_RECENT_EMOJIS) {
            cachedEmojis = cachedEmojis.take(MAX_RECENT_EMOJIS).toMutableList()
        }
        saveToStorage()
    }

    /**
     * Clears all recent emojis.
     */
    fun clear() {
        cachedEmojis.clear()
        // The key is removed rather than set to an empty string; both load back as an empty list.
        prefs?.edit()?.remove(KEY_RECENT)?.apply()
    }

    /**
     * Internal: Loads recent emojis from SharedPreferences into cache.
     */
    private fun loadFromStorage() {
        val stored = prefs?.getString(KEY_RECENT, null)
        // When nothing is stored, the current in-memory list is left unchanged.
        if (!stored.isNullOrEmpty()) {
            cachedEmojis = stored.split(SEPARATOR).filter { it.isNotEmpty() }.toMutableList()
        }
    }

    /**
     * Internal: Persists cached emojis to SharedPreferences as a single joined string.
     */
    private fun saveToStorage() {
        prefs?.edit()?.putString(KEY_RECENT, cachedEmojis.joinToString(SEPARATOR))?.apply()
    }
}
