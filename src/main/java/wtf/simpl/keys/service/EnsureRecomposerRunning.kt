/*
 * Runs the given Compose Recomposer's recompose-and-apply loop, suspending the calling coroutine
 * while it runs.
 */
package wtf.simpl.keys.service

import androidx.compose.runtime.Recomposer

class EnsureRecomposerRunning(private val newRecomposer: Recomposer) {

    suspend fun runRecomposer() {
        newRecomposer.runRecomposeAndApplyChanges()
    }

}
