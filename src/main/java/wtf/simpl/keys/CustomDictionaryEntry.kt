/*
 * Draws one row of the custom-dictionary list for a learned word. The row shows the word, its
 * language when no language filter is set, its usage count, and a button that deletes it. It is a
 * ColumnScope extension, so callers place it inside their own Column. It reads filterLanguage but
 * only passes the word and shortcut lists on. Deletion goes to DictionaryManager first, and then
 * refreshWords is called with the same three states.
 */
package wtf.simpl.keys

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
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
import wtf.simpl.keys.core.SuggestionDatabaseHelper.LearnedWordEntry
import wtf.simpl.keys.core.SuggestionDatabaseHelper.ShortcutEntry

@Composable
fun ColumnScope.CustomDictionaryEntry(
    entry: LearnedWordEntry,
    filterLanguage: MutableState<Language?>,
    allWords: MutableState<List<LearnedWordEntry>>,
    allChineseShortcuts: MutableState<List<ShortcutEntry>>,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text column all the width left after the close button, so a long
        // word cannot push the button out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = entry.word,
                style = MaterialTheme.typography.titleSmall,
            )

            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Only show the language when the list is not filtered to one
                if (filterLanguage.value == null) {
                    Text(
                        text = entry.language.displayName,
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.primary,
                    )
                }

                // Shows the stored frequency as is; for example, 3 gives "used 3×".
                Text(
                    text = "used ${entry.frequency}×",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        }
        IconButton(
            onClick = remember(entry) {
                {
                    DictionaryManager.removeLearnedWord(entry.word, entry.language)
                    // Called only after removeLearnedWord returns, and passed the same filter and
                    // list states this row was given.
                    refreshWords(filterLanguage, allWords, allChineseShortcuts)
                }
            },
        ) {
            Icon(Icons.Default.Close, contentDescription = "Remove", tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}
