/*
 * Feedback categories, each carrying a label, emoji icon and short description for display.
 */
package wtf.simpl.keys.core

enum class FeedbackType(
    val displayName: String,
    val icon: String,
    val description: String
) {
    BUG_REPORT("Bug Report", "🐛", "Report a bug or technical issue"),
    FEATURE_REQUEST("Feature Request", "💡", "Suggest a new feature or improvement"),
    USABILITY_ISSUE("Usability Issue", "🤔", "Report a usability problem"),
    OTHER("Other", "📝", "General feedback or comments");

    companion object {
        /**
         * Matches display names exactly and case-sensitively; any name that matches no entry falls
         * back to OTHER.
         */
        fun fromDisplayName(name: String): FeedbackType {
            return values().find { it.displayName == name } ?: OTHER
        }
    }
}
