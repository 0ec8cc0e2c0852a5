/*
 * Carries a list of suggestion strings; kotlinx.serialization needs the suggestions field when
 * decoding, since it has no default.
 */
package wtf.simpl.keys.sdk

import kotlinx.serialization.Serializable

@Serializable

data class SuggestionsResponse(
    val suggestions: List<String>,
)
