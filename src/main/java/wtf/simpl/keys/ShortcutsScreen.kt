package wtf.simpl.keys

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wtf.simpl.keys.core.DictionaryManager
import wtf.simpl.keys.core.KeyboardState
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.core.SuggestionDatabaseHelper.ShortcutEntry

/**
 * The text shortcuts: every shortcut with its expansion, language, origin and usage count, each
 * deletable, for all languages or one of the keyboard's. The list loads once the suggestion
 * dictionary is ready.
 */
@Composable
fun ShortcutsScreen(keyboardState: KeyboardState) {
    val filterLanguage = remember { mutableStateOf<Language?>(null) }
    val allShortcuts = remember { mutableStateOf<List<ShortcutEntry>>(emptyList()) }
    val loading by DictionaryManager.suggestionLoadingState.collectAsState()
    LaunchedEffect(loading) { allShortcuts.value = DictionaryManager.getAllShortcuts(filterLanguage.value) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        item {
            Column {
                LanguageFilter(keyboardState, filterLanguage.value) {
                    filterLanguage.value = it
                    allShortcuts.value = DictionaryManager.getAllShortcuts(it)
                }
                if (allShortcuts.value.isEmpty()) Text("No shortcuts", style = MaterialTheme.typography.bodyMedium)
            }
        }
        items(allShortcuts.value, key = { it.id }) { entry ->
            Card(Modifier.fillMaxWidth(), content = ShortcutEntryRow(entry, filterLanguage, allShortcuts))
        }
    }
}
