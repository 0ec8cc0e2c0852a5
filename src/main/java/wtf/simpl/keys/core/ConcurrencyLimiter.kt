package wtf.simpl.keys.core

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Limits concurrent access to shared resources using a semaphore.
 * 
 * @param maxConcurrent Maximum number of concurrent operations allowed
 */
class ConcurrencyLimiter(maxConcurrent: Int) {
    init {
        // Zero or negative would give a semaphore that could never grant a permit, or throw.
        require(maxConcurrent >= 1) { "maxConcurrent must be at least 1" }
    }

    private val semaphore: Semaphore = Semaphore(maxConcurrent)

    /**
     * Execute a block while holding a permit from this limiter.
     * If no permit is available, suspends until one is free.
     *
     * @param block The suspend function to execute
     * @return The result of the block
     */
    suspend fun <T> withPermit(block: suspend () -> T): T {
        semaphore.withPermit {
            // The permit is released even if block throws or the coroutine is cancelled.
            return block()
        }
    }
}
