/*
 * Puts the app's stored state into the onboarding-completed state before a test, either as a JUnit
 * rule or by a direct call to complete().
 */
package wtf.simpl.keys.harness

import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import wtf.simpl.keys.core.KeyboardState

/**
 * The app as it is after its first start, with onboarding completed, so the settings app opens on
 * its sections (a rule ordered before the one that starts the activity).
 */
class Onboarded : ExternalResource() {
    override fun before() = complete()

    companion object {
        // A KeyboardState of its own, given the application context for persistence, records that
        // onboarding is complete and is then cleaned up.
        fun complete() = KeyboardState().run {
            initPersistence(ApplicationProvider.getApplicationContext())
            completeOnboarding()
            cleanup()
        }
    }
}
