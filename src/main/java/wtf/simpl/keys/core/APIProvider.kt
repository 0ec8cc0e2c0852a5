package wtf.simpl.keys.core

enum class APIProvider(
    val key: String,
    val displayName: String,
    val chatEndpoint: String,
    val transcriptionEndpoint: String,
    val chatModel: String,
    val transcriptionModel: String
) {
    GROQ(
        key = "groq",
        displayName = "Groq",
        chatEndpoint = "https://api.groq.com/openai/v1/chat/completions",
        transcriptionEndpoint = "https://api.groq.com/openai/v1/audio/transcriptions",
        chatModel = "qwen/qwen3-32b",
        transcriptionModel = "whisper-large-v3-turbo"
    ),
    SILICONFLOW(
        key = "siliconflow",
        displayName = "SiliconFlow",
        chatEndpoint = "https://api.siliconflow.cn/v1/chat/completions",
        transcriptionEndpoint = "https://api.siliconflow.cn/v1/audio/transcriptions",
        chatModel = "Qwen/Qwen3-32B",
        transcriptionModel = "FunAudioLLM/SenseVoiceSmall"
    );

    /**
     * Exhaustive when: a new provider will not compile until it is given a key type here.
     */
    fun getKeyType(): ApiKeyStorage.KeyType = when (this) {
        GROQ -> ApiKeyStorage.KeyType.GROQ_API
        SILICONFLOW -> ApiKeyStorage.KeyType.SILICONFLOW_API
    }

    /**
     * [chatEndpoint], or its path on the base URL that the system property [LLM_URL_PROPERTY]
     * names instead (a stand-in for runs and tests), read when a client is built.
     */
    fun chatUrl(): String =
        System.getProperty(LLM_URL_PROPERTY)?.let { it.trimEnd('/') + java.net.URI(chatEndpoint).path } ?: chatEndpoint

    companion object {
        /** System property with the base URL that replaces the providers' chat hosts. */
        const val LLM_URL_PROPERTY = "polyglot.llm.url"

        /**
         * Unknown or empty keys fall back to GROQ rather than failing, so callers always get a
         * provider.
         */
        fun fromKey(key: String): APIProvider {
            return values().firstOrNull { it.key == key } ?: GROQ
        }
    }
}
