package wtf.simpl.keys.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wtf.simpl.keys.core.ClipboardItem
import wtf.simpl.keys.core.HapticPatternConfig
import wtf.simpl.keys.core.HapticPatternManager

/**
 * 116 dp is larger than the 52 dp bar height used below, and this composable never references it.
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
    val context = LocalContext.current
    // The manager is rebuilt only when haptics are toggled or the config changes. It stays null
    // unless both haptics are on and a config exists, so the tap handler below does nothing on
    // either missing input.
    val patternManager = remember(isHapticEnabled, hapticPatternConfig) {
        if (isHapticEnabled && hapticPatternConfig != null) HapticPatternManager(context) else null
    }

    var showClearClipboardDialog by remember { mutableStateOf(false) }
    val hasClipboard = clipboardItems.isNotEmpty()
    // The pending notice needs all five conditions: no clipboard items, no suggestions, pending
    // recordings present, and neither sensitive nor privacy mode. Because the when below checks
    // clipboard before it, hasClipboard is already excluded there, but suggestions.isEmpty() still
    // matters, since non-empty suggestions hide the notice even when recordings are pending.
    val showPendingIndicator = !hasClipboard && suggestions.isEmpty() && hasPendingRecordings && !isSensitiveField && !isPrivacyModeEnabled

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
            // The branch order sets which content wins. A sensitive field hides privacy,
            // clipboard, pending and suggestion content even when those inputs are present, so
            // reordering these branches changes what the user sees.
            when {
                isSensitiveField -> {
                    // 1. Sensitive mode: Always show security indicator (lock icon + text).
                    // Suppresses all other suggestion types.
                    Box(Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
                        Row(
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text("🔒", fontSize = 14.sp)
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
                                    contentDescription = "${item.displayText}. Clipboard. Double-tap to paste"
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    "📋",
                                    fontSize = 12.sp
                                )
                                Spacer(Modifier.width(4.dp))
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
                        // Dividers go only between visible items, so the bound uses the clamped
                        // count. For example, with 5 clipboard items only 3 show, which gives
                        // dividers after index 0 and 1 but not after 2.
                        if (index < clipboardItems.take(3).size - 1) {
                            VerticalDivider(
                                modifier = Modifier.height(20.dp),
                                thickness = 1.dp,
                                color = Color.Gray.copy(alpha = 0.3f)
                            )
                        }
                    }
                }
                showPendingIndicator -> {
                    // 4. Pending recordings: Show indicator when pending recordings exist
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight()
                            .clickable { onShowPendingRecordings() }
                            .semantics(mergeDescendants = true) {
                                role = Role.Button
                                // The plural "s" is added for every count except exactly 1, so 0
                                // reads as "0 pending recordings".
                                contentDescription = "$pendingRecordingsCount pending recording${if (pendingRecordingsCount != 1) "s" else ""}. Double-tap to retry or drop"
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        // This text uses the same count and plural rule as the accessibility
                        // description above. Keep the two in step when changing the wording.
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
                                    // Haptic feedback fires before onSelect, and only when both
                                    // the manager and the config are non-null. Selection still
                                    // goes through if either is missing.
                                    patternManager?.let { manager ->
                                        hapticPatternConfig?.let { config ->
                                            manager.performForSuggestionTap(config)
                                        }
                                    }
                                    onSelect(s)
                                }
                                .semantics(mergeDescendants = true) {
                                    role = Role.Button
                                    contentDescription = "$s. Double-tap to insert"
                                },
                            contentAlignment = Alignment.Center
                        ) {
                            // The scroll position is keyed on the suggestion text, so a new word
                            // in this slot starts scrolled to the top instead of keeping the
                            // previous word's offset. The vertical scroll lets text taller than
                            // the 52 dp bar be scrolled rather than clipped.
                            val suggestionScrollState = remember(s) { androidx.compose.foundation.ScrollState(0) }
                            Column(
                                modifier = Modifier.fillMaxHeight().verticalScroll(suggestionScrollState).padding(horizontal = 4.dp),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Text(
                                    text = s,
                                    color = theme.keyTextColor,
                                    fontSize = 16.sp,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                        // Same rule as for clipboard items. With maxSuggestions = 5 and 2
                        // suggestions, one divider goes after index 0. If maxSuggestions is 0 or
                        // less, take() yields nothing and no cells are drawn.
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

        // The clear button follows hasClipboard rather than the visible branch. It still shows in
        // sensitive or privacy mode when clipboard items exist, even though the items themselves
        // are hidden.
        if (hasClipboard) {
            VerticalDivider(
                modifier = Modifier.height(20.dp),
                thickness = 1.dp,
                color = Color.Gray.copy(alpha = 0.3f)
            )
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
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = theme.keyTextColor.copy(alpha = 0.6f)
                )
            }
        }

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
                Text(
                    text = "⟲",
                    color = theme.keyTextColor,
                    fontSize = 20.sp
                )
            }
        }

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
                        // An empty imeActionLabel gives a blank button with the description "
                        // button". The label is only meaningful when the caller passes one
                        // alongside hasActionableImeAction.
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
                        // The description follows the same flag that tints the glyph, so the
                        // spoken state and the visible state stay in step.
                        contentDescription = if (isPinyinEducationActive) "Hide pinyin. Double-tap to toggle" else "Show pinyin for Chinese text. Double-tap to activate"
                    },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "Ā",
                    color = if (isPinyinEducationActive) theme.specialKeyColor else theme.keyTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }

    }

    // The dialog sits outside the Row, so it is not limited by the bar's 52 dp height. Its
    // visibility lives in local remembered state, not in the caller.
    if (showClearClipboardDialog) {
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
