package wtf.simpl.keys.core

import kotlinx.serialization.Serializable

/**
 * One feedback submission as the user fills it in; the steps and expected behaviour are empty
 * for feedback that is not a bug report.
 */
@Serializable
data class FeedbackForm(
    val type: FeedbackType,
    val title: String,
    val description: String,
    val stepsToReproduce: String = "",
    val expectedBehavior: String = "",
    val systemInfo: SystemInfo,
)
