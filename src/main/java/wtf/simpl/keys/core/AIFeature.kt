/*
 * Lists the AI features, each with a lookup key and a display name. fromKey finds an entry by
 * exact key and returns null when none matches.
 */
package wtf.simpl.keys.core

enum class AIFeature(
    val key: String,
    val displayName: String
) {
    AUTOCOMPLETE("autocomplete", "AI Autocomplete"),
    GRAMMAR_CHECK("grammarCheck", "Grammar Check"),
    TRANSLATION("translation", "Translation"),
    TONE_REWRITE("toneRewrite", "Tone Rewriting"),
    VOICE_DICTATION("voiceDictation", "Voice Dictation");

    companion object
    {
        fun fromKey(key: String): AIFeature?
        {
            return AIFeature.entries.find { it.key == key }
        }
    }
}
