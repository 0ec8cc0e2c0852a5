/*
 * Defines the closed set of analytics events; events without data are singleton data objects,
 * while events carrying a measurement or a language are data classes compared by value.
 */
package wtf.simpl.keys.core

/**
 * Analytics events for tracking system behavior.
 */
sealed class AnalyticsEvent {
    data object SessionStarted : AnalyticsEvent()
    data object TranscriptionError : AnalyticsEvent()
    data object APIError : AnalyticsEvent()
    data object NetworkError : AnalyticsEvent()
    data object EmojiPickerOpened : AnalyticsEvent()
    data object VoiceDictationUsed : AnalyticsEvent()
    data object LLMSuggestionAccepted : AnalyticsEvent()
    data object TextEditingCommand : AnalyticsEvent()
    data object ClipboardOperation : AnalyticsEvent()
    data object ChineseT9SessionStarted : AnalyticsEvent()
    /**
     * Latency is a Double in milliseconds, so fractional values such as 12.5 are kept.
     */
    data class SuggestionGenerated(val latencyMs: Double) : AnalyticsEvent()
    data class Keystroke(val latencyMs: Double) : AnalyticsEvent()
    data class LanguageSessionStarted(val language: String) : AnalyticsEvent()
}
