/*
 * Replaces the service's Chinese input engine with one built from the T9 dictionary whenever a
 * READY loading state arrives; other states are ignored.
 */
package wtf.simpl.keys.service

import android.util.Log

import wtf.simpl.keys.BuildConfig

/**
 * Named class for T9Dictionary loading state collector.
 */
class T9DictionaryLoadedCollector(
    private val service: wtf.simpl.keys.service.PolyglotInputMethodService
) : kotlinx.coroutines.flow.FlowCollector<wtf.simpl.keys.core.DictionaryManager.LoadingState> {
    override suspend fun emit(state: wtf.simpl.keys.core.DictionaryManager.LoadingState) {
        if (state == wtf.simpl.keys.core.DictionaryManager.LoadingState.READY) {
            if (BuildConfig.DEBUG) Log.d("PolyglotIME", "T9 dictionary loaded - reinitializing ChineseInputEngine")
            // A new engine is built on every READY, so a repeated READY replaces the engine again.
            service.chineseEngine = wtf.simpl.keys.core.ChineseInputEngine(wtf.simpl.keys.core.DictionaryManager.t9Dictionary)
        }
    }
}
