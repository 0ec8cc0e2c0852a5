/*
 * Chooses, per feature, between the control and treatment arms using remotely supplied flag
 * settings. applyRemoteConfig swaps in the flag map and version under the object lock. variant
 * checks an explicit enabled value first, then a rollout percentage against a per-user hash
 * bucket, and otherwise falls back to the isFlagEnabled hook.
 */
package wtf.simpl.keys.core

import java.security.MessageDigest

object ABTestEngine {
    enum class ABVariant { CONTROL, TREATMENT }

    data class FlagConfig(
        val rollout: Int? = null,
        val enabled: Boolean? = null,
    ) {
        /**
         * Out-of-range rollouts are pinned: -5 behaves as 0 (no users) and 150 as 100 (all users).
         */
        val clampedRollout: Int? get() = rollout?.coerceIn(0, 100)
    }

    data class RemoteABConfig(
        val version: String,
        val flags: Map<String, FlagConfig>,
    )

    @Volatile
    private var rolloutConfig: Map<String, FlagConfig> = emptyMap()
    @Volatile
    private var cachedVersion: String = ""

    @Synchronized
    fun applyRemoteConfig(config: RemoteABConfig) {
        rolloutConfig = config.flags.toMap()
        cachedVersion = config.version
    }

    @Synchronized
    fun currentVersion(): String = cachedVersion

    @Synchronized
    fun variant(feature: FeatureFlags.Feature): ABVariant {
        val flagCfg = rolloutConfig[feature.key]
        flagCfg?.enabled?.let { enabled ->
            return if (enabled) ABVariant.TREATMENT else ABVariant.CONTROL
        }
        flagCfg?.clampedRollout?.let { rollout ->
            val userId = getUserId()
            val bucket = userBucket(userId, feature.key)
            // Buckets run 0..99, so rollout 30 sends buckets 0 through 29, about 30% of users, to
            // treatment.
            return if (bucket < rollout) ABVariant.TREATMENT else ABVariant.CONTROL
        }
        return if (isFlagEnabled(feature)) ABVariant.TREATMENT else ABVariant.CONTROL
    }

    fun isEnabled(feature: FeatureFlags.Feature): Boolean = variant(feature) == ABVariant.TREATMENT

    internal var isFlagEnabled: (FeatureFlags.Feature) -> Boolean = { FeatureFlags.isEnabled(it) }
    internal var getUserId: () -> String = { FeatureFlags.getUserId() }

    // Stable bucket in 0..99 derived from the SHA-256 of "userId:featureKey".
    fun userBucket(userId: String, featureKey: String): Int {
        val input = "$userId:$featureKey".toByteArray(Charsets.UTF_8)
        val digest = MessageDigest.getInstance("SHA-256").digest(input)
        val hash = ((digest[0].toInt() and 0xFF) shl 24) or
                ((digest[1].toInt() and 0xFF) shl 16) or
                ((digest[2].toInt() and 0xFF) shl 8) or
                (digest[3].toInt() and 0xFF)
        // Masking reads the hash as unsigned so the remainder is never negative: hash -1 becomes
        // 4294967295, giving bucket 95.
        return ((hash.toLong() and 0xFFFFFFFFL) % 100L).toInt()
    }
}
