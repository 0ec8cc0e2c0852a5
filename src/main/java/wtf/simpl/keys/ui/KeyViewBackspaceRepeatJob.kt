package wtf.simpl.keys.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import wtf.simpl.keys.core.BackspaceDelay

/**
 * Runs the hold-to-delete repeat loop for a backspace key. After a 500ms initial wait, the
 * current [currentOnTap] lambda is invoked repeatedly. The delay between steps is read from
 * [backspaceRepeatDelay] on every iteration.
 */
suspend fun keyViewBackspaceRepeatJob(
    backspaceRepeatDelay: BackspaceDelay,
    currentOnTap: State<() -> Unit>,
) {
    delay(500L)
    // The loop never exits by itself; it ends only when the calling coroutine is cancelled, which
    // interrupts either delay.
    while (true) {
        currentOnTap.value()
        delay(backspaceRepeatDelay.delayMs)
    }
}
