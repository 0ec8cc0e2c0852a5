package wtf.simpl.keys

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wtf.simpl.keys.core.DictionaryManager
import wtf.simpl.keys.core.KeyboardState
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.core.SuggestionDatabaseHelper.LearnedWordEntry
import wtf.simpl.keys.core.SuggestionDatabaseHelper.ShortcutEntry

/**
 * The custom dictionary: the words the keyboard learned, and the Chinese shortcuts, each with a
 * way to remove it, filtered by one of the keyboard's languages or shown for all. A word added
 * here is learned under the filter's language, or the keyboard's current one when no filter is
 * set. The lists load once the suggestion dictionary is ready. It is the help articles' dictionary
 * management: the count of learned words, and "Clear Learned Words" (of the filter's language, or all).
 */
@Composable
fun CustomDictionaryScreen(keyboardState: KeyboardState) {
    val filterLanguage = remember { mutableStateOf<Language?>(null) }
    val allWords = remember { mutableStateOf<List<LearnedWordEntry>>(emptyList()) }
    val allChineseShortcuts = remember { mutableStateOf<List<ShortcutEntry>>(emptyList()) }
    val loading by DictionaryManager.suggestionLoadingState.collectAsState()
    var newWord by remember { mutableStateOf("") }
    var confirmClear by remember { mutableStateOf(false) }
    val learnedCount = remember(allWords.value) { DictionaryManager.learnedWordCount() }
    LaunchedEffect(loading) { refreshWords(filterLanguage, allWords, allChineseShortcuts) }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        item {
            Column {
                LanguageFilter(keyboardState, filterLanguage.value) {
                    filterLanguage.value = it
                    refreshWords(filterLanguage, allWords, allChineseShortcuts)
                }
                OutlinedTextField(
                    value = newWord,
                    onValueChange = { newWord = it },
                    label = { Text("New word") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Button(
                    onClick = {
                        DictionaryManager.addCustomWord(newWord.trim(), filterLanguage.value ?: keyboardState.currentState.currentLanguage)
                        newWord = ""
                        refreshWords(filterLanguage, allWords, allChineseShortcuts)
                    },
                    enabled = newWord.isNotBlank(),
                ) { Text("Add word") }
                SettingsHeading("Learned words")
                Text("Learned words in all languages: $learnedCount", style = MaterialTheme.typography.bodyMedium)
                OutlinedButton(onClick = { confirmClear = true }, enabled = allWords.value.isNotEmpty()) { Text("Clear Learned Words") }
                if (allWords.value.isEmpty()) Text("No learned words", style = MaterialTheme.typography.bodyMedium)
            }
        }
        items(allWords.value, key = { "${it.language}:${it.word}" }) { entry ->
            Card(Modifier.fillMaxWidth()) { CustomDictionaryEntry(entry, filterLanguage, allWords, allChineseShortcuts) }
        }
        if (allChineseShortcuts.value.isNotEmpty()) {
            item { SettingsHeading("Chinese shortcuts") }
            items(allChineseShortcuts.value, key = { it.id }) { entry ->
                Card(Modifier.fillMaxWidth()) { ShortcutEntryContent(entry, filterLanguage, allWords, allChineseShortcuts) }
            }
        }
    }
    if (confirmClear) {
        AlertDialog(
            onDismissRequest = { confirmClear = false },
            confirmButton = {
                TextButton(onClick = {
                    filterLanguage.value?.let { DictionaryManager.clearLearnedWords(it) } ?: DictionaryManager.clearLearnedWords()
                    confirmClear = false
                    refreshWords(filterLanguage, allWords, allChineseShortcuts)
                }) { Text("Clear") }
            },
            dismissButton = { TextButton(onClick = { confirmClear = false }) { Text("Cancel") } },
            title = { Text("Clear Learned Words") },
            text = { Text("All learned words ${filterLanguage.value?.let { "in ${it.displayName} " }.orEmpty()}are deleted.") },
        )
    }
}

/**
 * Reloads the custom dictionary's lists under the current filter: the learned words of its
 * language (all with no filter), and the Chinese shortcuts unless another language is chosen.
 */
internal fun refreshWords(
    filterLanguage: MutableState<Language?>,
    allWords: MutableState<List<LearnedWordEntry>>,
    allChineseShortcuts: MutableState<List<ShortcutEntry>>,
) {
    val language = filterLanguage.value
    allWords.value = DictionaryManager.getLearnedWords(language)
    allChineseShortcuts.value =
        if (language == null || language == Language.CHINESE) DictionaryManager.getAllShortcuts(Language.CHINESE) else emptyList()
}
