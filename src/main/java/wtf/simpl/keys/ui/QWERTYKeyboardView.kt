/*
 * Draws the keyboard for the current input mode and routes each key press back to the caller
 * through callbacks. QWERTYKeyboardView picks a row layout from the keyboard state and lays the
 * rows out as weighted rows of keys. Shift and space keys get their own views, and every other key
 * goes to KeyView. One AccentPopupState is created here and handed to every KeyView and to
 * FloatingAccentOverlay, so all keys share a single accent popup. The keyboard's root position and
 * width are measured on layout and passed to that overlay.
 */
package wtf.simpl.keys.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import wtf.simpl.keys.core.InputMode
import wtf.simpl.keys.core.KeyAction
import wtf.simpl.keys.core.KeyDefinition
import wtf.simpl.keys.core.KeyboardStateData
import wtf.simpl.keys.core.QWERTYLayout
import wtf.simpl.keys.core.ShiftState
import wtf.simpl.keys.core.TooltipType

/**
 * Composable view for rendering a QWERTY keyboard.
 * Displays keys in rows according to the current input mode (letters/numbers/symbols).
 */
@Composable
fun QWERTYKeyboardView(
    state: KeyboardStateData,
    theme: KeyboardTheme,
    textBeforeCursor: String? = null,
    onKeyTap: (KeyDefinition) -> Unit,
    onAccentSelect: (String) -> Unit,
    onVoiceDictationLongPress: () -> Unit = {},
    onSwipeLeft: () -> Unit = {},
    onSwipeRight: () -> Unit = {},
    activeTooltip: TooltipType? = null,
    onDismissTooltip: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // The layout is chosen again on every recomposition, so changing input mode, shift or language
    // swaps the rows. Only the letters layout takes isShifted into account.
    val layout = when (state.inputMode) {
        InputMode.LETTERS -> QWERTYLayout.letters(state.isShifted, state.currentLanguage)
        InputMode.NUMBERS -> QWERTYLayout.numbers(state.currentLanguage)
        InputMode.SYMBOLS -> QWERTYLayout.symbols(state.currentLanguage)
    }

    // State for the floating accent popup
    val accentPopupState = remember { AccentPopupState() }
    // Starts at Offset.Zero with a width of 0 until the first layout pass runs
    // onGloballyPositioned. Until then the overlay gets those placeholder values.
    var keyboardOffset by remember { mutableStateOf(Offset.Zero) }
    var keyboardWidth by remember { mutableIntStateOf(0) }

    // Box stacks its children in order, so the accent overlay and the tooltip, which are declared
    // after the key Column, draw on top of the keys.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(theme.backgroundColor)
            .semantics { contentDescription = "QWERTY Keyboard" }
            .onGloballyPositioned { coordinates ->
                keyboardOffset = coordinates.positionInRoot()
                // Both values are in pixels and are relative to the root, not to this Box. They
                // are refreshed whenever the keyboard is repositioned or resized.
                keyboardWidth = coordinates.size.width
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(theme.rowSpacing.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each row gets zIndex rowIndex + 1, so a lower row draws above the rows before it.
            // For example, the first row gets 1 and the third gets 3.
            layout.rows.forEachIndexed { rowIndex, row ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .zIndex((rowIndex + 1).toFloat()),
                    horizontalArrangement = Arrangement.spacedBy(theme.keySpacing.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // A key's width is used as a Compose weight, so keys split the row's free
                    // space in proportion to their widths. Fixed spacing between keys is taken out
                    // first.
                    row.keys.forEach { key ->
                        when (key.action) {
                            is KeyAction.Shift -> {
                                // Only the shift state and tap are passed here. This key receives
                                // no haptic or long-press settings.
                                ShiftKeyView(
                                    key = key,
                                    shiftState = state.shiftState,
                                    theme = theme,
                                    onTap = { onKeyTap(key) },
                                    modifier = Modifier.weight(key.width)
                                )
                            }
                            is KeyAction.Space -> {
                                // The swipe callbacks reach only the space bar. The language is
                                // passed so the bar can reflect state.currentLanguage.
                                SpaceBarView(
                                    currentLanguage = state.currentLanguage,
                                    theme = theme,
                                    isHapticEnabled = state.isHapticFeedbackEnabled,
                                    onTap = { onKeyTap(key) },
                                    onSwipeLeft = onSwipeLeft,
                                    onSwipeRight = onSwipeRight,
                                    modifier = Modifier.weight(key.width)
                                )
                            }
                            else -> {
                                // Every key that is neither shift nor space lands here, and each
                                // one gets the full state snapshot plus the shared
                                // accentPopupState. The voice long-press handler is null for any
                                // key other than VoiceDictation.
                                KeyView(
                                    key = key,
                                    theme = theme,
                                    isShifted = state.isShifted,
                                    isHapticEnabled = state.isHapticFeedbackEnabled,
                                    hapticIntensity = state.hapticIntensity,
                                    hapticPatternConfig = state.hapticPatternConfig,
                                    backspaceRepeatDelay = state.backspaceRepeatDelay,
                                    longPressDelay = state.longPressDelay,
                                    textBeforeCursor = textBeforeCursor,
                                    currentLanguage = state.currentLanguage,
                                    inputMode = state.inputMode,
                                    isVoiceDictationActive = state.isVoiceDictationActive,
                                    isVoiceDictationProcessing = state.isVoiceDictationProcessing,
                                    transcriptionCompletedSegments = state.transcriptionCompletedSegments,
                                    transcriptionTotalSegments = state.transcriptionTotalSegments,
                                    isNetworkAvailable = state.isNetworkAvailable,
                                    isSensitiveField = state.isSensitiveField,
                                    isPrivacyModeEnabled = state.isPrivacyModeEnabled,
                                    voiceRecordingStartTime = state.voiceRecordingStartTime,
                                    hasPendingRecordings = state.hasPendingRecordings,
                                    onTap = { onKeyTap(key) },
                                    onLongPress = onAccentSelect,
                                    onVoiceLongPress = if (key.action is KeyAction.VoiceDictation) onVoiceDictationLongPress else null,
                                    accentPopupState = accentPopupState,
                                    isTopRow = rowIndex == 0,
                                    // Widen voice dictation key when active
                                    modifier = Modifier.weight(
                                        when {
                                            // Raising only this weight widens the key at the cost
                                            // of its neighbours. For example, in a row of ten keys
                                            // of weight 1, the active voice key's share grows from
                                            // 1/10 to 2.5/11.5, about 22%.
                                            key.action is KeyAction.VoiceDictation && state.isVoiceDictationActive -> 2.5f
                                            else -> key.width
                                        }
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }

        // Floating accent popup, rendered at keyboard level
        FloatingAccentOverlay(
            state = accentPopupState,
            theme = theme,
            keyboardOffset = keyboardOffset,
            keyboardWidth = keyboardWidth
        )

        // Tooltip overlay
        TooltipOverlay(
            tooltip = activeTooltip,
            theme = theme,
            onDismiss = onDismissTooltip
        )
    }
}

/**
 * View for shift key with different appearance based on shift state.
 */
@Composable
fun ShiftKeyView(
    key: KeyDefinition,
    shiftState: ShiftState,
    theme: KeyboardTheme,
    onTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    // SHIFTED and CAPS_LOCK share the same colours, so the glyph below is the only visual cue that
    // tells them apart.
    val backgroundColor = when (shiftState) {
        ShiftState.LOWERCASE -> theme.specialKeyColor
        ShiftState.SHIFTED -> theme.shiftActiveColor
        ShiftState.CAPS_LOCK -> theme.shiftActiveColor
    }

    val textColor = when (shiftState) {
        ShiftState.LOWERCASE -> theme.keyTextColor
        ShiftState.SHIFTED -> theme.shiftActiveTextColor
        ShiftState.CAPS_LOCK -> theme.shiftActiveTextColor
    }

    // The same shape is reused for the shadow and the clip, so both follow identical corners.
    val shape = RoundedCornerShape(theme.keyCornerRadius.dp)

    // The modifier order matters here. The shadow is applied before the clip so it is not cut off.
    // Clickable comes after the clip so its touch feedback stays within the rounded shape. The
    // height is fixed at 42.dp and ignores the theme.
    Box(
        modifier = modifier
            .height(42.dp)
            .shadow(elevation = 1.dp, shape = shape)
            .clip(shape)
            .background(backgroundColor)
            .clickable(onClick = onTap),
        contentAlignment = Alignment.Center
    ) {
        // Each of the three states maps to a distinct glyph: a hollow arrow for lowercase, a solid
        // arrow for shifted, and an arrow with a bar for caps lock.
        Text(
            text = when (shiftState) {
                ShiftState.LOWERCASE -> "⇧"
                ShiftState.SHIFTED -> "⬆"
                ShiftState.CAPS_LOCK -> "⇪"
            },
            color = textColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
