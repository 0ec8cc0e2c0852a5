/*
 * Immutable data class holding an id and a status, both plain strings.
 */
package wtf.simpl.keys.core

data class MarketplaceSubmitResult(val id: String, val status: String)
