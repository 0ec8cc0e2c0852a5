/*
 * An optional domain name plus nearby words, both empty by default.
 */
package wtf.simpl.keys.core

data class DomainContext(
    val domain: String? = null,
    val surroundingWords: List<String> = emptyList()
)
