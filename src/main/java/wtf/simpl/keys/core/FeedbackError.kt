/*
 * Two fixed validation errors, plus a send failure whose message is the reason passed in.
 */
package wtf.simpl.keys.core

/**
 * Why a feedback submission failed; [message] is the text shown to the user.
 */
sealed class FeedbackError(val message: String) {
    data object EmptyTitle : FeedbackError("Please enter a title")
    data object EmptyDescription : FeedbackError("Please enter a description")
    data class SendFailed(val reason: String) : FeedbackError(reason)
}
