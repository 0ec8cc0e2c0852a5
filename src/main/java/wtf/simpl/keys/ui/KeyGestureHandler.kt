package wtf.simpl.keys.ui

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import wtf.simpl.keys.core.BackspaceDelay
import wtf.simpl.keys.core.KeyAction
import wtf.simpl.keys.core.KeyDefinition
import kotlin.math.sqrt

/**
 * Gesture handling for a single key.
 */
internal class KeyGestureHandler(
  private val performHaptic: (HapticFeedbackType?) -> Unit,
  private val key: KeyDefinition,
  private val scope: CoroutineScope,
  private val isVoiceButton: Boolean,
  private val accentPopupState: AccentPopupState?,
  private val density: Density,
  // State
  private val dragLocation: MutableState<Offset>,
  private val isPressed: MutableState<Boolean>,
  private val currentOnTap: androidx.compose.runtime.State<() -> Unit>,
  private val backspaceRepeatDelay: BackspaceDelay,
  private val currentAccentVariants: androidx.compose.runtime.State<List<String>>,
  private val accentShowDelay: Long,
  private val isTopRow: Boolean,
  private val showAccentPopup: MutableState<Boolean>,
  private val keyPositionInRoot: MutableState<Offset>,
  private val keySize: MutableState<IntSize>,
  private val currentDisplayText: androidx.compose.runtime.State<String>,
  private val currentOnVoiceLongPress: androidx.compose.runtime.State<(() -> Unit)?>,
  private val voiceLongPressTriggered: MutableState<Boolean>,
  private val hasMovedAfterPopup: MutableState<Boolean>,
  private val selectedAccentIndex: MutableState<Int?>,
  private val currentOnLongPress: androidx.compose.runtime.State<(String) -> Unit>,
) {
  suspend fun PointerInputScope.invoke() {
    awaitEachGesture {
      var backspaceRepeatJob: Job? = null
      var longPressJob: Job? = null
      var voiceLongPressJob: Job? = null

      try {
        val down = awaitFirstDown()

        // Track initial finger position and pressed state
        dragLocation.value = down.position
        isPressed.value = true
        performHaptic(null)

        val isBackspace = key.action == KeyAction.Backspace

        // Execute tap action immediately, before the repeat starts
        if (isBackspace) {
          currentOnTap.value.invoke()
        }

        // Start backspace repeat if needed
        if (isBackspace) {
          backspaceRepeatJob = scope.launch {
            backspaceRepeat(backspaceRepeatDelay, currentOnTap)
          }
        }

        // Start delayed long-press job if a character key has accent variants
        if (!isBackspace && currentAccentVariants.value.isNotEmpty() && key.action is KeyAction.Character) {
          // Only character keys that have variants when the finger goes down get the delayed
          // popup job. Variants added later in the gesture do not start it.
          longPressJob = scope.launch {
            longPress(accentShowDelay, accentPopupState, isTopRow, performHaptic, isPressed,
              showAccentPopup, currentAccentVariants, keyPositionInRoot, keySize, currentDisplayText)
          }
        }

        // Start delayed voice long-press job if isVoiceButton and callback exists
        if (isVoiceButton && currentOnVoiceLongPress.value != null) {
          voiceLongPressJob = scope.launch {
            voiceLongPress(performHaptic, isPressed, voiceLongPressTriggered, currentOnVoiceLongPress)
          }
        }

        // Wait for release
        while (true) {
          val event = awaitPointerEvent()
          val change = event.changes.firstOrNull()

          if (change != null && change.pressed) {
            dragLocation.value = change.position

            // Detect accent selection if popup is shown
            if (showAccentPopup.value && currentAccentVariants.value.isNotEmpty()) {
              if (accentPopupState != null) {
                // The distance is measured from the key centre in the key's own coordinates, which
                // is the space down.position and change.position use.
                val keyCenterX = keySize.value.width / 2f
                val keyCenterY = keySize.value.height / 2f
                val dx = dragLocation.value.x - keyCenterX
                val dy = dragLocation.value.y - keyCenterY
                val distance = sqrt(dx * dx + dy * dy)

                // If finger moved significantly, mark as moved
                if (distance > density.toPx(10.dp)) {
                  hasMovedAfterPopup.value = true
                }

                // Calculate which variant is selected based on finger position
                val newIndex = calculateSelectedIndex(dragLocation.value, keyPositionInRoot.value, accentPopupState, density)

                // Haptic feedback when selection changes
                if (newIndex != selectedAccentIndex.value && newIndex != null) {
                  performHaptic(HapticFeedbackType.TextHandleMove)
                }
                selectedAccentIndex.value = newIndex
                accentPopupState.selectedIndex = newIndex
              }
            }
          }

          // If any pointer is still down, continue waiting
          if (event.changes.any { it.pressed }) {
            continue
          }

          // Backspace already fired on the first down and keeps repeating until release, so
          // nothing is emitted when it is lifted.
          if (!isBackspace) {
            // Handle accent selection or tap after long-press
            if (showAccentPopup.value && currentAccentVariants.value.isNotEmpty()) {
              val selectedIndex = selectedAccentIndex.value
              if (selectedIndex != null) {
                // Emit the selected accent variant on release via longPress callback
                currentOnLongPress.value.invoke(currentAccentVariants.value[selectedIndex])
              } else if (hasMovedAfterPopup.value) {
                // Finger moved but didn't select anything, treat as tap
                currentOnTap.value.invoke()
              } else {
                // Finger never moved and no selection, treat as tap
                currentOnTap.value.invoke()
              }
            } else if (voiceLongPressTriggered.value) {
              // Voice long-press was triggered, don't send text
            } else {
              // Normal tap
              currentOnTap.value.invoke()
            }
          }

          // All pointers released, exit gesture loop
          break
        }
      } finally {
        // Runs on release and also when the gesture coroutine is cancelled, so the repeat, accent
        // and voice jobs never outlive the touch and the popup state starts clean for the next
        // gesture.
        backspaceRepeatJob?.cancel()
        longPressJob?.cancel()
        voiceLongPressJob?.cancel()
        isPressed.value = false
        showAccentPopup.value = false
        selectedAccentIndex.value = null
        hasMovedAfterPopup.value = false
        voiceLongPressTriggered.value = false
        accentPopupState?.hide()
      }
    }
  }
}
