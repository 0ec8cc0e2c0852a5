/*
 * Draws the two bars shown above the keyboard. The first is a 52 dp suggestion bar. A `when` chain
 * picks exactly one content mode for it: secure-field notice, privacy notice, clipboard entries,
 * pending-recordings notice or word suggestions. Fixed-size action buttons are then added on the
 * right, each shown or hidden by its own flag. The second is a 116 dp Chinese candidate bar. It
 * stacks a pinyin row with a cursor, a tone filter strip (or a blank of the same height), and
 * either a learning-pinyin row or a paged candidate row. For paging, each candidate's pixel width
 * is measured with a text measurer and the widths are packed greedily by `packIntoPages`. The page
 * index is Compose state that resets to 0 whenever the candidates or the available width change.
 * Apart from the clear-clipboard dialog flag and the page index, all state comes in through
 * parameters, and every action is reported back through callbacks.
 */
package wtf.simpl.keys.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wtf.simpl.keys.core.ClipboardItem
import wtf.simpl.keys.core.HapticPatternConfig
import wtf.simpl.keys.core.HapticPatternManager
import wtf.simpl.keys.core.pinyinBufferToDisplayCursorPosition
import wtf.simpl.keys.core.pinyinBufferToToneMarked

/**
 * Height of [ChineseCandidateBarView]; 116 dp is larger than the 52 dp suggestion bar height.
 */
private val CHINESE_CANDIDATE_BAR_HEIGHT = 116.dp

/**
 * Suggestion bar shown above the keyboard: candidate suggestions, clipboard entries,
 * pending-recording notice, action buttons, and the clear-clipboard confirmation dialog.
 */
@Composable
fun SuggestionBarView(
    suggestions: List<String>,
    clipboardItems: List<ClipboardItem> = emptyList(),
    theme: KeyboardTheme,
    onSelect: (String) -> Unit,
    onClipboardSelect: (ClipboardItem) -> Unit = {},
    onClearClipboard: () -> Unit = {},
    hasActionableImeAction: Boolean = false,
    imeActionLabel: String = "",
    onConfirm: () -> Unit = {},
    isPrivacyModeEnabled: Boolean = false,
    onTogglePrivacyMode: () -> Unit = {},
    canRevert: Boolean = false,
    onRevert: () -> Unit = {},
    isSensitiveField: Boolean = false,
    hasPendingRecordings: Boolean = false,
    pendingRecordingsCount: Int = 0,
    onShowPendingRecordings: () -> Unit = {},
    showPinyinEducationButton: Boolean = false,
    isPinyinEducationActive: Boolean = false,
    onShowPinyin: () -> Unit = {},
    maxSuggestions: Int = 5,
    isHapticEnabled: Boolean = false,
    hapticPatternConfig: HapticPatternConfig? = null,
    modifier: Modifier = Modifier
) {
    // The context is captured here because `HapticPatternManager` is built inside a `remember`
    // block below.
    val context = LocalContext.current
    // Keyed on both haptic inputs, so a new manager is built when either one changes. The result
    // is null when haptics are off or no pattern config is given, and the suggestion tap handler
    // then skips haptics entirely.
    val patternManager = remember(isHapticEnabled, hapticPatternConfig) {
        if (isHapticEnabled && hapticPatternConfig != null) HapticPatternManager(context) else null
    }

    // This is local UI state. The clear button sets it to true, and the dialog's confirm, cancel
    // or outside-dismiss sets it back to false. Nothing outside this composable can open the
    // dialog.
    var showClearClipboardDialog by remember { mutableStateOf(false) }
    // This one flag does two jobs: it selects the clipboard content mode and it shows the
    // clear-clipboard button. The button check is separate from the content `when`, so the button
    // can appear even while a secure or privacy notice is shown instead of the items.
    val hasClipboard = clipboardItems.isNotEmpty()
    // This repeats the conditions of the earlier `when` branches and also requires `suggestions`
    // to be empty. As a result, the pending notice never displaces non-empty suggestions. For
    // example, with one pending recording and two suggestions, the suggestions are drawn.
    val showPendingIndicator = !hasClipboard && suggestions.isEmpty() && hasPendingRecordings && !isSensitiveField && !isPrivacyModeEnabled

    // The outer row has a fixed height. Its first child takes weight 1, so the content area gets
    // whatever width is left after the trailing buttons are laid out.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .background(theme.suggestionBarColor),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Priority: Sensitive mode > Privacy mode > Clipboard > Pending > Suggestions
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the first true branch runs. For example, if the field is sensitive and
            // clipboard items also exist, only the lock notice is drawn in this area.
            when {
                isSensitiveField -> {
                    // 1. Sensitive mode: Always show security indicator (lock icon + text).
                    // Suppresses all other suggestion types.
                    Box(Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
                        // This inner row is not weighted, so the icon and the text sit together at
                        // the centre of the full-width box.
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("🔒", fontSize = 14.sp)
                            // This fixed gap separates the lock emoji from the notice text.
                            Spacer(Modifier.width(6.dp))
                            Text(
                                "Secure field: Input stays on device",
                                color = theme.keyTextColor.copy(alpha = 0.7f),
                                fontSize = 13.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                // This branch is reached only for non-sensitive fields, so the privacy notice
                // never overrides the secure-field notice.
                isPrivacyModeEnabled -> {
                    // 2. Privacy mode: Show privacy indicator, suppress other suggestions
                    Box(Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
                        Text(
                            "Private mode: No data leaves your device",
                            color = theme.keyTextColor.copy(alpha = 0.7f),
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // At most three items are drawn. Each gets weight 1, so two items split the area
                // in half and three items split it in thirds. Extra items beyond three are not
                // reachable from this bar.
                hasClipboard -> {
                    // 3. Clipboard: Show clipboard items with dividers (max 3 visible)
                    clipboardItems.take(3).forEachIndexed { index, item ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clickable { onClipboardSelect(item) }
                                .semantics(mergeDescendants = true) {
                                    role = Role.Button
                                    // Merging descendants makes TalkBack read the emoji and text
                                    // as one button. The description uses `displayText`, the same
                                    // value shown on screen.
                                    contentDescription = "${item.displayText}. Clipboard. Double-tap to paste"
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // This emoji marks the entry as coming from the clipboard. It is
                                // part of the merged semantics node, not a separate element.
                                Text(
                                    "📋",
                                    fontSize = 12.sp
                                )
                                Spacer(Modifier.width(4.dp))
                                // The text is limited to one line with an ellipsis, so a long
                                // clipboard entry cannot grow taller than the 52 dp bar.
                                Text(
                                    text = item.displayText,
                                    color = theme.keyTextColor,
                                    fontSize = 14.sp,
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                        // A divider goes only between items, never after the last one. For
                        // example, with 5 items, 3 are shown and dividers follow index 0 and index
                        // 1.
                        if (index < clipboardItems.take(3).size - 1) {
                            VerticalDivider(
                                modifier = Modifier.height(20.dp),
                                thickness = 1.dp,
                                color = Color.Gray.copy(alpha = 0.3f)
                            )
                        }
                    }
                }
                // The whole content area is a single tap target here, and the tap forwards to
                // `onShowPendingRecordings`.
                showPendingIndicator -> {
                    // 4. Pending recordings: Show indicator when pending recordings exist
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .clickable { onShowPendingRecordings() }
                            .semantics(mergeDescendants = true) {
                                role = Role.Button
                                // Pluralisation depends on the count: 1 gives "recording", while 0
                                // or 2 give "recordings". The same rule is used for the visible
                                // text below.
                                contentDescription = "$pendingRecordingsCount pending recording${if (pendingRecordingsCount != 1) "s" else ""}. Double-tap to retry or drop"
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The visible text says "tap", while the spoken description says
                        // "double-tap". This matches how TalkBack activates buttons.
                        Text(
                            "$pendingRecordingsCount pending recording${if (pendingRecordingsCount != 1) "s" else ""} — tap to retry or drop",
                            color = Color(0xFFFF9800),
                            fontSize = 13.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                else -> {
                    // 5. Predictions: Show text predictions with dividers (up to maxSuggestions)
                    suggestions.take(maxSuggestions).forEachIndexed { index, s ->
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight()
                                .clickable {
                                    // The haptic fires only when both a manager and a config
                                    // exist, and it runs before `onSelect`, so the feedback comes
                                    // at the moment of the tap.
                                    patternManager?.let { manager ->
                                        hapticPatternConfig?.let { config ->
                                            manager.performForSuggestionTap(config)
                                        }
                                    }
                                    // The exact suggestion string is passed back. Any insertion or
                                    // spacing is left to the caller.
                                    onSelect(s)
                                }
                                .semantics(mergeDescendants = true) {
                                    role = Role.Button
                                    // The suggestion text itself is spoken first, followed by the
                                    // action hint.
                                    contentDescription = "$s. Double-tap to insert"
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // The scroll state is keyed on the suggestion text, so a new
                            // suggestion in this slot starts scrolled to the top. The text has no
                            // `maxLines`, so a long suggestion can wrap beyond 52 dp and be
                            // scrolled vertically inside its cell.
                            val suggestionScrollState = remember(s) { androidx.compose.foundation.ScrollState(0) }
                            // Padding is applied inside the scroll, which keeps 4 dp between
                            // neighbouring suggestions even while a cell is scrolled.
                            Column(
                                modifier = Modifier.fillMaxHeight().verticalScroll(suggestionScrollState).padding(horizontal = 4.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The text uses 16 sp, larger than the 14 sp clipboard text, and
                                // no overflow limit is set.
                                Text(
                                    text = s,
                                    color = theme.keyTextColor,
                                    fontSize = 16.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                        // The `take(maxSuggestions)` list is recomputed here so the divider count
                        // matches the shown items. For example, with maxSuggestions 5 and 3
                        // suggestions, dividers follow index 0 and index 1.
                        if (index < suggestions.take(maxSuggestions).size - 1) {
                            VerticalDivider(
                                modifier = Modifier.height(20.dp),
                                thickness = 1.dp,
                                color = Color.Gray.copy(alpha = 0.3f)
                            )
                        }
                    }
                }
            }
        }

        // The clipboard button and its leading divider appear whenever items exist, whichever
        // content mode was chosen above.
        if (hasClipboard) {
            VerticalDivider(
                modifier = Modifier.height(20.dp),
                thickness = 1.dp,
                color = Color.Gray.copy(alpha = 0.3f)
            )
            // Tapping only opens the confirmation dialog. `onClearClipboard` runs later, and only
            // from the dialog's confirm button.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clickable { showClearClipboardDialog = true }
                    .semantics(mergeDescendants = true) {
                        role = Role.Button
                        contentDescription = "Clear clipboard"
                    },
                contentAlignment = Alignment.Center
            ) {
                // The icon's own description is null because the enclosing box already carries the
                // merged "Clear clipboard" label.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = theme.keyTextColor.copy(alpha = 0.6f)
                )
            }
        }

        // Visibility is driven entirely by `canRevert`, and the tap forwards to `onRevert` without
        // any checks here.
        if (canRevert) {
            VerticalDivider(
                modifier = Modifier.height(20.dp),
                thickness = 1.dp,
                color = Color.Gray.copy(alpha = 0.3f)
            )
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clickable { onRevert() }
                    .semantics(mergeDescendants = true) {
                        role = Role.Button
                        contentDescription = "Revert deletion"
                    },
                contentAlignment = Alignment.Center
            ) {
                // This Unicode arrow glyph is used as the icon, at 20 sp, larger than the 14 sp
                // body text.
                Text(
                    text = "⟲",
                    color = theme.keyTextColor,
                    fontSize = 20.sp
                )
            }
        }

        // Unlike the other trailing buttons, this one has no divider before it. It is a filled 56
        // dp wide pill instead of a 44 dp square.
        if (hasActionableImeAction) {
            Box(
                modifier = Modifier
                    .width(56.dp)
                    .fillMaxHeight()
                    .padding(horizontal = 4.dp, vertical = 4.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(theme.specialKeyColor)
                    .clickable { onConfirm() }
                    .semantics(mergeDescendants = true) {
                        role = Role.Button
                        // The label text is spoken with the word "button" appended. An empty label
                        // therefore reads only as " button".
                        contentDescription = "$imeActionLabel button"
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = imeActionLabel,
                    color = theme.keyTextColor,
                    fontSize = 14.sp
                )
            }
        }

        // This button appears whenever its flag is set, even in sensitive or privacy mode, because
        // its check is independent of the content `when`.
        if (showPinyinEducationButton) {
            VerticalDivider(
                modifier = Modifier.height(20.dp),
                thickness = 1.dp,
                color = Color.Gray.copy(alpha = 0.3f)
            )
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clickable { onShowPinyin() }
                    .semantics(mergeDescendants = true) {
                        role = Role.Button
                        // The spoken hint changes with the active flag, so TalkBack users hear
                        // whether a tap will hide or show pinyin.
                        contentDescription = if (isPinyinEducationActive) "Hide pinyin. Double-tap to toggle" else "Show pinyin for Chinese text. Double-tap to activate"
                    },
                contentAlignment = Alignment.Center
            ) {
                // The active state is shown only by colour, using the special-key colour when
                // active and the normal key text colour otherwise.
                Text(
                    "Ā",
                    color = if (isPinyinEducationActive) theme.specialKeyColor else theme.keyTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

    }

    // The dialog is emitted after the bar's row rather than inside it, so it is not constrained by
    // the 52 dp height.
    if (showClearClipboardDialog) {
        // Confirm calls `onClearClipboard` before it hides the dialog. Outside-dismiss and Cancel
        // only hide it.
        AlertDialog(
            onDismissRequest = { showClearClipboardDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    onClearClipboard()
                    showClearClipboardDialog = false
                }) {
                    Text("Clear")
                }
            },
            dismissButton = {
                TextButton(onClick = { showClearClipboardDialog = false }) {
                    Text("Cancel")
                }
            },
            title = { Text("Clear clipboard?") },
            text = { Text("All clipboard items will be removed.") }
        )
    }
}

/**
 * Draws five equal-width tone buttons for tones 1 to 5. A null `selectedTone` highlights none of
 * them. A tap always reports the tapped tone number, even if that tone is already selected.
 * Whether a second tap clears the filter, as the spoken hint suggests, is left to the
 * `onToneSelected` handler.
 */
@Composable
private fun ToneSelectorStrip(selectedTone: Int?, onToneSelected: (Int) -> Unit, theme: KeyboardTheme, modifier: Modifier = Modifier) {
    // Tone number to tone mark; the neutral tone is shown as a middle dot
    val tones = listOf(1 to "ā", 2 to "á", 3 to "ǎ", 4 to "à", 5 to "·")

    // The strip is 40 dp tall, the same as the spacer drawn in its place when the buffer is empty.
    // This keeps the candidate area from moving up or down as the buffer fills or empties.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each pair is destructured into a tone number and its displayed mark, and the number is
        // what gets passed to the callback.
        tones.forEach { (tone, char) ->
            val isSelected = selectedTone == tone
            // The background is clipped before it is drawn, so the highlight gets rounded corners.
            // Unselected tones draw a transparent background.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (isSelected) theme.specialKeyColor.copy(alpha = 0.8f) else Color.Transparent)
                    .clickable { onToneSelected(tone) }
                    .semantics(mergeDescendants = true) {
                        role = Role.Button
                        // With the current `tones` list the `else` branch is never reached. It
                        // only formats a generic "tone N" name.
                        val toneName = when (tone) {
                            1 -> "first tone"
                            2 -> "second tone"
                            3 -> "third tone"
                            4 -> "fourth tone"
                            5 -> "neutral tone"
                            else -> "tone $tone"
                        }
                        // A selected tone's description tells the user the filter is active. An
                        // unselected one offers to filter by that tone.
                        contentDescription = if (isSelected) {
                            "$toneName filter active. Double-tap to show all tones"
                        } else {
                            "Filter by $toneName"
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Selection is signalled twice, by bold weight and by full opacity versus 60%
                // opacity, not by colour alone.
                Text(
                    text = char,
                    color = if (isSelected) theme.keyTextColor else theme.keyTextColor.copy(alpha = 0.6f),
                    fontSize = 18.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
    }
}

/**
 * Lays out three fixed-order sections inside the fixed candidate-bar height. The first is the
 * pinyin row with a cursor and action buttons. The second is the tone strip, or a 40 dp gap when
 * the buffer is empty. The third fills the remaining height with either the first learning-pinyin
 * syllable or the paged candidate row. The learning row is used only when learning mode is active
 * and the `educationPinyin` list is non-empty.
 */
@Composable
fun ChineseCandidateBarView(
    candidates: List<String>,
    pinyinBuffer: String,
    pinyinDisplay: String = "",
    pinyinBufferCursorPosition: Int = 0,
    theme: KeyboardTheme,
    onSelect: (String) -> Unit,
    hasActionableImeAction: Boolean = false,
    imeActionLabel: String = "",
    onConfirm: () -> Unit = {},
    canRevert: Boolean = false,
    onRevert: () -> Unit = {},
    selectedTone: Int? = null,
    onToneSelected: (Int) -> Unit = {},
    showPinyinEducationButton: Boolean = false,
    isPinyinEducationActive: Boolean = false,
    onShowPinyin: () -> Unit = {},
    educationPinyin: List<String> = emptyList(),
    onSelectEducationPinyin: (String) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Use pinyinDisplay if available, otherwise convert pinyinBuffer
    val pinyinText = if (pinyinDisplay.isNotEmpty()) {
        // A non-empty `pinyinDisplay` is shown exactly as given, and the raw buffer is not
        // converted.
        pinyinDisplay
    } else {
        // Without display text, the tone-marked form is derived from the raw buffer by
        // `pinyinBufferToToneMarked`.
        pinyinBufferToToneMarked(pinyinBuffer)
    }

    // Use display cursor position if pinyinDisplay is available, otherwise convert
    val displayCursorPosition = if (pinyinDisplay.isNotEmpty()) {
        // The cursor is assumed to already count display characters, so it is only clamped. For
        // example, a cursor of 9 with a 6-character display becomes 6, and -1 becomes 0.
        pinyinBufferCursorPosition.coerceIn(0, pinyinText.length)
    } else {
        // The buffer offset is mapped to an offset in the converted text, because the buffer and
        // the tone-marked text can differ in length.
        pinyinBufferToDisplayCursorPosition(pinyinBuffer, pinyinBufferCursorPosition)
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(CHINESE_CANDIDATE_BAR_HEIGHT)
            .background(theme.suggestionBarColor),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Pinyin buffer display (top row) with action buttons
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With empty pinyin, nothing is split and no cursor bar is drawn.
            if (pinyinText.isNotEmpty()) {
                // The position is clamped again because the converted position from the other
                // branch is not clamped above. This keeps both `substring` calls inside the bounds
                // of `pinyinText`.
                val clampedCursor = displayCursorPosition.coerceIn(0, pinyinText.length)
                val textBeforeCursor = pinyinText.substring(0, clampedCursor)
                val textAfterCursor = pinyinText.substring(clampedCursor)

                // The row carries one description with the whole pinyin string, so TalkBack reads
                // it once instead of as separate before-cursor and after-cursor pieces.
                Row(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .semantics {
                            contentDescription = "Pinyin: $pinyinText"
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Empty halves are skipped. With the cursor at 0, only the cursor bar and the
                    // trailing text are drawn.
                    if (textBeforeCursor.isNotEmpty()) {
                        Text(
                            text = textBeforeCursor,
                            color = Color.Gray,
                            fontSize = 14.sp
                        )
                    }
                    // Cursor indicator - themed color
                    Box(
                        modifier = Modifier
                            .width(2.dp)
                            .height(14.dp)
                            .background(theme.keyTextColor.copy(alpha = 0.7f))
                    )
                    // With the cursor at the end, this half is empty and the cursor bar is the
                    // last element.
                    if (textAfterCursor.isNotEmpty()) {
                        Text(
                            text = textAfterCursor,
                            color = Color.Gray,
                            fontSize = 14.sp
                        )
                    }
                }
            } else {
                // This invisible single-space line takes the place of the pinyin text, so the row
                // keeps at least one 14 sp line of height when there is nothing to show.
                Text(
                    text = " ",
                    modifier = Modifier.padding(end = 8.dp),
                    color = Color.Transparent,
                    fontSize = 14.sp
                )
            }

            // Spacer to push action buttons to the right
            Spacer(modifier = Modifier.weight(1f))

            // Pinyin education button - only visible when buffer is empty (not typing Chinese)
            if (showPinyinEducationButton && pinyinBuffer.isEmpty()) {
                // This checks the raw `pinyinBuffer`, not `pinyinText`. The button can therefore
                // stay hidden while a non-empty buffer shows no display text, and it appears as
                // soon as the buffer is empty.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable { onShowPinyin() }
                        .semantics(mergeDescendants = true) {
                            role = Role.Button
                            contentDescription = if (isPinyinEducationActive) {
                                "Hide pinyin. Double-tap to toggle"
                            } else {
                                "Show pinyin for Chinese text. Double-tap to activate"
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "Ā", // U+0100 Latin Capital Letter A with Macron
                        color = if (isPinyinEducationActive) theme.specialKeyColor else theme.keyTextColor,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            // Revert button
            if (canRevert) {
                // This is the same revert action as in the suggestion bar, in a smaller 40 dp box
                // so it fits the pinyin row.
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clickable { onRevert() }
                        .semantics(mergeDescendants = true) {
                            role = Role.Button
                            contentDescription = "Revert deletion"
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = "\u27F2", // Anticlockwise Gapped Circle Arrow
                        color = theme.keyTextColor,
                        fontSize = 18.sp
                    )
                }
            }

            // Confirm/IME action button
            if (hasActionableImeAction) {
                // `clickable` comes before the inner padding, so the whole pill, including its 8
                // dp side padding, is the touch area. `widthIn` lets a long label widen the pill
                // past 48 dp.
                Box(
                    modifier = Modifier
                        .padding(start = 4.dp)
                        .height(28.dp)
                        .widthIn(min = 48.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(theme.specialKeyColor)
                        .clickable { onConfirm() }
                        .padding(horizontal = 8.dp)
                        .semantics(mergeDescendants = true) {
                            role = Role.Button
                            contentDescription = "$imeActionLabel button"
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // The text uses 12 sp so the label fits inside the 28 dp pill height.
                    Text(
                        text = imeActionLabel,
                        color = theme.keyTextColor,
                        fontSize = 12.sp
                    )
                }
            }
        }

        // Tone selector strip - shown only when pinyin buffer is not empty
        if (pinyinBuffer.isNotEmpty()) {
            // The strip is shown only while pinyin is being typed. The spacer in the other branch
            // has the same 40 dp height.
            ToneSelectorStrip(
                selectedTone = selectedTone,
                onToneSelected = onToneSelected,
                theme = theme
            )
        } else {
            // Empty spacer for tone row when buffer is empty
            Spacer(modifier = Modifier.height(40.dp))
        }

        // Candidate list with paging arrows or education pinyin when active
        if (isPinyinEducationActive && educationPinyin.isNotEmpty()) {
            // This branch replaces the candidate paging completely. The candidates and the page
            // state below are not composed while learning pinyin is shown.
            val scrollState = rememberScrollState()
            // Only the first syllable is shown, in a horizontally scrollable row
            val firstSyllable = educationPinyin.first()
            // Horizontal scrolling lets a syllable wider than the bar be reached. `softWrap` is
            // false, so the text never breaks into lines.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .horizontalScroll(scrollState)
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Tapping sends exactly the displayed first syllable. Other entries in
                // `educationPinyin` are not reachable from here.
                Text(
                    text = firstSyllable,
                    modifier = Modifier
                        .clickable { onSelectEducationPinyin(firstSyllable) }
                        .semantics(mergeDescendants = true) {
                            role = Role.Button
                            contentDescription = "Insert pinyin: $firstSyllable"
                        },
                    color = theme.keyTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    softWrap = false,
                    maxLines = 1
                )
            }
        } else {
            // `BoxWithConstraints` exposes `maxWidth`, which the width budget for paging is
            // derived from. A width change recomposes this block and feeds new keys into the page
            // memo.
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Layout constants
                val arrowButtonSize = 32.dp
                // This floor width applies both when measuring candidates and when rendering them,
                // so short candidates take up as much space in both places.
                val itemMinWidth = 44.dp
                // This gap is used between the arrows and the candidate row, and again between
                // candidates in the packer.
                val itemSpacing = 4.dp
                // Side padding on the whole candidate row, subtracted twice in the width budget.
                val barHorizontalPadding = 8.dp
                // Padding inside each measured candidate cell. Used both when measuring
                // candidate widths for paging and when rendering the cell in the row.
                val itemInternalHPadding = 10.dp

                // One size is shared by measurement and rendering, so a page sized during
                // measurement matches the drawn text.
                val candidateFontSize = 22.sp

                // The measurer is remembered, so candidates are measured again only when the page
                // memo's keys change.
                val textMeasurer = rememberTextMeasurer()
                val density = LocalDensity.current

                // Calculate max width available for the candidates row area
                val localMaxWidth = maxWidth
                // The budget is the bar width minus two side paddings, two arrow buttons and two
                // gaps. For example, 360 dp gives 360 - 16 - 64 - 8 = 272 dp, which is 816 px at
                // density 3. A very narrow bar can make this zero or negative.
                val widthPx = with(density) {
                    val totalPadding = barHorizontalPadding * 2
                    val buttonSpace = arrowButtonSize * 2
                    val spacingSpace = itemSpacing * 2
                    val availableWidth = localMaxWidth - totalPadding - buttonSpace - spacingSpace
                    availableWidth.toPx()
                }
                // The spacing between candidates inside a page is charged by `packIntoPages`, not
                // subtracted here.
                val itemSpacingPx = with(density) { itemSpacing.toPx() }
                val itemMinWidthPx = with(density) { itemMinWidth.toPx() }
                // Cell padding is applied on both sides, so it counts twice toward each
                // candidate's width.
                val itemHorizontalPaddingPx = with(density) { 2 * itemInternalHPadding.toPx() }

                // Calculate pages using memoized pagination. Each candidate is measured
                // with the same paddings / text style used by the rendered cell so a width
                // budget that fits a page actually fits the visible row.
                val pages = remember(candidates, widthPx) {
                    // If there are no candidates, or the budget is not positive, there are no
                    // pages. Both arrows are then disabled and the row stays empty.
                    if (candidates.isEmpty() || widthPx <= 0f) emptyList<List<String>>()
                    else {
                        val textStyle = TextStyle(fontSize = candidateFontSize)
                        // Each width is the measured text plus 20 dp of padding, but never less
                        // than 44 dp. For example, at density 2 a 30 px glyph gives max(30 + 40,
                        // 88) = 88 px.
                        val widths = candidates.map { candidate ->
                            val candidateWidthPx = textMeasurer.measure(
                                text = candidate,
                                style = textStyle
                            ).size.width
                            maxOf(
                                candidateWidthPx + itemHorizontalPaddingPx,
                                itemMinWidthPx
                            )
                        }
                        // The widths list is built from `candidates` in the same order and with
                        // the same size, which satisfies the packer's size requirement.
                        packIntoPages(
                            items = candidates,
                            itemWidths = widths,
                            availableWidthPx = widthPx,
                            itemSpacingPx = itemSpacingPx
                        )
                    }
                }

                // Current page state - reset when candidates or widthPx change
                var currentPage by remember(candidates, widthPx) { mutableIntStateOf(0) }
                // Together with `enabled` on the left arrow, this keeps the page index from going
                // below 0.
                val hasPreviousPage = currentPage > 0
                // For example, with 3 pages, next is possible from page 0 and page 1 but not from
                // page 2.
                val hasNextPage = currentPage + 1 < pages.size
                // This guards the lookup when `pages` is empty, which shows nothing instead of
                // throwing.
                val visibleCandidates =
                    if (currentPage in pages.indices) pages[currentPage] else emptyList()

                // The arrow boxes stay in place and are only dimmed when paging is not possible,
                // so the candidate area does not shift between pages.
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = barHorizontalPadding),
                    horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Previous page button
                    Box(
                        modifier = Modifier
                            .size(arrowButtonSize)
                            .clickable(enabled = hasPreviousPage) {
                                // Only runs while there is a previous page, because `clickable` is
                                // disabled otherwise.
                                currentPage -= 1
                            }
                            .semantics(mergeDescendants = true) {
                                role = Role.Button
                                contentDescription = "Previous candidates page"
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = "◀", // Black Left-Pointing Triangle
                            color = if (hasPreviousPage) theme.keyTextColor else theme.keyTextColor.copy(
                                alpha = 0.3f
                            ),
                            fontSize = 18.sp
                        )
                    }

                    // Candidates row
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        horizontalArrangement = Arrangement.spacedBy(itemSpacing),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Only the current page's candidates are composed. Candidates on other
                        // pages have no nodes until their page is shown.
                        visibleCandidates.forEach { candidate ->
                            // Each cell owns its click + padding + accessibility so the
                            // laid-out cell matches the width the measurement loop sized
                            // for. widthIn(min) lets the cell grow beyond the minimum
                            // width when its content needs more room.
                            Box(
                                modifier = Modifier
                                    .widthIn(min = itemMinWidth)
                                    .fillMaxHeight()
                                    .clickable { onSelect(candidate) }
                                    .padding(horizontal = itemInternalHPadding)
                                    .semantics(mergeDescendants = true) {
                                        // Each candidate is announced with its text, followed by
                                        // the insertion hint.
                                        role = Role.Button
                                        contentDescription = "$candidate. Double-tap to insert"
                                    },
                                contentAlignment = Alignment.Center
                            ) {
                                // No font padding and a line height equal to the font size,
                                // centered and trimmed, so the candidate text sits in the
                                // middle of the cell.
                                Text(
                                    text = candidate,
                                    color = theme.keyTextColor,
                                    fontSize = candidateFontSize,
                                    lineHeight = candidateFontSize,
                                    softWrap = false,
                                    maxLines = 1,
                                    style = TextStyle(
                                        platformStyle = PlatformTextStyle(
                                            includeFontPadding = false
                                        ),
                                        lineHeightStyle = LineHeightStyle(
                                            alignment = LineHeightStyle.Alignment.Center,
                                            trim = LineHeightStyle.Trim.Both
                                        )
                                    )
                                )
                            }
                        }
                    }

                    // Next page button
                    Box(
                        modifier = Modifier
                            .size(arrowButtonSize)
                            .clickable(enabled = hasNextPage) {
                                // Only runs while `hasNextPage` is true, so the index never passes
                                // the last page.
                                currentPage += 1
                            }
                            .semantics(mergeDescendants = true) {
                                role = Role.Button
                                contentDescription = "Next candidates page"
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // The right arrow is dimmed to 30% opacity on the last page, the same way
                        // the left arrow is on the first page.
                        Text(
                            text = "▶", // Black Right-Pointing Triangle
                            color = if (hasNextPage) theme.keyTextColor else theme.keyTextColor.copy(
                                alpha = 0.3f
                            ),
                            fontSize = 18.sp
                        )
                    }
                }
            }
        }
    }
}

/**
 * Splits items into pages in their original order, filling each page until the next item would
 * push it past `availableWidthPx`. An item wider than the whole budget is never split or dropped,
 * and it gets a page to itself. For example, with widths 100, 100 and 100, spacing 10 and a budget
 * of 250, the first page holds the first two items at 210. Adding the third would make 320, so it
 * starts a second page.
 */
fun packIntoPages(
    items: List<String>,
    itemWidths: List<Float>,
    availableWidthPx: Float,
    itemSpacingPx: Float,
): List<List<String>> {
    // Mismatched list sizes throw `IllegalArgumentException` before any packing starts.
    require(items.size == itemWidths.size) {
        "items and itemWidths must have the same size"
    }
    // Empty input returns no pages at all, not a list containing one empty page.
    if (items.isEmpty()) return emptyList()

    val pages = mutableListOf<List<String>>()
    var current = mutableListOf<String>()
    var currentWidth = 0f
    for (i in items.indices) {
        val width = itemWidths[i]
        // The first item on a page costs only its own width. Every later item also adds one
        // spacing gap.
        val candidateWidth = if (current.isEmpty()) width else currentWidth + itemSpacingPx + width
        // Start a new page when this item would overflow a non-empty page
        if (candidateWidth > availableWidthPx && current.isNotEmpty()) {
            // A copy of the full page is stored, and then a fresh list is started. The same page
            // list is never reused after it has been added.
            pages.add(current.toList())
            current = mutableListOf()
            currentWidth = 0f
        }
        current.add(items[i])
        // After a page break, the size is 1, so the running width restarts at this item's width
        // alone.
        currentWidth = if (current.size == 1) width else currentWidth + itemSpacingPx + width
    }
    // The last partly filled page is added here, because the loop only adds pages when an overflow
    // happens.
    if (current.isNotEmpty()) pages.add(current.toList())
    return pages
}
