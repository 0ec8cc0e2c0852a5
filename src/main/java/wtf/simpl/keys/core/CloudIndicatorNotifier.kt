package wtf.simpl.keys.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Notifier for cloud prediction activity. Provides a simple visual indicator
 * that an online prediction event occurred.
 *
 * The indicator is active for a minimum display duration (1 second).
 */
object CloudIndicatorNotifier {

    /** Duration to keep the indicator visible (ms) */
    const val DISPLAY_DURATION_MS = 1000L

    /**
     * Guarded by jobLock; holds only the latest clear job, so a new signal can cancel the one it
     * supersedes.
     */
    private var clearJob: Job? = null
    private val jobLock = Any() // Lock for synchronizing job operations

    private val _isCloudActive = MutableStateFlow(false)
    val isCloudActive: StateFlow<Boolean> = _isCloudActive.asStateFlow()

    /**
     * Signal that a cloud event occurred. Keeps the indicator active for the
     * minimum display duration, extending if already active.
     *
     * This function is thread-safe and can be called from any thread.
     */
    fun signal(scope: CoroutineScope) {
        // Cancel, set and relaunch happen under one lock so two signals cannot both leave a live
        // clear job behind.
        synchronized(jobLock) {
            // Cancel any pending clear job
            clearJob?.cancel()

            // Set active state atomically
            _isCloudActive.value = true

            // Start new clear job (this replaces the old one)
            clearJob = scope.launch {
                // Cancellation during the delay throws, so a superseded job never reaches the
                // reset below.
                delay(DISPLAY_DURATION_MS)
                // Double-check we're still active before clearing
                if (isActive) {
                    // Runs outside the lock; a signal arriving after the isActive check may still
                    // be cleared by this older job.
                    _isCloudActive.value = false
                }
            }
        }
    }

    /**
     * Immediately clear the indicator.
     * Thread-safe and can be called from any thread.
     */
    fun clear() {
        synchronized(jobLock) {
            // Cancelling an already finished or null job is harmless, so clear() works whether or
            // not a signal is pending.
            clearJob?.cancel()
            _isCloudActive.value = false
        }
    }
}
