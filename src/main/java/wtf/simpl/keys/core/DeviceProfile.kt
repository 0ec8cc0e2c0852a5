/*
 * Two device tiers that fix cache size, the dictionary word cap, and whether LLM features and
 * animations run. COMPACT gets smaller caps and neither feature.
 */
package wtf.simpl.keys.core

enum class DeviceProfile {
    FULL,
    COMPACT;

    val llmCacheMaxEntries: Int get() = when (this) {
        FULL -> 200
        COMPACT -> 25
    }

    val maxDictionaryWords: Int get() = when (this) {
        FULL -> 50000
        COMPACT -> 10000
    }

    val llmEnabled: Boolean get() = this == FULL

    val animationsEnabled: Boolean get() = this == FULL
}
