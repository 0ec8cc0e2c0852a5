package wtf.simpl.keys.core

/**
 * Closed set of categories a marketplace template can claim.
 *
 * [key] is the stable serialized form. [displayName] is the human-readable
 * label shown to the user.
 */
enum class MarketplaceCategory(val key: String, val displayName: String) {
    /**
     * Each key is written into serialized templates, so renaming one strands stored data: fromKey
     * then returns null for the old string. displayName can change freely.
     */
    GENERAL("general", "General"),
    CODE("code", "Code"),
    EMAIL("email", "Email"),
    EMOJI("emoji", "Emoji"),
    LEGAL("legal", "Legal"),
    MEDICAL("medical", "Medical"),
    SOCIAL("social", "Social");

    companion object {
        /**
         * Exact, case-sensitive match on key, not on the enum name; an unknown or empty key yields
         * null, so callers must handle templates with no category.
         */
        fun fromKey(key: String): MarketplaceCategory? = values().firstOrNull { it.key == key }
    }
}
