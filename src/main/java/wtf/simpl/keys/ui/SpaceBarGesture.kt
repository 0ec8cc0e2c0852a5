/*
 * Turns one press on the space bar into either a tap or a horizontal swipe. The first touch marks
 * the key pressed and records its x position. Each move of the first pointer updates dragOffset,
 * and on full release that offset decides which callback runs.
 */
package wtf.simpl.keys.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.math.abs

internal suspend fun AwaitPointerEventScope.spaceBarGesture(
    hapticFeedback: HapticFeedback,
    swipeThreshold: Float,
    isPressed: MutableState<Boolean>,
    dragOffset: MutableState<Float>,
    currentOnSwipeRight: State<() -> Unit>,
    currentOnSwipeLeft: State<() -> Unit>,
    currentOnTap: State<() -> Unit>,
) {
    val down = awaitFirstDown()
    isPressed.value = true
    dragOffset.value = 0f
    hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)

    // The offset is measured from the first touch; for example, a touch down at x 100 that moves
    // to 160 gives an offset of 60.
    val startX = down.position.x
    try {
        var event = awaitPointerEvent()
        while (true) {
            val change = event.changes.firstOrNull()
            // Only the first pointer drives the offset, so once it lifts, its last offset is kept.
            if (change != null && change.pressed) {
                dragOffset.value = change.position.x - startX
            }
            if (event.changes.any { it.pressed }) {
                event = awaitPointerEvent()
                continue
            }
            break
        }

        // All pointers released: a horizontal drag past the threshold is a swipe, anything else a tap
        val finalOffset = dragOffset.value
        // The comparison is strict: with a threshold of 50, an offset of 50 is still a tap, while
        // -51 swipes left.
        if (abs(finalOffset) > swipeThreshold) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            if (finalOffset > 0) {
                currentOnSwipeRight.value.invoke()
            } else {
                currentOnSwipeLeft.value.invoke()
            }
        } else {
            currentOnTap.value.invoke()
        }
    } finally {
        // This resets on any exit, including cancellation, so the next press starts unpressed at
        // zero.
        isPressed.value = false
        dragOffset.value = 0f
    }
}
