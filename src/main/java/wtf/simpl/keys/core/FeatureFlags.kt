package wtf.simpl.keys.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.Log
import org.json.JSONException
import org.json.JSONObject
import java.util.UUID

object FeatureFlags {

    private const val PREFS_NAME = "wtf.simpl.keys.feature_flags"
    private const val FLAG_PREFIX = "flag_"
    private const val ROLLOUT_PREFIX = "rollout_"
    private const val VARIANT_PREFIX = "variant_"
    private const val USER_ID_KEY = "user_id"
    private const val TAG = "FeatureFlags"

    enum class Variant(val key: String) {
        VARIANT_A("A"),
        VARIANT_B("B"),
        VARIANT_C("C"),
        CONTROL("control");
    }

    private lateinit var prefs: SharedPreferences

    private lateinit var userId: String

    fun isInitialized(): Boolean {
        return::prefs.isInitialized
    }

    fun initialize(context: Context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

        // Generate or retrieve user ID for deterministic rollout
        userId = prefs.getString(USER_ID_KEY, null) ?: run {
            val newId = UUID.randomUUID().toString()
            prefs.edit().putString(USER_ID_KEY, newId).apply()
            newId
        }
    }

    fun isEnabled(feature: Feature): Boolean {
        if (!isInitialized()) {
            return getDefaultValue(feature)
        }

        val flagKey = FLAG_PREFIX + feature.key

        // Check for override first
        if (prefs.contains(flagKey)) {
            return prefs.getBoolean(flagKey, false)
        }

        // Check rollout percentage
        val rolloutKey = ROLLOUT_PREFIX + feature.key
        // contains() is checked first because a stored 0 must mean "rolled out to nobody", not "no
        // rollout set"; without the check the default value would be used instead.
        if (prefs.contains(rolloutKey)) {
            val percentage = prefs.getInt(rolloutKey, 0)
            return isUserInRollout(feature, percentage)
        }

        return getDefaultValue(feature)
    }

    private fun getDefaultValue(feature: Feature): Boolean {
        return when (feature) {
            Feature.QUICK_SYMBOL_ACCESS -> true
            Feature.TEXT_EDITING_COMMANDS -> true
            Feature.MULTI_DEVICE_SYNC -> true
            Feature.SNIPPET_FUZZY_SEARCH -> true
            Feature.HAPTIC_CUSTOMISATION -> true
            Feature.SNIPPET_USAGE_ANALYTICS -> true
            Feature.AB_TESTING -> true
            // Build.TYPE is "user" on release device builds, so this is on only for userdebug and
            // eng builds.
            Feature.DEV_TOOLS -> Build.TYPE != "user" // Hide in production builds
            Feature.THEME_EXPORT_IMPORT -> true
            Feature.FEATURE_FLAG_ANALYTICS -> true
            Feature.SNIPPET_IMPORT -> true // Default on for all users - import feature
            Feature.PERFORMANCE_MONITOR -> Build.TYPE != "user"
            Feature.ANDROID_GO_OPTIMISATIONS -> true // Default on for all users
            Feature.REAL_USER_MONITORING -> true // Default on for all users
            Feature.TYPING_INSIGHTS_DASHBOARD -> true // Default on for all users
            else -> false
        }
    }

    fun setEnabled(
        enabled: Boolean,
        feature: Feature
    ) {
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before setEnabled()")
        }

        val flagKey = FLAG_PREFIX + feature.key
        prefs.edit().putBoolean(flagKey, enabled).apply()
    }

    fun reset(feature: Feature) {
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before reset()")
        }

        val flagKey = FLAG_PREFIX + feature.key
        // Only the override is removed; any rollout or variant for the feature is kept, unlike
        // resetAll().
        prefs.edit().remove(flagKey).apply()
    }

    fun resetAll() {
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before resetAll()")
        }

        val editor = prefs.edit()
        // resetAll() clears overrides, rollouts and variants but keeps the user id, so rollout
        // buckets do not change.
        Feature.values().forEach { feature ->
            editor.remove(FLAG_PREFIX + feature.key)
            editor.remove(ROLLOUT_PREFIX + feature.key)
            editor.remove(VARIANT_PREFIX + feature.key)
        }
        editor.apply()
    }

    // MARK: - Rollout percentage support

    fun setRolloutPercentage(
        percentage: Int?,
        feature: Feature
    ) {
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before setRolloutPercentage()")
        }

        val rolloutKey = ROLLOUT_PREFIX + feature.key

        if (percentage == null) {
            prefs.edit().remove(rolloutKey).apply()
        } else {
            // Out-of-range input is clamped, not rejected: -5 is stored as 0 and 150 as 100.
            val clampedPercentage = percentage.coerceIn(0, 100)
            prefs.edit().putInt(rolloutKey, clampedPercentage).apply()
        }
    }

    fun getRolloutPercentage(feature: Feature): Int? {
        if (!isInitialized()) {
            return null
        }

        val rolloutKey = ROLLOUT_PREFIX + feature.key
        return if (prefs.contains(rolloutKey)) {
            prefs.getInt(rolloutKey, 0)
        } else {
            null
        }
    }

    private fun isUserInRollout(
        feature: Feature,
        percentage: Int
    ): Boolean {
        // Use deterministic hash based on user ID and feature
        val hash = "$userId:${feature.key}".hashCode()
        // Kotlin's % keeps the dividend's sign, so a negative hash gives -99..-1; adding 100 and
        // taking % 100 again maps every hash into 0..99. Example: hash -7 gives -7, then 93, then
        // 93.
        val bucket = ((hash % 100) + 100) % 100 // Ensure positive bucket
        // Bucket runs 0..99, so percentage 0 enables no one and 100 enables everyone; the same
        // user id and feature key always land in the same bucket.
        return bucket < percentage
    }

    // MARK: - A/B testing support

    fun setVariant(
        variant: Variant?,
        feature: Feature
    ) {
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before setVariant()")
        }

        val variantKey = VARIANT_PREFIX + feature.key

        if (variant == null) {
            prefs.edit().remove(variantKey).apply()
        } else {
            prefs.edit().putString(variantKey, variant.key).apply()
        }
    }

    fun getVariant(feature: Feature): Variant? {
        if (!isInitialized()) {
            return null
        }

        val variantKey = VARIANT_PREFIX + feature.key
        // A stored key that matches no Variant gives null, the same as having no variant.
        return prefs.getString(variantKey, null)?.let { key ->
            Variant.values().find { it.key == key }
        }
    }

    // MARK: - JSON configuration support

    fun loadFromJSON(json: String) {
        try {
            // Any parse or type error, such as "rollout" not being an int, is only logged.
            // Features handled before the error keep their new values, so a bad file can be
            // applied in part.
            val jsonObject = JSONObject(json)
            // A document without a "features" object changes nothing.
            val features = jsonObject.optJSONObject("features") ?: return

            Feature.values().forEach { feature ->
                val featureData = features.optJSONObject(feature.key) ?: return@forEach

                if (featureData.has("enabled")) {
                    // setEnabled and the other setters throw before initialize(); the catch below
                    // turns that into a log line, so loading too early changes nothing.
                    setEnabled(featureData.getBoolean("enabled"), feature)
                }

                if (featureData.has("rollout")) {
                    setRolloutPercentage(featureData.getInt("rollout"), feature)
                }

                if (featureData.has("variant")) {
                    val variant = featureData.getString("variant")
                    // An unknown variant clears the stored one
                    setVariant(Variant.values().find { it.key == variant }, feature)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Failed to load feature flags from JSON", e)
        }
    }

    fun getUserId(): String {
        check(::userId.isInitialized) { "FeatureFlags.initialize() must be called before getUserId()" }
        return userId
    }

    fun getAllFlags(): Map<String, Boolean> {
        val flags = mutableMapOf<String, Boolean>()

        if (!isInitialized()) {
            // Before initialize() only defaults are available, because overrides and rollouts live
            // in the preferences.
            Feature.values().forEach { feature ->
                flags[feature.key] = getDefaultValue(feature)
            }
            return flags
        }

        // Return all feature flags with their current values
        Feature.values().forEach { feature ->
            flags[feature.key] = isEnabled(feature)
        }

        return flags
    }

    @Throws(JSONException::class)
    fun exportToJSON(): String {
        if (!isInitialized()) {
            throw IllegalStateException("FeatureFlags.initialize() must be called before exportToJSON()")
        }

        val features = JSONObject()

        Feature.values().forEach { feature ->
            val featureData = JSONObject()

            // Export override value if exists
            val flagKey = FLAG_PREFIX + feature.key
            // Only stored values are exported, not defaults, so loadFromJSON on this output
            // recreates the same overrides, rollouts and variants.
            if (prefs.contains(flagKey)) {
                featureData.put("enabled", prefs.getBoolean(flagKey, false))
            }

            // Export rollout percentage if exists
            getRolloutPercentage(feature)?.let { percentage ->
                featureData.put("rollout", percentage)
            }

            // Export variant if exists
            getVariant(feature)?.let { variant ->
                featureData.put("variant", variant.key)
            }

            // Features with nothing stored are left out, keeping the export small.
            if (featureData.length() > 0) {
                features.put(feature.key, featureData)
            }
        }

        val root = JSONObject()
        root.put("features", features)
        return root.toString(2)
    }
}
