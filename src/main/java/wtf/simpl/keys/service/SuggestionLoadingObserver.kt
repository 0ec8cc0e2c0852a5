package wtf.simpl.keys.service

/**
 * Observe DictionaryManager's suggestion loading state for debugging.
 */
class SuggestionLoadingObserver {
    /**
     * Collecting the state flow never completes on its own, so this suspends until cancelled.
     */
    suspend fun observe() {
        wtf.simpl.keys.core.DictionaryManager.suggestionLoadingState.collect(SuggestionLoadingLogger())
    }
}
