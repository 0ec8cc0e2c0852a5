package wtf.simpl.keys

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wtf.simpl.keys.core.DictionaryManager
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.core.SuggestionDatabaseHelper

/**
 * Card content for one row of the shortcuts list. Shows a single
 * shortcut with its language, origin and usage count, plus a delete
 * button.
 */
internal fun ShortcutEntryRow(
    entry: SuggestionDatabaseHelper.ShortcutEntry,
    filterLanguage: MutableState<Language?>,
    allShortcuts: MutableState<List<SuggestionDatabaseHelper.ShortcutEntry>>
): @Composable ColumnScope.() -> Unit = {
    // `remember(entry)` keys onClick on the entry, so a new onClick
    // lambda is only built when the entry changes.
    //
    // Both `filterLanguage` and `allShortcuts` are `MutableState`
    // wrappers captured in the remember block so the lambda body
    // always reads their CURRENT values at click time.
    val onClick = remember(entry) {
        {
            // Delete by the row's own id so a lookup in
            // English doesn't accidentally delete a Spanish
            // shortcut that shares the same text.
            DictionaryManager.deleteShortcut(entry.id)
            // The list is re-read from the database after the delete rather than edited in place,
            // so what the row shows always matches what was stored; it is filtered by the current
            // filter language, not the row's language, so the visible list keeps the user's
            // selected filter.
            allShortcuts.value = DictionaryManager.getAllShortcuts(
                language = filterLanguage.value
            )
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight of 1f makes the text column take all width the delete button leaves, so long
        // expansions push toward the button instead of shoving it off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Shortcut → expansion on one line, with different
            // styles to visually separate the two sides.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The shortcut uses a title style and the expansion a body style so the typed key
                // stands out from what it expands to.
                androidx.compose.material3.Text(
                    text = entry.shortcut,
                    style = MaterialTheme.typography.titleSmall
                )
                androidx.compose.material3.Text(
                    text = "→",
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                androidx.compose.material3.Text(
                    text = entry.expansion,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Secondary line: language chip + auto/manual +
            // frequency, all small.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The short label is shown in the primary color so the language is readable at a
                // glance when the list mixes languages.
                androidx.compose.material3.Text(
                    text = entry.language.shortLabel,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelSmall
                )
                // Entries with autoLearned set show "auto"; all others, including ones the user
                // added by hand, show "manual".
                androidx.compose.material3.Text(
                    text = if (entry.autoLearned) "auto" else "manual",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
                // Usage count of this shortcut.
                androidx.compose.material3.Text(
                    text = "×${entry.frequency}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
        // The button reuses the remembered onClick, so recomposing the row with the same entry
        // keeps the same lambda instance.
        IconButton(
            onClick = onClick
        ) {
            // The "Remove" description is what accessibility services announce for this icon-only
            // button.
            Icon(
                imageVector = Icons.Default.Delete,
                contentDescription = "Remove",
                tint = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
