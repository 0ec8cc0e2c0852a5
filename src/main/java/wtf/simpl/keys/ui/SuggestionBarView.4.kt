/*
 * Three private wrappers re-enter the candidate bar, suggestion bar and tone strip composables
 * with the same argument list they were first called with, plus the composer and the packed
 * changed-flag words. In every wrapper the first flag word gets its lowest bit set before it goes
 * through updateChangedFlags from the Compose runtime. In the two bar wrappers the following flag
 * words also pass through updateChangedFlags, while the word just before the composer is handed on
 * unchanged. Two small helpers read and write the current page index kept in a MutableIntState, so
 * the page number is shared snapshot state rather than a local variable.
 */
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
 * Reads intValue without boxing; when called during composition the read is recorded, so a later
 * writeCurrentPage makes the reading scope recompose with the new page.
 */
private fun readCurrentPage(currentPageState: MutableIntState): Int = currentPageState.intValue

/**
 * Stores the value exactly as given, with no bounds check, so a caller moving from page 2 to page
 * 3 must itself keep the index within the number of pages.
 */
private fun writeCurrentPage(currentPageState: MutableIntState, value: Int) {
    // The assignment is written into the current snapshot, so scopes that read the page through
    // readCurrentPage are invalidated and show the new page.
    currentPageState.intValue = value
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
