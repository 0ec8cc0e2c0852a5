package wtf.simpl.keys

import android.app.Application
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import wtf.simpl.keys.core.DictionaryManager
import wtf.simpl.keys.core.KeyboardConfig
import wtf.simpl.keys.core.PendingRecordingManager
import wtf.simpl.keys.core.SyncWorker

/**
 * Application class that initializes app-wide resources and handles lifecycle events.
 */
open class PolyglotApplication : Application() {
    
    companion object {
        private const val TAG = "PolyglotApp"
    }

    // Application-scoped coroutine scope for background tasks
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onCreate() {
        super.onCreate()
        if (BuildConfig.DEBUG) {
            Log.d(TAG, "Application onCreate - starting dictionary preload")
        }
        
        KeyboardConfig.initialize(this)

        // Initialize and start dictionary loading in background
        DictionaryManager.initialize(this)
        // Loading starts at process start so the dictionary is likely ready before the keyboard
        // first needs it; initialize must run first.
        DictionaryManager.startAsyncLoading()

        // Initialize the pending recording manager
        PendingRecordingManager.init(this)

        // Schedule background sync
        SyncWorker.schedule(this)

        // Register lifecycle observer for database maintenance on background
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
    }

    /**
     * Observes app lifecycle to perform database maintenance when app moves to background.
     */
    private inner class AppLifecycleObserver : DefaultLifecycleObserver {
        /**
         * ProcessLifecycleOwner reports stop once the whole app leaves the foreground, not per
         * activity, so maintenance runs at most once per trip to the background.
         */
        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            if (BuildConfig.DEBUG) {
                Log.d(TAG, "App moved to background - scheduling database maintenance")
            }
            // Perform maintenance on a background thread
            appScope.launch(Dispatchers.IO) {
                // Failures are only logged, because an exception here would otherwise reach the
                // handler of a scope that has none installed.
                try {
                    DictionaryManager.performDatabaseMaintenance()
                } catch (e: Exception) {
                    Log.e(TAG, "Database maintenance failed", e)
                }
            }
        }
    }
}
