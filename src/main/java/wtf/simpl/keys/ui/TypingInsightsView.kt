/*
 * Shows typing statistics as label/value rows, or a short placeholder with a Show button when the
 * dashboard flag is off. The local `shown` state starts from the flag, and both buttons change the
 * flag and that state together, so the screen switches without reading the flag again. The
 * statistics come from a single TypingInsightsTracker snapshot, taken when the dashboard is
 * composed and held by remember. Counts recorded while the screen is open are not reflected.
 */
package wtf.simpl.keys.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import wtf.simpl.keys.core.FeatureFlags
import wtf.simpl.keys.core.Language

/**
 * The typing insights dashboard (flag TYPING_INSIGHTS_DASHBOARD): the snapshot
 * [TypingInsightsTracker] computes on the device, under the notice that it stays there. "Hide"
 * turns the dashboard's flag off.
 */
@Composable
fun TypingInsightsView() {
    val context = LocalContext.current
    // The flag is read only on the first composition. After that, `shown` follows the buttons.
    var shown by remember { mutableStateOf(FeatureFlags.isEnabled(FeatureFlags.Feature.TYPING_INSIGHTS_DASHBOARD)) }
    if (!shown) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Typing insights are hidden", style = MaterialTheme.typography.bodyLarge)
            OutlinedButton(onClick = {
                FeatureFlags.setEnabled(true, FeatureFlags.Feature.TYPING_INSIGHTS_DASHBOARD)
                shown = true
            }) { Text("Show") }
        }
        // Returning here means the tracker is never read while the dashboard is hidden.
        return
    }
    // Computed once and kept across recompositions.
    val snapshot = remember { TypingInsightsTracker(context).snapshot() }

    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)),
            ) {
                Row(
                    modifier = Modifier.padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top,
                ) {
                    // The icon is decorative; the texts beside it carry the meaning.
                    Icon(Icons.Default.Lock, contentDescription = null, modifier = Modifier.size(24.dp), tint = Color(0xFF4CAF50))
                    Column {
                        Text("Stays on your device", style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight(500))
                        Spacer(Modifier.height(4.dp))
                        Text(
                            "All typing insights are computed on-device and are never uploaded or shared with anyone.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
            }
        }
        item { InsightRow("Words typed", snapshot.totalWordsTyped.toString()) }
        // Most-used language first. The map keys are Language names, which are turned into display
        // names for the rows.
        items(snapshot.wordsTypedByLanguage.entries.sortedByDescending { it.value }) { (language, words) ->
            InsightRow(languageName(language), "$words words", indent = true)
        }
        // Formatted to one decimal place, so 15.0 shows as "15.0", with the decimal separator of
        // the default locale.
        item { InsightRow("Words per session", "%.1f".format(snapshot.avgWordsPerSession)) }
        item { InsightRow("Language switches", snapshot.languageSwitchCount.toString()) }
        // Zero-padded, so hour 9 shows as "09:00".
        item { InsightRow("Most active hour", "%02d:00".format(snapshot.mostActiveHour)) }
        item { InsightRow("Day streak", "${snapshot.currentStreak} days") }
        item { InsightRow("Words learned", snapshot.totalUniqueWordsLearned.toString()) }
        // The sum over all seven days, including days whose rows are not shown below.
        item { InsightRow("New words this week", snapshot.weeklyNewWords.values.sum().toString()) }
        // Only days that have new words get a row. Rows follow the map's order, today first. The
        // 1..7 key becomes the locale's full day name.
        items(snapshot.weeklyNewWords.entries.filter { it.value > 0 }.toList()) { (day, words) ->
            InsightRow(DayOfWeek.of(day).getDisplayName(TextStyle.FULL, Locale.getDefault()), words.toString(), indent = true)
        }
        // A header row with an empty value, added only when some language has learned words.
        if (snapshot.mostUsedWords.isNotEmpty()) item { InsightRow("Most used words", "") }
        // TopWordsComparator decides the order of the language rows.
        items(snapshot.mostUsedWords.entries.sortedWith(TopWordsComparator())) { (language, words) ->
            InsightRow(languageName(language), words.joinToString(", "), indent = true)
        }
        item {
            OutlinedButton(onClick = {
                FeatureFlags.setEnabled(false, FeatureFlags.Feature.TYPING_INSIGHTS_DASHBOARD)
                shown = false
            }) { Text("Hide") }
        }
    }
}

@Composable
private fun InsightRow(label: String, value: String, indent: Boolean = false) {
    // Merging the descendants lets accessibility services read the label and its value as one
    // item.
    Row(Modifier.fillMaxWidth().padding(start = if (indent) 16.dp else 0.dp).semantics(mergeDescendants = true) {}) {
        Text(label, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        Text(value, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Medium)
    }
}

/**
 * If no Language entry has the stored name, the raw name is shown instead.
 */
private fun languageName(name: String) = Language.entries.firstOrNull { it.name == name }?.displayName ?: name
