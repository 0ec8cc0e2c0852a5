package wtf.simpl.keys.core

/**
 * Interface for providing fallback suggestions when LLM is unavailable.
 *
 * Implementations can use local frequency data, n-grams, or other offline sources.
 */
interface LLMFallbackProvider {

    /**
     * Get offline completion suggestions when LLM is unavailable.
     *
     * @param prefix Current word prefix being typed
     * @param context Previous words for context
     * @param language Language being used
     * @param count Maximum number of suggestions to return
     * @return List of suggestions (may be empty if no fallback data available)
     */
    suspend fun getSuggestions(
        prefix: String,
        context: String,
        language: Language,
        count: Int = 5
    ): List<String>

    /**
     * Get offline T9 Chinese suggestions when LLM is unavailable.
     *
     * @param t9Digits Raw T9 digit sequence
     * @param pinyinCandidates Pinyin candidates from dictionary
     * @param context Chinese context (preceding characters)
     * @return List of Chinese character candidates
     */
    suspend fun getT9ChineseSuggestions(
        t9Digits: String,
        pinyinCandidates: List<String>,
        context: String
    ): List<String>
}
