/*
 * Serializable record of one feature's on/off state at a session's start and end, its check count,
 * and the UTC day.
 */
package wtf.simpl.keys.core

import kotlinx.serialization.Serializable

@Serializable
data class FeatureFlagUsageRecord(
    val featureKey: String,
    val enabledAtStart: Boolean,
    val enabledAtEnd: Boolean? = null,
    val checkCount: Int = 0,
    val date: String // yyyyMMdd, UTC
)
