package wtf.simpl.keys.core

/**
 * A Hangul jamo under the Dubeolsik (2-set) keyboard: its type, the raw character it came from,
 * and an optional jungseong index.
 */
internal data class DubeolsikJamo(
    val jamoType: JamoType,
    val rawCharacter: Char,
    val jungseongIdx: Int?,
)
