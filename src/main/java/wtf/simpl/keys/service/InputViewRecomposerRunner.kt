/*
 * Drives the Recomposer passed in, suspending the caller while its recompose-and-apply loop runs.
 */
package wtf.simpl.keys.service

import androidx.compose.runtime.Recomposer

class InputViewRecomposerRunner(private val recomposer: Recomposer) {
    suspend fun runRecomposer() {
        recomposer.runRecomposeAndApplyChanges()
    }
}
