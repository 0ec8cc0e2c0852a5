/*
 * Logs each dictionary loading state it receives, in debug builds only, and changes no state.
 */
package wtf.simpl.keys.service

import android.util.Log

import wtf.simpl.keys.BuildConfig
import wtf.simpl.keys.core.DictionaryManager

class SuggestionLoadingLogger : kotlinx.coroutines.flow.FlowCollector<DictionaryManager.LoadingState> {
    override suspend fun emit(state: DictionaryManager.LoadingState) {
        // Release builds drop every emission without output.
        if (BuildConfig.DEBUG) Log.d("PolyglotIME", "Suggestion dictionary state: $state")
    }
}
