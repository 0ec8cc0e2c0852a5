/*
 * Pins ABTestEngine's hooks to one user and an always-on local flag, then applies remote configs
 * one at a time to see how variant chooses between control and treatment. Restoring the hooks and
 * an empty config at the end returns later tests to the real flags and user id.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test
import wtf.simpl.keys.core.ABTestEngine.ABVariant
import wtf.simpl.keys.core.ABTestEngine.FlagConfig
import wtf.simpl.keys.core.ABTestEngine.RemoteABConfig

class ABTestEngineTest {

    @Test
    fun `remote enabled beats rollout, rollout buckets the user, and the local flag decides otherwise`() {
        val feature = FeatureFlags.Feature.GRAMMAR_CHECKER
        ABTestEngine.isFlagEnabled = { true }
        ABTestEngine.getUserId = { "user-1" }
        fun variantWith(config: FlagConfig): ABVariant {
            ABTestEngine.applyRemoteConfig(RemoteABConfig("v", mapOf(feature.key to config)))
            return ABTestEngine.variant(feature)
        }
        // The bucket is stable for one user and flag. A rollout equal to it gives CONTROL and one
        // above it gives TREATMENT, so the user is in only when bucket < rollout.
        val bucket = ABTestEngine.userBucket("user-1", feature.key)
        assertEquals(bucket, ABTestEngine.userBucket("user-1", feature.key))
        // enabled = false wins even at a rollout of 100.
        assertEquals(ABVariant.CONTROL, variantWith(FlagConfig(rollout = 100, enabled = false)))
        assertEquals(ABVariant.TREATMENT, variantWith(FlagConfig(rollout = 150)))
        assertEquals(ABVariant.CONTROL, variantWith(FlagConfig(rollout = bucket)))
        assertEquals(ABVariant.TREATMENT, variantWith(FlagConfig(rollout = bucket + 1)))
        // A config with no fields set leaves the choice to the local flag, which the hook makes
        // always true.
        assertEquals(ABVariant.TREATMENT, variantWith(FlagConfig()))
        ABTestEngine.isFlagEnabled = { FeatureFlags.isEnabled(it) }
        ABTestEngine.getUserId = { FeatureFlags.getUserId() }
        ABTestEngine.applyRemoteConfig(RemoteABConfig("", emptyMap()))
    }
}
