/*
 * Keeps up to twelve favorite emoji in an in-memory list and mirrors each change into private
 * shared preferences as a string set. initialize must run first, because the initial load and
 * every write go through the lateinit prefs. Reads return copies of the list, and all public
 * methods synchronize on the object. Because the store is a set, duplicates cannot be saved, and
 * the order seen after a reload need not match the order of adding.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences

/**
 * Emoji Favorites Manager - Manages user's favorite emojis.
 * Stores up to 12 favorite emojis for quick access.
 */
object EmojiFavoritesManager {
    private const val PREFS_NAME = "wtf.simpl.keys.emoji_preferences"
    private const val KEY_FAVORITES = "favoriteEmojis"
    private const val MAX_FAVORITES = 12
    private lateinit var prefs: SharedPreferences

    @Synchronized
    fun initialize(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        loadFavorites()
    }

    private var cachedFavorites: MutableList<String> = mutableListOf()

    private fun loadFavorites() {
        // With a null default, a missing key loads as an empty list.
        val favoritesSet = prefs.getStringSet(KEY_FAVORITES, null)
        cachedFavorites = favoritesSet?.toMutableList() ?: mutableListOf()
    }

    @Synchronized
    fun getFavorites(): List<String> = cachedFavorites.toList()

    @Synchronized
    fun isFavorite(emoji: String): Boolean = cachedFavorites.contains(emoji)

    @Synchronized
    fun toggleFavorite(emoji: String): Boolean {
        return if (cachedFavorites.contains(emoji)) {
            cachedFavorites.remove(emoji)
            persist()
            false
        } else {
            if (cachedFavorites.size < MAX_FAVORITES) {
                cachedFavorites.add(emoji)
                persist()
                true
            } else {
                false // At capacity
            }
        }
    }

    @Synchronized
    fun addFavorite(emoji: String): Boolean {
        if (cachedFavorites.contains(emoji)) return false
        if (cachedFavorites.size >= MAX_FAVORITES) return false
        cachedFavorites.add(emoji)
        persist()
        return true
    }

    @Synchronized
    fun removeFavorite(emoji: String): Boolean {
        val removed = cachedFavorites.remove(emoji)
        if (removed) {
            persist()
        }
        return removed
    }

    @Synchronized
    fun clearFavorites() {
        cachedFavorites.clear()
        // Removing the key rather than storing an empty set still makes loadFavorites fall back to
        // an empty list.
        prefs.edit().remove(KEY_FAVORITES).apply()
    }

    private fun persist() {
        prefs.edit().putStringSet(KEY_FAVORITES, cachedFavorites.toSet()).apply()
    }
}
