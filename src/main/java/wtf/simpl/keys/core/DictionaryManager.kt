package wtf.simpl.keys.core

import android.content.Context
import android.util.Log

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import wtf.simpl.keys.BuildConfig

/**
 * Centralized dictionary manager for lazy loading and sharing across the app.
 * Loads dictionaries on-demand and shares them between components.
 *
 * Supports two loading modes:
 * - Synchronous: Loads on calling thread
 * - Asynchronous: Loads on background thread
 */
object DictionaryManager {
    private const val TAG = "DictionaryManager"
    private var context: Context? = null

    // Coroutine scope for async loading
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var _chinesePinyin: DictionaryProvider? = null
    private var _t9Dictionary: T9DictionaryHelper? = null
    private var _suggestionHelper: SuggestionDatabaseHelper? = null

    // Loading state flows for observation
    private val _t9LoadingState = MutableStateFlow(LoadingState.NOT_STARTED)
    private val _suggestionLoadingState = MutableStateFlow(LoadingState.NOT_STARTED)

    val t9LoadingState: StateFlow<LoadingState> = _t9LoadingState.asStateFlow()
    val suggestionLoadingState: StateFlow<LoadingState> = _suggestionLoadingState.asStateFlow()

    /**
     * Falls back to an empty provider rather than null, so lookups before loading return nothing
     * instead of failing; each access before loading builds a new empty instance.
     */
    val chinesePinyin: DictionaryProvider
        get() = _chinesePinyin ?: InMemoryDictionaryProvider(emptyMap())

    val t9Dictionary: T9DictionaryHelper?
        get() = _t9Dictionary

    val suggestionHelper: SuggestionDatabaseHelper?
        get() = _suggestionHelper

    enum class LoadingState {
        NOT_STARTED,
        LOADING,
        READY,
        FAILED
    }

    /**
     * Initialize the manager with application context.
     * Does not start any loading - call startAsyncLoading() or individual load methods.
     */
    fun initialize(appContext: Context) {
        // Keeps the application context rather than the caller's, so this long-lived object does
        // not hold on to an Activity or Service.
        context = appContext.applicationContext
    }

    /**
     * Start asynchronous loading of all dictionaries in background.
     * Safe to call multiple times - only triggers loading once per dictionary.
     */
    fun startAsyncLoading() {
        // Without initialize() there is no context, so nothing is launched and both states stay
        // NOT_STARTED, letting a later call still start loading.
        val ctx = context ?: run {
            Log.w(TAG, "Cannot start async loading: context not initialized")
            return
        }

        // Start T9 dictionary loading if not already started
        if (_t9LoadingState.compareAndSet(LoadingState.NOT_STARTED, LoadingState.LOADING)) {
            scope.launch {
                loadT9DictionaryAsync(ctx)
            }
        }

        // Start suggestion dictionary loading if not already started
        if (_suggestionLoadingState.compareAndSet(LoadingState.NOT_STARTED, LoadingState.LOADING)) {
            scope.launch {
                loadSuggestionDictionaryAsync(ctx)
            }
        }
    }

    private suspend fun loadT9DictionaryAsync(ctx: Context) {
        try {
            val dict = T9DictionaryHelper(ctx)
            dict.initialize()
            // The helper is published only after initialize() returns, so callers of t9Dictionary
            // see either null or a fully initialized instance, never a half-built one.
            _t9Dictionary = dict
            _t9LoadingState.value = LoadingState.READY
            if (BuildConfig.DEBUG) Log.d(TAG, "T9 dictionary loaded asynchronously")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load T9 dictionary asynchronously", e)
            _t9LoadingState.value = LoadingState.FAILED
        }
    }

    private suspend fun loadSuggestionDictionaryAsync(ctx: Context) {
        try {
            val helper = SuggestionDatabaseHelper.getInstance(ctx)
            helper.initialize()
            _suggestionHelper = helper
            // READY is set after the helper is published, so an observer reacting to READY finds
            // suggestionHelper non-null.
            _suggestionLoadingState.value = LoadingState.READY
            if (BuildConfig.DEBUG) Log.d(TAG, "Suggestion dictionary loaded asynchronously")
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load suggestion dictionary asynchronously", e)
            _suggestionLoadingState.value = LoadingState.FAILED
        }
    }

    /**
     * Load T9 dictionary using the suspend initializer.
     */
    suspend fun loadT9Dictionary() {
        val ctx = context ?: return
        // Unlike startAsyncLoading, this sets LOADING unconditionally, so it can run alongside an
        // async load already in flight; whichever finishes last replaces _t9Dictionary.
        _t9LoadingState.value = LoadingState.LOADING

        try {
            val dict = T9DictionaryHelper(ctx)
            dict.initialize() // Uses the suspend version
            _t9Dictionary = dict
            _t9LoadingState.value = LoadingState.READY
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load T9 dictionary", e)
            _t9LoadingState.value = LoadingState.FAILED
        }
    }

    /**
     * Load T9 dictionary synchronously on the calling thread.
     */
    fun loadT9DictionarySync() {
        val ctx = context ?: return
        _t9LoadingState.value = LoadingState.LOADING

        try {
            val dict = T9DictionaryHelper(ctx)
            dict.initializeSync()
            _t9Dictionary = dict
            _t9LoadingState.value = LoadingState.READY
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load T9 dictionary synchronously", e)
            _t9LoadingState.value = LoadingState.FAILED
        }
    }

    /**
     * Check if T9 dictionary is loaded.
     *
     * @return true if T9 dictionary is loaded and ready, false otherwise
     */
    fun isT9DictionaryLoaded(): Boolean {
        // Check actual readiness if dictionary exists
        return _t9Dictionary?.isReady() == true
    }

    /**
     * Load suggestion dictionary using the suspend initializer.
     */
    suspend fun loadSuggestionDictionary() {
        val ctx = context ?: return
        _suggestionLoadingState.value = LoadingState.LOADING

        try {
            val helper = SuggestionDatabaseHelper.getInstance(ctx)
            helper.initialize() // Uses the suspend version
            _suggestionHelper = helper
            _suggestionLoadingState.value = LoadingState.READY
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load suggestion dictionary", e)
            _suggestionLoadingState.value = LoadingState.FAILED
        }
    }

    /**
     * Load suggestion dictionary synchronously on the calling thread.
     */
    fun loadSuggestionDictionarySync() {
        val ctx = context ?: return
        _suggestionLoadingState.value = LoadingState.LOADING

        try {
            val helper = SuggestionDatabaseHelper.getInstance(ctx)
            helper.initializeSync()
            _suggestionHelper = helper
            _suggestionLoadingState.value = LoadingState.READY
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load suggestion dictionary synchronously", e)
            _suggestionLoadingState.value = LoadingState.FAILED
        }
    }

    fun isSuggestionDictionaryLoaded(): Boolean {
        return _suggestionHelper?.isReady() == true
    }

    /**
     * Load Chinese Pinyin dictionary using the suspend loader.
     */
    suspend fun loadChineseDictionary() {
        val ctx = context ?: return
        // No loading state is tracked for this dictionary, and an exception from load() propagates
        // to the caller, leaving any previous provider in place.
        val provider = AssetDictionaryProvider(ctx, "chinese_pinyin.json")
        provider.load() // Uses the suspend version
        _chinesePinyin = provider
    }

    /**
     * Load Chinese dictionary synchronously on the calling thread.
     */
    fun loadChineseDictionarySync() {
        val ctx = context ?: return
        val provider = AssetDictionaryProvider(ctx, "chinese_pinyin.json")
        provider.loadSync()
        _chinesePinyin = provider
    }

    fun isChineseDictionaryLoaded(): Boolean {
        // Only an AssetDictionaryProvider can report loaded, so the empty fallback from
        // chinesePinyin always counts as not loaded.
        return (_chinesePinyin as? AssetDictionaryProvider)?.isLoaded == true
    }

    /**
     * Reset all state for testing.
     */
    @androidx.annotation.VisibleForTesting
    internal fun resetForTesting() {
        // States go back to NOT_STARTED so that startAsyncLoading can claim them again after a
        // reset.
        _t9LoadingState.value = LoadingState.NOT_STARTED
        _suggestionLoadingState.value = LoadingState.NOT_STARTED
        _t9Dictionary = null
        _suggestionHelper = null
        SuggestionDatabaseHelper.resetInstanceForTesting()
        _chinesePinyin = null
        context = null
    }

    // ---- Learned Words API ----

    /**
     * Clear all learned words.
     * @return Number of words deleted
     */
    fun clearLearnedWords(): Int {
        // Every call below degrades to 0, false, an empty list or a no-op while the suggestion
        // helper is not yet loaded or failed to load.
        return _suggestionHelper?.clearLearnedWords() ?: 0
    }

    /**
     * Clear learned words for a specific language.
     * @param language The language to clear learned words for
     * @return Number of words deleted
     */
    fun clearLearnedWords(language: Language): Int {
        return _suggestionHelper?.clearLearnedWords(language) ?: 0
    }

    /**
     * Get the count of learned words.
     * @return Number of unique learned words
     */
    fun learnedWordCount(): Int {
        return _suggestionHelper?.learnedWordCount() ?: 0
    }

    /**
     * Get learned words for display.
     * @param language Optional filter by language (null for all)
     * @return List of learned word entries
     */
    fun getLearnedWords(language: Language? = null): List<SuggestionDatabaseHelper.LearnedWordEntry> {
        return _suggestionHelper?.getLearnedWords(language) ?: emptyList()
    }

    /**
     * Remove a specific learned word.
     * @param word The word to remove
     * @param language The language context
     * @return true if word was removed
     */
    fun removeLearnedWord(word: String, language: Language): Boolean {
        return _suggestionHelper?.removeLearnedWord(word, language) ?: false
    }

    /**
     * Add a custom word to the learned words database.
     * @param word The word to add
     * @param language The language context
     */
    fun addCustomWord(word: String, language: Language) {
        // Words are lowercased before storing, so "Hello" and "hello" are added as the same entry.
        _suggestionHelper?.learnWordSync(word.lowercase(), language)
    }

    // ---- Database Maintenance API ----

    /**
     * Perform database maintenance (vacuum to reclaim space and optimize).
     */
    suspend fun performDatabaseMaintenance() {
        // Does nothing until the suggestion helper has been loaded.
        _suggestionHelper?.vacuum()
    }

    // ---- Shortcuts API ----

    /**
     * Learn a shortcut manually.
     * @param shortcut The shortcut key (e.g., "omw")
     * @param expansion The expansion text
     * @param language The language
     * @param autoLearned Whether this was auto-learned from typing
     */
    fun learnShortcut(shortcut: String, expansion: String, language: Language, autoLearned: Boolean = true) {
        // Defaults to autoLearned = true, so callers adding a shortcut by hand must pass false
        // explicitly.
        _suggestionHelper?.learnShortcut(shortcut, expansion, language, autoLearned)
    }

    /**
     * Query shortcuts matching a shortcut key.
     * @param shortcut The shortcut typed so far
     * @param language The language
     * @param limit Maximum results
     * @return List of shortcut entries
     */
    fun queryShortcuts(shortcut: String, language: Language, limit: Int = 10): List<SuggestionDatabaseHelper.ShortcutEntry> {
        return _suggestionHelper?.queryShortcuts(shortcut, language, limit) ?: emptyList()
    }

    /**
     * Query shortcuts that start with a prefix.
     */
    fun queryShortcutsByPrefix(prefix: String, language: Language, limit: Int = 10): List<SuggestionDatabaseHelper.ShortcutEntry> {
        return _suggestionHelper?.queryShortcutsByPrefix(prefix, language, limit) ?: emptyList()
    }

    /**
     * Get all shortcuts for display in settings.
     * @param language Optional filter by language (null for all)
     * @return List of shortcut entries
     */
    fun getAllShortcuts(language: Language? = null): List<SuggestionDatabaseHelper.ShortcutEntry> {
        return _suggestionHelper?.getAllShortcuts(language) ?: emptyList()
    }

    /**
     * Delete a shortcut by ID.
     */
    fun deleteShortcut(id: Long) {
        _suggestionHelper?.deleteShortcut(id)
    }

    /**
     * Clear all shortcuts.
     * @return Number of shortcuts deleted
     */
    fun clearAllShortcuts(): Int {
        return _suggestionHelper?.clearAllShortcuts() ?: 0
    }

    /**
     * Get shortcut count.
     */
    fun shortcutCount(): Int {
        return _suggestionHelper?.shortcutCount() ?: 0
    }

}
