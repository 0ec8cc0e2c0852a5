/*
 * Closed set of snippet marketplace failures: four singleton cases with fixed messages, and a
 * network case whose message embeds the detail text given when it is created.
 */
package wtf.simpl.keys.core

sealed class SnippetMarketplaceError(message: String) : Exception(message) {
    object FeatureDisabled     : SnippetMarketplaceError("snippet marketplace feature is disabled")
    object NotAuthenticated    : SnippetMarketplaceError("not authenticated — no API key set")
    object ContentRejected     : SnippetMarketplaceError("snippet content did not pass the content filter")
    object AlreadyFlagged      : SnippetMarketplaceError("you have already flagged this snippet")
    class  NetworkError(detail: String) : SnippetMarketplaceError("network error: $detail")
}
