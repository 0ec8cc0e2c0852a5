/*
 * Outcome of a submit: either success, or failure with an optional message.
 */
package wtf.simpl.keys.ui

sealed class SubmitStatus {
    object Success : SubmitStatus()
    data class Failure(val message: String?) : SubmitStatus()
}
