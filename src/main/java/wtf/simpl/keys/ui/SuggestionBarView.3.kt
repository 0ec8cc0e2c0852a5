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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import wtf.simpl.keys.core.pinyinBufferToDisplayCursorPosition
import wtf.simpl.keys.core.pinyinBufferToToneMarked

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
        pinyinDisplay
    } else {
        pinyinBufferToToneMarked(pinyinBuffer)
    }

    // Use display cursor position if pinyinDisplay is available, otherwise convert
    val displayCursorPosition = if (pinyinDisplay.isNotEmpty()) {
        // pinyinDisplay is already the displayed text, so its cursor is only clamped to the text's
        // length. Example: a cursor of 9 on "nǐhǎo" becomes 5.
        pinyinBufferCursorPosition.coerceIn(0, pinyinText.length)
    } else {
        // Without a display string, the buffer cursor is mapped into the tone-marked text, because
        // the buffer and the display can differ in length.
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
            if (pinyinText.isNotEmpty()) {
                // The cursor is clamped again so that the substrings below cannot throw, whichever
                // branch produced the position.
                val clampedCursor = displayCursorPosition.coerceIn(0, pinyinText.length)
                val textBeforeCursor = pinyinText.substring(0, clampedCursor)
                val textAfterCursor = pinyinText.substring(clampedCursor)

                Row(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .semantics {
                            contentDescription = "Pinyin: $pinyinText"
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each side of the cursor is only drawn when it has text. With the cursor at
                    // either end, the bar then just stands alone at that edge.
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
                    if (textAfterCursor.isNotEmpty()) {
                        Text(
                            text = textAfterCursor,
                            color = Color.Gray,
                            fontSize = 14.sp
                        )
                    }
                }
            } else {
                // A transparent space keeps the row at text height when there is no pinyin, so the
                // buttons do not shift vertically while typing.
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
            val scrollState = rememberScrollState()
            // Only the first syllable is shown, in a horizontally scrollable row
            val firstSyllable = educationPinyin.first()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .horizontalScroll(scrollState)
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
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
            BoxWithConstraints(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // Layout constants
                val arrowButtonSize = 32.dp
                val itemMinWidth = 44.dp
                val itemSpacing = 4.dp
                val barHorizontalPadding = 8.dp
                // Padding inside each measured candidate cell. Used both when measuring
                // candidate widths for paging and when rendering the cell in the row.
                val itemInternalHPadding = 10.dp

                val candidateFontSize = 22.sp

                val textMeasurer = rememberTextMeasurer()
                val density = LocalDensity.current

                // Calculate max width available for the candidates row area
                val localMaxWidth = maxWidth
                val widthPx = with(density) {
                    // The row budget subtracts both 8dp paddings, both 32dp arrows and the two 4dp
                    // gaps that separate the arrows from the candidate row. Example: on a 360dp
                    // bar this leaves 360 - 16 - 64 - 8 = 272dp for candidates. A very narrow bar
                    // can make this negative, and the pagination step below treats that as having
                    // no pages.
                    val totalPadding = barHorizontalPadding * 2
                    val buttonSpace = arrowButtonSize * 2
                    val spacingSpace = itemSpacing * 2
                    val availableWidth = localMaxWidth - totalPadding - buttonSpace - spacingSpace
                    availableWidth.toPx()
                }
                val itemSpacingPx = with(density) { itemSpacing.toPx() }
                val itemMinWidthPx = with(density) { itemMinWidth.toPx() }
                // Each cell is padded by 10dp on both sides, so the measured text width is
                // increased by 20dp. If this value and the padding on the rendered cell drift
                // apart, a page that was sized to fit will overflow the visible row.
                val itemHorizontalPaddingPx = with(density) { 2 * itemInternalHPadding.toPx() }

                // Calculate pages using memoized pagination. Each candidate is measured
                // with the same paddings / text style used by the rendered cell so a width
                // budget that fits a page actually fits the visible row.
                val pages = remember(candidates, widthPx) {
                    // Empty candidates, or no positive width, give zero pages. With zero pages
                    // both arrows are disabled and no candidates are shown.
                    if (candidates.isEmpty() || widthPx <= 0f) emptyList<List<String>>()
                    else {
                        // This must use the same font size as the rendered Text; otherwise the
                        // measured widths do not match the cells that are drawn.
                        val textStyle = TextStyle(fontSize = candidateFontSize)
                        val widths = candidates.map { candidate ->
                            val candidateWidthPx = textMeasurer.measure(
                                text = candidate,
                                style = textStyle
                            ).size.width
                            // A cell is never narrower than 44dp, even for short text. Example: a
                            // glyph measured at 18px at density 2 costs max(18 + 40, 88) = 88px of
                            // the page budget.
                            maxOf(
                                candidateWidthPx + itemHorizontalPaddingPx,
                                itemMinWidthPx
                            )
                        }
                        // The spacing passed here is the gap between cells inside a page; it
                        // matches Arrangement.spacedBy(itemSpacing) on the candidates row.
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
                val hasPreviousPage = currentPage > 0
                // Example: with 3 pages, page 2 gives 2 + 1 < 3, which is false, so Next is
                // disabled on the last page.
                val hasNextPage = currentPage + 1 < pages.size
                // This falls back to an empty page rather than throwing if the index is out of
                // range, for example when pages is empty.
                val visibleCandidates =
                    if (currentPage in pages.indices) pages[currentPage] else emptyList()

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
                                // This is only reachable while hasPreviousPage is true, because
                                // the clickable is disabled otherwise, so the index never goes
                                // below 0.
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
                                // This is only reachable while hasNextPage is true, so the index
                                // stays below pages.size.
                                currentPage += 1
                            }
                            .semantics(mergeDescendants = true) {
                                role = Role.Button
                                contentDescription = "Next candidates page"
                            },
                        contentAlignment = Alignment.Center
                    ) {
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
