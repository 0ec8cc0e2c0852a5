package wtf.simpl.keys.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A row of five equal-width buttons for filtering by tone. selectedTone is null when no filter is
 * set, which leaves every button unselected.
 */
@Composable
private fun ToneSelectorStrip(selectedTone: Int?, onToneSelected: (Int) -> Unit, theme: KeyboardTheme, modifier: Modifier = Modifier) {
    // Tone number to tone mark; the neutral tone is shown as a middle dot
    val tones = listOf(1 to "ā", 2 to "á", 3 to "ǎ", 4 to "à", 5 to "·")

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .padding(horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each button gets weight 1f, so five buttons split the row width after the 8dp side
        // padding and four 4dp gaps.
        tones.forEach { (tone, char) ->
            val isSelected = selectedTone == tone
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .clip(RoundedCornerShape(6.dp))
                    .background(if (isSelected) theme.specialKeyColor.copy(alpha = 0.8f) else Color.Transparent)
                    .clickable { onToneSelected(tone) }
                    .semantics(mergeDescendants = true) {
                        role = Role.Button
                        // The else branch only matters if the tones list above gains numbers
                        // outside 1 to 5.
                        val toneName = when (tone) {
                            1 -> "first tone"
                            2 -> "second tone"
                            3 -> "third tone"
                            4 -> "fourth tone"
                            5 -> "neutral tone"
                            else -> "tone $tone"
                        }
                        // The text promises that activating a selected tone shows all tones, but
                        // this strip always calls onToneSelected with the tapped tone, so clearing
                        // the filter depends on the caller treating a repeat selection as a
                        // toggle.
                        contentDescription = if (isSelected) {
                            "$toneName filter active. Double-tap to show all tones"
                        } else {
                            "Filter by $toneName"
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = char,
                    color = if (isSelected) theme.keyTextColor else theme.keyTextColor.copy(alpha = 0.6f),
                    fontSize = 18.sp,
                    fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
                )
            }
        }
    }
}
