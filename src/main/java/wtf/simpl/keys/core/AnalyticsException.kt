package wtf.simpl.keys.core

/**
 * Exceptions that can be thrown by the Analytics module.
 */
sealed class AnalyticsException : Exception() {
    /**
     * Both cases are singletons with no message or cause attached, so callers tell them apart by
     * type alone.
     */
    data object AnalyticsDisabled : AnalyticsException()
    data object SubmissionFailed : AnalyticsException()
}
