package wtf.simpl.keys.core

/**
 * Read-only dictionary contract.
 */
interface DictionaryProvider {
    /** Returns the list of words for [key], or empty list if absent. */
    fun lookup(key: String): List<String>

    /** Returns true if [key] exists in the dictionary. */
    fun contains(key: String): Boolean

    /**
     * Returns a [Set] of every key in the dictionary.
     * Callers must not mutate the returned set.
     */
    fun keys(): Set<String>
}
