/*
 * Lists the key-sound profiles, each with a string key for lookup and a display label; fromKey
 * returns null for an unknown key.
 */
package wtf.simpl.keys.core

enum class SoundProfile(val key: String) {
    DEFAULT("default"),
    TYPEWRITER("typewriter"),
    SOFT("soft"),
    NONE("none");

    companion object {
        fun fromKey(key: String): SoundProfile? {
            return entries.find { it.key == key }
        }
    }

    val displayName: String
        get() = when (this) {
            DEFAULT -> "Default (Click)"
            TYPEWRITER -> "Typewriter"
            SOFT -> "Soft"
            NONE -> "None"
        }
}
