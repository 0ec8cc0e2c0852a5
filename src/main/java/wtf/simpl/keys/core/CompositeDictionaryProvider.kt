package wtf.simpl.keys.core

/**
 * Composite dictionary provider that combines multiple T9 dictionary providers.
 *
 * Queries all configured providers and merges their results, removing duplicates.
 */
class CompositeDictionaryProvider(
    private val providers: List<DictionaryProvider>
) : DictionaryProvider {

    /**
     * Earlier providers in the list rank first; a word returned by several providers keeps its
     * first position.
     */
    override fun lookup(key: String): List<String> {
        val results = mutableListOf<String>()
        for (provider in providers) {
            results.addAll(provider.lookup(key))
        }
        // Remove duplicates while preserving order (first occurrence wins)
        return results.distinct()
    }

    /**
     * Stops at the first provider that reports the key; an empty provider list yields false.
     */
    override fun contains(key: String): Boolean {
        return providers.any { it.contains(key) }
    }

    /**
     * Union of every provider's keys; duplicates across providers collapse into one entry.
     */
    override fun keys(): Set<String> {
        val allKeys = mutableListOf<String>()
        for (provider in providers) {
            allKeys.addAll(provider.keys())
        }
        return allKeys.toSet()
    }
}
