package wtf.simpl.keys.core

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CancellationException
import wtf.simpl.keys.BuildConfig

/**
 * Circuit breaker pattern implementation.
 *
 * States:
 * - CLOSED: Normal operation, requests pass through
 * - OPEN: Too many failures, requests fail fast
 * - HALF_OPEN: Testing if service has recovered
 *
 * Thread-safe: All state transitions use atomic operations.
 */
class CircuitBreaker<T>(
    private val name: String,
    private val failureThreshold: Int = 3,
    private val resetTimeoutMs: Long = 60_000L
) {
    companion object {
        private const val TAG = "CircuitBreaker"
    }

    enum class State {
        CLOSED,    // Normal operation
        OPEN,      // Failing fast
        HALF_OPEN  // Testing recovery
    }

    /**
     * Only CLOSED to OPEN and HALF_OPEN to OPEN or CLOSED are set here; OPEN to HALF_OPEN happens
     * lazily on the next read, never by a timer.
     */
    private val stateRef = AtomicReference(State.CLOSED)
    private val failureCount = AtomicInteger(0)
    private val lastFailureTime = AtomicLong(0)
    private val successCount = AtomicInteger(0)
    /**
     * Set by compareAndSet so that exactly one caller runs the probe while HALF_OPEN; every other
     * caller gets the fallback until the probe finishes.
     */
    private val probeInFlight = AtomicBoolean(false)

    /**
     * Reading the state can move it from OPEN to HALF_OPEN as a side effect once the timeout has
     * passed.
     */
    val state: State get() {
        checkStateTransition()
        return stateRef.get()
    }

    /**
     * Check if the circuit breaker allows calls to go through.
     *
     * @return true if the call should proceed, false if circuit is open.
     */
    fun isCallPermitted(): Boolean {
        checkStateTransition()
        val currentState = stateRef.get()
        // A true result in HALF_OPEN does not reserve the probe, so execute may still return the
        // fallback for this caller.
        return currentState == State.CLOSED || currentState == State.HALF_OPEN
    }

    /**
     * Execute an operation through the circuit breaker.
     *
     * @param fallback Suspending function returning a fallback value when the operation is not attempted
     *                 or a recovery probe fails
     * @param operation Suspending function to execute
     * @return Result of operation or fallback
     */
    suspend fun execute(
        fallback: suspend () -> T,
        operation: suspend () -> T
    ): T {
        checkStateTransition()

        val currentState = stateRef.get()
        // CLOSED rethrows the failure to the caller, while a failed probe in HALF_OPEN is
        // swallowed and answered with the fallback.
        when (currentState) {
            CircuitBreaker.State.OPEN -> {
                if (BuildConfig.DEBUG) Log.d(TAG, "[$name] Circuit OPEN - returning fallback")
                return fallback()
            }
            CircuitBreaker.State.HALF_OPEN -> {
                // Only allow one probe request at a time using atomic CAS
                if (!probeInFlight.compareAndSet(false, true)) {
                    if (BuildConfig.DEBUG) Log.d(TAG, "[$name] Circuit HALF_OPEN - probe already in flight, returning fallback")
                    return fallback()
                }
                if (BuildConfig.DEBUG) Log.d(TAG, "[$name] Circuit HALF_OPEN - testing recovery")
                return try {
                    val result = operation()
                    onSuccess()
                    result
                } catch (e: CancellationException) {
                    // A cancelled probe says nothing about the service, so it counts neither way.
                    throw e
                } catch (e: Exception) {
                    onFailure()
                    fallback()
                } finally {
                    // Cleared in finally so a throwing probe or fallback cannot leave the breaker
                    // stuck with every later HALF_OPEN call falling back.
                    probeInFlight.set(false)
                }
            }
            CircuitBreaker.State.CLOSED -> {
                return try {
                    val result = operation()
                    onSuccess()
                    result
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    onFailure()
                    throw e
                }
            }
        }
    }

    private fun onSuccess() {
        when (stateRef.get()) {
            CircuitBreaker.State.HALF_OPEN -> {
                if (BuildConfig.DEBUG) Log.d(TAG, "[$name] Recovery successful - closing circuit")
                // The state is set before the count is cleared, so a concurrent reader may briefly
                // see CLOSED with the old failure count.
                stateRef.set(CircuitBreaker.State.CLOSED)
                failureCount.set(0)
                successCount.incrementAndGet()
            }
            CircuitBreaker.State.CLOSED -> {
                // Reset failure count on success in closed state
                failureCount.set(0)
                successCount.incrementAndGet()
            }
            CircuitBreaker.State.OPEN -> {
                // Shouldn't happen; only count the success
                successCount.incrementAndGet()
            }
        }
    }

    private fun onFailure() {
        // Stamped before the state moves to OPEN so the reset timeout is measured from the latest
        // failure, including a failed probe.
        lastFailureTime.set(System.currentTimeMillis())

        val failures = failureCount.incrementAndGet()

        when (stateRef.get()) {
            CircuitBreaker.State.HALF_OPEN -> {
                if (BuildConfig.DEBUG) Log.d(TAG, "[$name] Recovery failed - reopening circuit")
                stateRef.set(CircuitBreaker.State.OPEN)
            }
            CircuitBreaker.State.CLOSED -> {
                if (failures >= failureThreshold) {
                    if (BuildConfig.DEBUG) Log.d(TAG, "[$name] Failure threshold reached ($failures) - opening circuit")
                    stateRef.set(CircuitBreaker.State.OPEN)
                } else {
                    if (BuildConfig.DEBUG) Log.d(TAG, "[$name] Failure recorded ($failures/$failureThreshold)")
                }
            }
            CircuitBreaker.State.OPEN -> {
                // Already open, nothing to do
            }
        }
    }

    /**
     * The compareAndSet lets only one caller perform the move when several see the elapsed timeout
     * at once, and it does nothing if another thread has already changed the state.
     */
    private fun checkStateTransition() {
        val currentState = stateRef.get()

        if (currentState == CircuitBreaker.State.OPEN) {
            val timeSinceFailure = System.currentTimeMillis() - lastFailureTime.get()

            // With the default 60000 ms, a failure at time 1000 allows a probe from time 61000
            // onward.
            if (timeSinceFailure >= resetTimeoutMs) {
                if (BuildConfig.DEBUG) Log.d(TAG, "[$name] Reset timeout elapsed - transitioning to HALF_OPEN")
                stateRef.compareAndSet(CircuitBreaker.State.OPEN, CircuitBreaker.State.HALF_OPEN)
            }
        }
    }

    /**
     * Force reset the circuit breaker to closed state.
     */
    fun reset() {
        if (BuildConfig.DEBUG) Log.d(TAG, "[$name] Manual reset")
        // lastFailureTime is kept, so getStats still reports the last failure after a reset.
        stateRef.set(CircuitBreaker.State.CLOSED)
        failureCount.set(0)
        successCount.set(0)
        probeInFlight.set(false)
    }

    /**
     * Get current statistics for debugging/monitoring.
     */
    fun getStats(): Stats = Stats(
        state = stateRef.get(),
        failureCount = failureCount.get(),
        successCount = successCount.get(),
        lastFailureTime = lastFailureTime.get()
    )

    data class Stats(
        val state: CircuitBreaker.State,
        val failureCount: Int,
        val successCount: Int,
        val lastFailureTime: Long
    )
}
