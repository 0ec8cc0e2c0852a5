package wtf.simpl.keys.core

/**
 * Help article category organizing help content into logical groups.
 *
 * Each category has a user-facing display name, an icon name, and a description.
 *
 * @property displayName User-facing name of the category
 * @property icon Icon name for the category
 * @property description Brief description of what this category covers
 *
 * @see HelpArticle
 */
enum class HelpCategory(
    val displayName: String,
    val icon: String,
    val description: String
) {
    /**
     * The icon values are plain name strings; renaming one means changing it wherever it is
     * resolved.
     */
    GETTING_STARTED("Getting Started", "play_circle", "Setup and basic usage"),
    FEATURES("Features", "star", "Keyboard features and capabilities"),
    INPUT_METHODS("Input Methods", "keyboard", "Chinese and special input"),
    SETTINGS("Settings", "settings", "Customize your keyboard"),
    TROUBLESHOOTING("Troubleshooting", "build", "Common issues and solutions"),
    ABOUT("About & Privacy", "info", "Privacy and contact information");

    companion object {
        /**
         * Get a category by its display name.
         *
         * @param name The display name of the category
         * @return The matching [HelpCategory], or null if not found
         */
        fun fromDisplayName(name: String): HelpCategory? {
            // Matching is exact and case-sensitive, so "getting started" returns null.
            return entries.find { it.displayName == name }
        }
    }
}
