/*
 * Shows one shortcut entry as a row: the expansion, a line of small labels, and a delete button at
 * the right. The labels are an optional language tag, the shortcut text and the usage count.
 * Pressing delete removes the entry through DictionaryManager by its id. It then calls
 * refreshWords with the filter and both list states that the caller passed in.
 */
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wtf.simpl.keys.core.DictionaryManager
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.core.SuggestionDatabaseHelper

// Card content for a single Chinese shortcut entry in the custom dictionary list.
@Composable
fun ColumnScope.ShortcutEntryContent(
  entry: SuggestionDatabaseHelper.ShortcutEntry,
  filterLanguage: MutableState<Language?>,
  allWords: MutableState<List<SuggestionDatabaseHelper.LearnedWordEntry>>,
  allChineseShortcuts: MutableState<List<SuggestionDatabaseHelper.ShortcutEntry>>,
) {
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 12.dp, vertical = 8.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // With weight 1f the text column takes the width left over, so the delete button keeps its
    // size at the far end.
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = entry.expansion,
        style = MaterialTheme.typography.titleSmall,
      )
      
      Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
      ) {
        // Without a language filter, tag the entry with its language
        if (filterLanguage.value == null) {
          // The tag is fixed to CHINESE and is not read from the entry.
          Text(
            text = Language.CHINESE.displayName,
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.primary,
          )
        }
        Text(
          text = entry.shortcut,
          style = MaterialTheme.typography.labelSmall,
          color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // For example, a frequency of 3 shows as "used 3×".
        Text(
          text = "used ${entry.frequency}×",
          style = MaterialTheme.typography.labelSmall,
          color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
      }
    }
    
    // The delete runs before refreshWords, so the refresh reads the state after the removal.
    IconButton(
      onClick = {
        DictionaryManager.deleteShortcut(entry.id)
        refreshWords(filterLanguage, allWords, allChineseShortcuts)
      },
    ) {
      // The icon is the button's only content, and it has no text label.
      Icon(Icons.Default.Delete, contentDescription = null)
    }
  }
}
