/*
 * Prepares each Robolectric test's app in a fixed order: a test WorkManager first, then a
 * dictionary reset, then the real start, then a blocking wait for both dictionary loads.
 */
package wtf.simpl.keys

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import wtf.simpl.keys.core.DictionaryManager

/**
 * The app as Robolectric starts it (robolectric.properties). On a phone, androidx.startup's content provider runs the
 * libraries' initializers before `Application.onCreate`; Robolectric creates no content providers, so this does the
 * part the app relies on (WorkManager, here with a synchronous executor) and then starts the real app. Robolectric
 * starts a new app for each test in the same JVM, where the app's objects live on: the dictionaries that an earlier
 * test opened (in its own, since deleted, app files) are let go first. The loading that the app's start begins is
 * waited for, so that no loader outlives its test: one that did would publish its dictionary into the next test, or
 * hang in its preferences write, which Robolectric drops between tests. Tests leave the reset to this.
 */
class HostApplication : PolyglotApplication() {
    override fun onCreate() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            this,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build(),
        )
        // The reset has to come before super.onCreate, which begins loading the new dictionaries.
        DictionaryManager.resetForTesting()
        super.onCreate()
        runBlocking {
            // A load that stays in LOADING throws a timeout here after 30 seconds, so the test
            // fails instead of hanging. Both waits share this one limit.
            withTimeout(30_000) {
                // first suspends until any state other than LOADING appears, so a finished load
                // and a failed load both end the wait.
                DictionaryManager.t9LoadingState.first { it != DictionaryManager.LoadingState.LOADING }
                DictionaryManager.suggestionLoadingState.first { it != DictionaryManager.LoadingState.LOADING }
            }
        }
    }
}
