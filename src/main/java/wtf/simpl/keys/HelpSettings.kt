package wtf.simpl.keys

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import wtf.simpl.keys.core.HelpArticle
import wtf.simpl.keys.core.HelpCategory
import wtf.simpl.keys.core.HelpContentManager

/**
 * The bundled help: the articles by category, or those matching the search; a tapped article
 * opens in full, and back returns to the list.
 */
@Composable
fun HelpSettings() {
    var query by rememberSaveable { mutableStateOf("") }
    var openId by rememberSaveable { mutableStateOf<String?>(null) }
    val article = openId?.let(HelpContentManager::getArticleById)

    if (article != null) {
        BackHandler { openId = null }
        SettingsPage {
            Text(article.title, style = MaterialTheme.typography.titleMedium)
            Text(article.content, style = MaterialTheme.typography.bodyMedium)
            OutlinedButton(onClick = { openId = null }) { Text("All articles") }
        }
        return
    }

    SettingsPage {
        OutlinedTextField(
            value = query,
            onValueChange = { query = it },
            label = { Text("Search help") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        if (query.isBlank()) {
            HelpCategory.entries.forEach { category ->
                SettingsHeading(category.displayName)
                HelpContentManager.getArticlesByCategory(category).forEach { HelpArticleRow(it) { openId = it.id } }
            }
        } else {
            val found = HelpContentManager.searchArticles(query.trim())
            if (found.isEmpty()) Text("No articles match \"${query.trim()}\"")
            found.forEach { HelpArticleRow(it) { openId = it.id } }
        }
    }
}

@Composable
private fun HelpArticleRow(article: HelpArticle, onOpen: () -> Unit) {
    Text(
        text = article.title,
        style = MaterialTheme.typography.bodyLarge,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(vertical = 8.dp),
    )
}
