package wtf.simpl.keys.sdk

import kotlinx.serialization.Serializable

/**
 * A team snippet as the `/v1/team-snippets` calls return it. Every field past expansion has a
 * default, so the server may leave them out.
 */
@Serializable
data class SDKSnippet(
    val id: String,
    val teamId: String,
    val abbreviation: String,
    val expansion: String,
    val title: String? = null,
    val authorUserId: String? = null,
    val updatedAt: Long = 0,
    val deleted: Boolean = false,
    val encryptionVersion: Int = 0,
)
