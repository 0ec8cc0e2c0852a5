/*
 * Answers dictionary queries from a map fixed at construction.
 */
package wtf.simpl.keys.core

class InMemoryDictionaryProvider(private val data: Map<String, List<String>>) : DictionaryProvider {
    /**
     * The query is lowercased but the map keys are not, so keys holding capitals never match, and
     * a miss gives an empty list.
     */
    override fun lookup(key: String): List<String> = data[key.lowercase()] ?: emptyList()
    override fun contains(key: String): Boolean = data.containsKey(key.lowercase())
    override fun keys(): Set<String> = data.keys
}
