/*
 * Holds the process-wide DeviceProfile. The first initialize detects it and stores the result in
 * SharedPreferences, so later launches reuse the stored name instead of detecting again. The
 * detection inputs are swappable lambdas, and setProfile and reset write or clear the same two
 * preference keys.
 */
package wtf.simpl.keys.core

import android.content.SharedPreferences

object DeviceProfileManager {

    private const val PREFS_KEY_PROFILE = "device_profile"
    private const val PREFS_KEY_DETECTED = "device_profile_detected"

    @Volatile
    private var _current: DeviceProfile = DeviceProfile.FULL

    val current: DeviceProfile get() = _current

    /** Override points for detection, restored to defaults by [reset]. */
    var isLowRamDevice: () -> Boolean = { false }
    var hasPcFeature: () -> Boolean = { false }
    var isFlagEnabled: () -> Boolean = { true }

    fun initialize(prefs: SharedPreferences) {
        val already = prefs.getBoolean(PREFS_KEY_DETECTED, false)
        // Detection runs only when no earlier result is stored and the flag allows it. With the
        // flag off, the stored name or FULL is used and nothing is written.
        if (!already && isFlagEnabled()) {
            val profile = detectProfile(isLowRamDevice(), hasPcFeature())
            prefs.edit()
                .putString(PREFS_KEY_PROFILE, profile.name)
                .putBoolean(PREFS_KEY_DETECTED, true)
                .apply()
            _current = profile
        } else {
            val name = prefs.getString(PREFS_KEY_PROFILE, null)
            // A missing name gives FULL. An unknown stored name makes valueOf throw, and that also
            // falls back to FULL.
            _current = name?.let { runCatching { DeviceProfile.valueOf(it) }.getOrNull() }
                ?: DeviceProfile.FULL
        }
    }

    fun detectProfile(isLowRam: Boolean, hasPcFeature: Boolean): DeviceProfile {
        // Either signal alone picks COMPACT. For example, a low-RAM device without the PC feature
        // still gets COMPACT.
        return if (isLowRam || hasPcFeature) DeviceProfile.COMPACT else DeviceProfile.FULL
    }

    /**
     * Setting the detected flag stops a later initialize from running detection and overwriting
     * this choice.
     */
    fun setProfile(profile: DeviceProfile, prefs: SharedPreferences? = null) {
        _current = profile
        prefs?.edit()
            ?.putString(PREFS_KEY_PROFILE, profile.name)
            ?.putBoolean(PREFS_KEY_DETECTED, true)
            ?.apply()
    }

    fun reset(prefs: SharedPreferences? = null) {
        _current = DeviceProfile.FULL
        isLowRamDevice = { false }
        hasPcFeature = { false }
        isFlagEnabled = { true }
        prefs?.edit()
            ?.remove(PREFS_KEY_PROFILE)
            ?.remove(PREFS_KEY_DETECTED)
            ?.apply()
    }
}
