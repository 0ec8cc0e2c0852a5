/*
 * Lists the two Chinese character variants, each with a native and an English label, and parses a
 * variant from its name.
 */
package wtf.simpl.keys.core

/**
 * Chinese character variant for the IME.
 */
enum class ChineseVariant(val displayName: String, val englishName: String) {
    SIMPLIFIED("简体", "Simplified"),
    TRADITIONAL("繁體", "Traditional");

    companion object {
        fun fromName(name: String): ChineseVariant {
            // Compares against the constant name rather than displayName, so "traditional" gives
            // TRADITIONAL, while "繁體" or any other unmatched input gives SIMPLIFIED.
            return entries.find { it.name.equals(name, ignoreCase = true) } ?: SIMPLIFIED
        }
    }
}
