package wtf.simpl.keys.core

/**
 * Domain-specific dictionaries for Enhanced Editing.
 * Each domain provides corrections for common professional terminology errors.
 */
enum class EnhancedEditingDomain(val key: String, val displayName: String, val description: String) {
    NONE("none", "None", "No domain-specific dictionary"),
    HEALTHCARE("healthcare", "Healthcare / Medical", "Corrects drug names, diagnoses, procedures, and clinical abbreviations");
    
    companion object {
        /**
         * An unknown or stale key maps to NONE, so a removed domain disables the dictionary
         * instead of throwing.
         */
        fun fromKey(key: String): EnhancedEditingDomain =
            entries.find { it.key == key } ?: NONE
    }
}
