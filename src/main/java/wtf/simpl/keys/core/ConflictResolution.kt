package wtf.simpl.keys.core

/**
 * Strategy for resolving conflicts during import.
 */
enum class ConflictResolution {
    /**
     * Existing local entry wins over the imported one.
     */
    KEEP_LOCAL,
    KEEP_IMPORTED,
    /**
     * The conflicting item is left out of the import.
     */
    SKIP
}
