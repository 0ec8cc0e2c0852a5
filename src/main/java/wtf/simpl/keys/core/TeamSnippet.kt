/*
 * Holds one team-shared abbreviation and its expansion, plus optional author, timestamp, deletion
 * and encryption fields.
 */
package wtf.simpl.keys.core

data class TeamSnippet(
    val id: String,
    val teamId: String,
    val abbreviation: String,
    val expansion: String,
    val title: String? = null,
    val authorUserId: String? = null,
    val updatedAt: Long = 0,
    val deleted: Boolean = false,
    val encryptionVersion: Int = 0
)
