package wtf.simpl.keys.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import wtf.simpl.keys.core.HapticPatternConfig

// Restart lambda of ChineseCandidateBarView's recompose scope: re-invokes it with updated changed-flags.
private fun chineseCandidateBarViewContent(
    candidates: List<String>,
    title: String,
    subtitle: String,
    count: Int,
    theme: KeyboardTheme,
    onSelect: (String) -> Unit,
    expanded: Boolean,
    hint: String,
    onDismiss: () -> Unit,
    showHint: Boolean,
    onMore: () -> Unit,
    selectedIndex: Int?,
    onPage: (Int) -> Unit,
    enabled: Boolean,
    compact: Boolean,
    onHold: () -> Unit,
    extras: List<String>,
    onExtra: (String) -> Unit,
    modifier: Modifier,
    changed: Int,
    changed1: Int,
    changed2: Int,
    composer: Composer?,
    changed3: Int,
) = ChineseCandidateBarView(
    candidates,
    title,
    subtitle,
    count,
    theme,
    onSelect,
    expanded,
    hint,
    onDismiss,
    showHint,
    onMore,
    selectedIndex,
    onPage,
    enabled,
    compact,
    onHold,
    extras,
    onExtra,
    modifier,
    composer,
    updateChangedFlags(changed or 1),
    updateChangedFlags(changed1),
    changed2
)

/**
 * Reads intValue directly, so a caller inside composition subscribes to page changes.
 */
private fun readCurrentPage(currentPageState: MutableIntState): Int = currentPageState.intValue

private fun writeCurrentPage(currentPageState: MutableIntState, value: Int) {
    currentPageState.intValue = value
}

/**
 * Greedy first-fit packing: items stay in order and each page takes items until the next one would
 * exceed availableWidthPx. Spacing is counted only between items on the same page. Example: widths
 * 40, 50, 30 with spacing 10 and width 100 give pages [a, b] (40+10+50=100) and [c].
 */
fun packIntoPages(
    items: List<String>,
    itemWidths: List<Float>,
    availableWidthPx: Float,
    itemSpacingPx: Float,
): List<List<String>> {
    // Widths are matched to items by index, so a size mismatch fails fast rather than throwing an
    // index error partway through.
    require(items.size == itemWidths.size) {
        "items and itemWidths must have the same size"
    }
    // Empty input yields no pages, never a single empty page.
    if (items.isEmpty()) return emptyList()

    val pages = mutableListOf<List<String>>()
    var current = mutableListOf<String>()
    var currentWidth = 0f
    for (i in items.indices) {
        val width = itemWidths[i]
        val candidateWidth = if (current.isEmpty()) width else currentWidth + itemSpacingPx + width
        // Start a new page when this item would overflow a non-empty page
        if (candidateWidth > availableWidthPx && current.isNotEmpty()) {
            // A copy is stored so later adds to the working list cannot change a finished page.
            pages.add(current.toList())
            current = mutableListOf()
            currentWidth = 0f
        }
        current.add(items[i])
        // Recomputed after the add because a page break above resets currentWidth, so
        // candidateWidth could include width from the previous page.
        currentWidth = if (current.size == 1) width else currentWidth + itemSpacingPx + width
    }
    if (current.isNotEmpty()) pages.add(current.toList())
    return pages
}

// Restart lambda of SuggestionBarView's recompose scope: re-invokes it with updated changed-flags.
private fun suggestionBarViewContent(
    suggestions: List<String>,
    fallbackCandidates: List<String>,
    theme: KeyboardTheme,
    onSuggestionSelected: (String) -> Unit,
    onCandidateSelected: (String) -> Unit,
    onMenu: () -> Unit,
    enabled: Boolean,
    title: String,
    onSettings: () -> Unit,
    showSettings: Boolean,
    onTranslate: () -> Unit,
    showTranslate: Boolean,
    onClipboard: () -> Unit,
    showClipboard: Boolean,
    showQuickTones: Boolean,
    quickToneVariant: Int,
    onQuickToneSelected: () -> Unit,
    toneSelectorVisible: Boolean,
    toneEnabled: Boolean,
    extraAction: () -> Unit,
    extraValue: Int,
    extraEnabled: Boolean,
    config: HapticPatternConfig,
    modifier: Modifier,
    changed: Int,
    changed1: Int,
    changed2: Int,
    changed3: Int,
    composer: Composer?,
    changed4: Int,
) = SuggestionBarView(
    suggestions,
    fallbackCandidates,
    theme,
    onSuggestionSelected,
    onCandidateSelected,
    onMenu,
    enabled,
    title,
    onSettings,
    showSettings,
    onTranslate,
    showTranslate,
    onClipboard,
    showClipboard,
    showQuickTones,
    quickToneVariant,
    onQuickToneSelected,
    toneSelectorVisible,
    toneEnabled,
    extraAction,
    extraValue,
    extraEnabled,
    config,
    modifier,
    composer,
    updateChangedFlags(changed or 1),
    updateChangedFlags(changed1),
    updateChangedFlags(changed2),
    changed3
)

// Restart lambda of ToneSelectorStrip's recompose scope: re-invokes it with updated changed-flags.
private fun toneSelectorStripContent(
    selectedToneIndex: Int?,
    onToneSelected: (Int) -> Unit,
    theme: KeyboardTheme,
    modifier: Modifier,
    changed: Int,
    changed1: Int,
    composer: Composer?,
    changed2: Int,
) = ToneSelectorStrip(
    selectedToneIndex,
    onToneSelected,
    theme,
    modifier,
    composer,
    updateChangedFlags(changed or 1),
    changed1
)
