package wtf.simpl.keys

import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper

/**
 * The app as Robolectric starts it (robolectric.properties). On a phone, androidx.startup's content provider runs the
 * libraries' initializers before `Application.onCreate`; Robolectric creates no content providers, so this does the
 * part the app relies on (WorkManager, here with a synchronous executor) and then starts the real app.
 */
class HostApplication : PolyglotApplication() {
    override fun onCreate() {
        WorkManagerTestInitHelper.initializeTestWorkManager(
            this,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build(),
        )
        super.onCreate()
    }
}
