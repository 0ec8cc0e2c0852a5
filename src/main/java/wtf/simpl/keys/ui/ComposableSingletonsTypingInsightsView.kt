/*
 * Holds fixed composable lambdas for a typing insights screen: a title, a back-arrow icon, a
 * privacy notice, a card that wraps that notice as a lazy list item, and a "Hide" label. Each is a
 * val on an object, so every access returns the same lambda instance. The card lambda takes the
 * notice lambda as its content, so any change to the notice shows up inside the card.
 */
package wtf.simpl.keys.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

object `ComposableSingletons$TypingInsightsViewKt` {

    /**
     * Has no receiver, so it fits any slot typed () -> Unit, such as a top bar title.
     */
    internal val `lambda$972924785`: @Composable () -> Unit = { Text("Typing Insights") }

    /**
     * The "Back" description is what accessibility services read, and the auto-mirrored arrow
     * flips in right-to-left layouts.
     */
    internal val `lambda$_1510880559`: @Composable () -> Unit =
        { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Back") }

    /**
     * The ColumnScope receiver matches Card's content type. Top alignment keeps the icon level
     * with the heading when the long description wraps, and the icon has no description because
     * the texts beside it carry the meaning.
     */
    internal val `lambda$_657194304`: @Composable ColumnScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(all = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
            content = {
                Icon(
                    imageVector = Icons.Default.Lock,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color(0xFF4CAF50)
                )
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        Text(
                            text = "Stays on your device",
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight(500)
                        )
                        Spacer(Modifier.height(4.dp))
                        Text(
                            text = "All typing insights are computed on-device and are never uploaded or shared with anyone.",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall
                        )
                    })
            })
    }

    /**
     * Object vals initialize in declaration order, so the notice lambda above must stay declared
     * before this one. Otherwise content would read it before it is set. The LazyItemScope
     * receiver makes this a lazy list item.
     */
    internal val `lambda$11837682`: @Composable LazyItemScope.() -> Unit = {
        Card(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
            ),
            content = `lambda$_657194304`
        )
    }

    /**
     * The RowScope receiver fits slots like Material button content.
     */
    internal val `lambda$786618589`: @Composable RowScope.() -> Unit = { Text("Hide") }
}
