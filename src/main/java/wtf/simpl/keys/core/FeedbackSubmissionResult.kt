/*
 * Outcome of a feedback submission: a success message or a FeedbackError.
 */
package wtf.simpl.keys.core

sealed class FeedbackSubmissionResult {
    data class Success(val message: String) : FeedbackSubmissionResult()
    data class Failure(val error: FeedbackError) : FeedbackSubmissionResult()
}
