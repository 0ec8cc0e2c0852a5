package wtf.simpl.keys.service

import android.util.Log

import wtf.simpl.keys.BuildConfig

/**
 * Resolves pinyin for Chinese text via LLM with local dictionary fallback.
 * Falls back to the local T9Dictionary when the LLM gives no result.
 */
class PinyinResolver(private val service: wtf.simpl.keys.service.PolyglotInputMethodService) {
    suspend fun resolve(text: String): String {
        // Try LLM first
        val llmResult = service.suggestionEngine.getPinyinForText(text)
        // Any non-null answer is accepted, even an empty one, and the dictionary is skipped.
        if (llmResult != null) {
            if (BuildConfig.DEBUG) Log.d("PolyglotIME", "Pinyin via LLM: \"$text\" → \"$llmResult\"")
            return llmResult
        }
        
        // Fallback to local T9 dictionary, then to the text itself
        val result = wtf.simpl.keys.core.DictionaryManager.t9Dictionary?.getPinyinForText(text)
        if (BuildConfig.DEBUG) Log.d("PolyglotIME", "Pinyin via T9 fallback (LLM unavailable): \"$text\" → \"$result\"")
        // If the dictionary is not loaded or has no pinyin, the input text is returned unchanged,
        // so this never yields null.
        return result ?: text
    }
}
