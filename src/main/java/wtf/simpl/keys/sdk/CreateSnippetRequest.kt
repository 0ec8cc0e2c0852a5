/*
 * Serializable request body with an abbreviation, an expansion, and a title that defaults to null
 * when omitted.
 */
package wtf.simpl.keys.sdk

import kotlinx.serialization.Serializable

@Serializable
data class CreateSnippetRequest(
    val abbreviation: String,
    val expansion: String,
    val title: String? = null,
)
