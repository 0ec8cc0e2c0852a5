package wtf.simpl.keys.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Suggestion engine that combines:
 * 1. LLM-based suggestions (if not in privacy mode)
 * 2. On-device LLM suggestions (privacy-friendly alternative)
 * 3. Local dictionary lookups
 * 4. QWERTY keyboard heuristics for English
 *
 * On-device LLM suggestions are used when user disables cloud LLM traffic.
 */
class SuggestionEngine(
    context: Context,
    provider: APIProvider = APIProvider.GROQ,
    private val isLLMEnabledForLanguage: (Language) -> Boolean = { true }
) {
    // Sensitive field detection: disable suggestions in password/credit card fields
    @Volatile
    private var isSensitiveField = false

    // Privacy mode: force cloud LLM off
    @Volatile
    private var privacyModeEnabled = false

    private val llmAutocomplete = LLMAutocomplete(context, provider)
    // On-device LLM suggestion provider (privacy-friendly alternative to cloud)
    val onDeviceLLMProvider = OnDeviceLLMProvider(context) { DictionaryManager.suggestionHelper  }

    // Where each autocomplete request went, for the privacy routing log.
    private val privacyDecisions = PrivacyDecisionStore(context.getSharedPreferences(PrivacyDecisionStore.PREFS_KEY, Context.MODE_PRIVATE))
    private val cloudLocation = ProcessingLocation.Cloud(provider.displayName)

    // Bounds how long getSuggestions waits on either LLM source after local results are ready.
    private val llmTimeoutMs = 500L

    // The LLM sources run here rather than inside getSuggestions' scope, so that a blocking request
    // past its budget does not hold the answer back.
    private val llmScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val maxSuggestions = 5

    /** What either LLM gave for the last lookup, so a picked suggestion can be told to be the LLM's. */
    @Volatile
    var lastLLMSuggestions: List<String> = emptyList()
        private set

    private val suggestionHelper: SuggestionDatabaseHelper?
        get() = DictionaryManager.suggestionHelper

    /**
     * Set privacy mode to force cloud LLM prediction off
     * When enabled, cloud LLM prediction is disabled and the on-device provider is used instead
     */
    fun setPrivacyMode(enabled: Boolean) {
        privacyModeEnabled = enabled
        // Also update the LLMAutocomplete privacy mode
        llmAutocomplete.isEnabled = !enabled
    }

    /**
     * Mark whether the current field is sensitive (password, payment, OTP)
     * When sensitive, suggestions are disabled for privacy
     */
    fun setIsSensitiveField(isSensitive: Boolean) {
        isSensitiveField = isSensitive
    }

    /**
     * Get suggestions based on input text.
     *
     * Blends LLM results with local/heuristic lookups.
     * LLM results (with context) come first, then local dictionary/heuristic results.
     * The LLM provides context-aware semantic suggestions while local provides fast baseline.
     *
     * Privacy/disabled modes:
     * - If privacyModeEnabled == true → use on-device LLM instead of cloud
     * - If isSensitiveField == true → return empty (password fields)
     * - If !isLLMEnabledForLanguage(language) → use on-device LLM
     *
     * @param contextText Optional context text for LLM prediction
     * @param chineseVariant Chinese variant for LLM prediction (Simplified/Traditional)
     * @param suggestionCount Number of suggestions to return (also the LLM limit)
     */
    suspend fun getSuggestions(
        text: String,
        language: Language,
        contextText: String = "",
        chineseVariant: ChineseVariant = ChineseVariant.SIMPLIFIED,
        suggestionCount: Int = maxSuggestions
    ): List<String> = withContext(Dispatchers.Default) {
        // Check if suggestions are disabled
        if (isSensitiveField) {
            // Checked before any lookup so no text from a sensitive field reaches the dictionary
            // or either LLM.
            return@withContext emptyList()
        }

        // Empty input has no prefix, so the most common words are shown instead.
        if (text.isEmpty()) {
            // Show top suggestions from dictionary
            return@withContext getTopSuggestions(language, suggestionCount)
        }

        // Get current word being typed
        val currentWord = text.takeIf { !it.endsWith(" ") && !it.endsWith("\n") }
            ?.split("\\s+".toRegex())?.lastOrNull()
            ?.takeIf { it.isNotEmpty() }

        if (currentWord == null) {
            return@withContext getTopSuggestions(language, suggestionCount)
        }

        // Lookups use the lowercased prefix; original casing is restored only for the first letter
        // below.
        val prefix = currentWord.lowercase()
        val isCapitalized = currentWord.firstOrNull()?.isUpperCase() ?: false
        val limit = suggestionCount

        // Parallel suggestion strategy: get both LLM and local suggestions IMMEDIATELY (no debounce)
        return@withContext coroutineScope {
            // Local suggestions (dictionary + heuristics)
            val localDeferred = async {
                getLocalSuggestions(prefix, language, limit)
            }

            // Choose LLM provider based on privacy mode and settings
            val shouldUseCloud = !privacyModeEnabled && isLLMEnabledForLanguage(language)
            privacyDecisions.record(AIFeature.AUTOCOMPLETE, if (shouldUseCloud) cloudLocation else ProcessingLocation.OnDevice)

            val llmDeferred = if (shouldUseCloud) {
                // Cloud LLM prediction (API-based) - only if allowed
                llmScope.async {
                    getLLMSuggestions(prefix, contextText, language, chineseVariant, limit)
                }
            } else {
                // On-device LLM prediction (privacy-friendly alternative)
                llmScope.async {
                    onDeviceLLMProvider.getSuggestions(prefix, contextText, language, limit)
                }
            }

            val local = localDeferred.await()
            // Wait for LLM with timeout - prevents performance lag
            val llm = try {
                withTimeoutOrNull(llmTimeoutMs) {
                    // The timeout only starts after local lookup finishes, so the LLM gets the local
                    // lookup time plus 500 ms; on timeout (or when this call is cancelled) the
                    // request is cancelled and left to end in llmScope, and this block returns
                    // without it.
                    llmDeferred.await()
                }
            } finally {
                llmDeferred.cancel()
            } ?: emptyList()
            lastLLMSuggestions = llm

            // Blend results: LLM first (context-aware), then local (fast baseline)
            var results = mergeSuggestions(llm, local, limit)

            // Preserve capitalization from user input
            if (isCapitalized) {
                results = results.map { word ->
                    if (word.isNotEmpty()) {
                        // Only the first character is raised; the rest keeps the suggestion's own
                        // casing, so "iPhone" becomes "IPhone".
                        word[0].uppercase() + word.substring(1)
                    } else {
                        word
                    }
                }
            }

            results
        }
    }

    /**
     * Get local suggestions from dictionary and QWERTY heuristics
     */
    private fun getLocalSuggestions(prefix: String, language: Language, limit: Int = maxSuggestions): List<String> {
        // Dictionary may not be loaded yet; then local results are simply empty and only LLM
        // results can appear.
        val helper = suggestionHelper ?: return emptyList()

        // Check if this might be a typo (QWERTY heuristics for English)
        if (language == Language.ENGLISH && QWERTYNeighbors.isQwertyText(prefix)) {
            // The second argument is passed as true for every English QWERTY prefix; variants
            // cover neighbouring-key typos of the typed prefix.
            val variants = QWERTYNeighbors.generatePrefixVariants(prefix, true)
            // Twice the limit is fetched because typo variants can return overlapping or weaker
            // matches; the list is then cut back to limit.
            return helper.queryByPrefixVariants(variants, language, limit * 2)
                .map { it.word }
                .take(limit)
        }

        return helper.queryByPrefix(prefix, language, limit)
            .map { it.word }
    }

    /**
     * Get top suggestions when no prefix
     */
    private fun getTopSuggestions(language: Language, limit: Int = maxSuggestions): List<String> {
        val helper = suggestionHelper ?: return emptyList()

        return helper.queryTopWords(language, limit)
            .map { it.word }
    }

    /**
     * Get LLM-based suggestions for text
     * @param count Number of suggestions - controls LLM API limit
     */
    private suspend fun getLLMSuggestions(prefix: String, context: String, language: Language, chineseVariant: ChineseVariant = ChineseVariant.SIMPLIFIED, count: Int = maxSuggestions): List<String> {
        return try {
            llmAutocomplete.getSuggestions(
                prefix = prefix,
                context = context,
                language = language,
                chineseVariant = chineseVariant,
                count = count
            )
        } catch (e: TimeoutCancellationException) {
            emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Merge LLM and local suggestions
     * @param count Maximum suggestions to return
     */
    private fun mergeSuggestions(
        llmSuggestions: List<String>,
        localSuggestions: List<String>,
        count: Int = maxSuggestions
    ): List<String> {
        val merged = mutableListOf<String>()
        val seenLowerCase = mutableSetOf<String>()

        // Priority: LLM first (context-aware), then local (fast)
        listOf(llmSuggestions, localSuggestions).forEach { suggestions ->
            suggestions.forEach { suggestion ->
                val lower = suggestion.lowercase()
                // Duplicates are dropped case-insensitively and the first spelling wins, so an LLM
                // spelling beats the same word from the dictionary; e.g. llm ["The"], local
                // ["the", "then"] with count 2 gives ["The", "then"].
                if (!seenLowerCase.contains(lower) && merged.size < count) {
                    merged.add(suggestion)
                    seenLowerCase.add(lower)
                }
            }
        }

        // The size check above already caps the list, so take(count) only guards against a
        // negative count staying non-empty-safe.
        return merged.take(count)
    }

    /**
     * Learn a new word (user typed and submitted it)
     */
    suspend fun learnWord(word: String, language: Language) = withContext(Dispatchers.Default) {
        // Words are stored lowercase to match the lowercased prefixes used for lookup; blank input
        // is ignored.
        val cleaned = word.lowercase()
        if (cleaned.isNotBlank()) {
            suggestionHelper?.learnWord(cleaned, language)
        }
    }

    /**
     * Clear all learned words for privacy
     */
    suspend fun clearLearnedWords(): Int = withContext(Dispatchers.Default) {
        return@withContext suggestionHelper?.clearLearnedWords() ?: 0
    }

    /**
     * Clear learned words for a specific language
     */
    suspend fun clearLearnedWords(language: Language): Int = withContext(Dispatchers.Default) {
        return@withContext suggestionHelper?.clearLearnedWords(language) ?: 0
    }

    /**
     * Get learned word count synchronously
     */
    fun learnedWordCount(): Int {
        return suggestionHelper?.learnedWordCount() ?: 0
    }

    /**
     * Get Chinese character candidates for T9 input; currently returns the local candidates
     */
    suspend fun getT9ChineseSuggestions(
        t9Digits: String,
        pinyinCandidates: List<String>,
        localCandidates: List<String>,
        context: String
    ): List<String> = withContext(Dispatchers.Default) {
        // Both branches return localCandidates; pinyinCandidates and context are not used.
        if (t9Digits.isEmpty()) return@withContext localCandidates

        // Return local T9 candidates
        return@withContext localCandidates
    }

    /**
     * Get Pinyin for a given text
     * Returns null in privacy mode or for sensitive fields
     */
    suspend fun getPinyinForText(text: String): String? {
        // Privacy mode: return null (Latin conversion happens locally as fallback)
        if (privacyModeEnabled || isSensitiveField) {
            return null
        }

        return llmAutocomplete.getPinyinForText(text)
    }
}
