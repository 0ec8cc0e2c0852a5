/*
 * JSON payload that createSnippet posts to create a team snippet.
 */
package wtf.simpl.keys.sdk

import kotlinx.serialization.Serializable

@Serializable
internal data class CreateBody(
    val abbreviation: String,
    val expansion: String,
    val title: String?,
    val teamId: String,
)
