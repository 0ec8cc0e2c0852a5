/*
 * Decides whether a key sound plays, records each accepted call, and passes the profile and event
 * to an injected player function. getInstance builds one shared engine whose flag check reads the
 * KEY_SOUNDS feature on every play, and create builds separate engines from caller-supplied
 * lambdas.
 */
package wtf.simpl.keys.core

import android.content.Context

class SoundEngine(
    private val isFlagEnabled: () -> Boolean,
    private val playerProvider: (SoundProfile, KeySoundEventType) -> Boolean = { _, _ -> false }
) {
    companion object {
        private var instance: SoundEngine? = null

        @Synchronized
        fun getInstance(context: Context): SoundEngine {
            // This method and resetInstance both lock the companion, so concurrent first calls
            // build a single engine.
            if (instance == null) {
                instance = SoundEngine(
                    isFlagEnabled = { 
                        FeatureFlags.isEnabled(FeatureFlags.Feature.KEY_SOUNDS)
                    }
                )
            }
            return instance!!
        }

        @Synchronized
        fun resetInstance() {
            instance = null
        }

        fun create(
            isFlagEnabled: () -> Boolean,
            playerProvider: (SoundProfile, KeySoundEventType) -> Boolean = { _, _ -> true }
        ): SoundEngine {
            return SoundEngine(isFlagEnabled, playerProvider)
        }
    }

    @get:Synchronized
    var playCallCount = 0
        private set
        
    @get:Synchronized
    var lastPlayEvent: KeySoundEventType? = null
        private set
        
    @get:Synchronized
    var lastPlayProfile: SoundProfile? = null
        private set

    @Synchronized
    fun play(event: KeySoundEventType, profile: SoundProfile) {
        if (!isFlagEnabled()) return
        // Both checks run before any tracking changes, so playCallCount counts only calls that
        // reach the player: three plays, one with NONE, leave it at 2.
        if (profile == SoundProfile.NONE) return
        playCallCount++
        lastPlayEvent = event
        lastPlayProfile = profile
        playerProvider(profile, event)
    }
    
    @Synchronized
    fun resetTrackingForTests() {
        playCallCount = 0
        lastPlayEvent = null
        lastPlayProfile = null
    }
}
