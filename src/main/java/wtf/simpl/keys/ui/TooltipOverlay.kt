/*
 * Draws a dismissible tip card floating over the top of the keyboard, styled per keyboard theme.
 * TooltipOverlay animates the card in and out based on whether a tooltip is present. TooltipCard
 * lays out the title, the message, an optional input-to-output example and a close button.
 * tooltipCardColors supplies the card's five colors for the current theme. The caller owns the
 * tooltip state and clears it through onDismiss.
 */
package wtf.simpl.keys.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import wtf.simpl.keys.core.TooltipType

/** Color tokens for the tooltip card. */
data class TooltipCardColors(
    val cardBackground: Color,
    val titleColor: Color,
    val messageColor: Color,
    val exampleColor: Color,
    val dismissColor: Color,
)

/**
 * Picks a fixed color set per theme; Dark and Pink have their own sets, and every other theme
 * falls through to the else branch, so any theme added later gets those colors until it is listed
 * here.
 */
fun tooltipCardColors(theme: KeyboardTheme): TooltipCardColors =
    when (theme) {
        KeyboardTheme.Dark ->
            TooltipCardColors(
                cardBackground = Color(0xFF2C2C2E),
                titleColor = Color(0xFF64D2FF),
                messageColor = Color(0xFFEBEBF5),
                exampleColor = Color(0xFF8E8E93),
                dismissColor = Color(0xFF8E8E93),
            )
        KeyboardTheme.Pink ->
            TooltipCardColors(
                cardBackground = Color(0xFFFEF0F5),
                titleColor = Color(0xFFE8166E),
                messageColor = Color(0xFF5C1A3A),
                exampleColor = Color(0xFF91445F),
                dismissColor = Color(0xFF91445F),
            )
        else ->
            TooltipCardColors(
                cardBackground = Color(0xFFEEEEF0),
                titleColor = Color(0xFF007AFF),
                messageColor = Color(0xFF1C1C1E),
                exampleColor = Color(0xFF6C6C70),
                dismissColor = Color(0xFF6C6C70),
            )
    }

/**
 * Overlay that floats above the keyboard content when a tooltip is active.
 *
 * Uses [AnimatedVisibility] with fade + slide-down for enter/exit animations.
 *
 * @param tooltip  The active tooltip to show, or null for nothing.
 * @param theme    Current keyboard theme — tooltip card adapts to it.
 * @param onDismiss Called when the user taps the dismiss button.
 */
@Composable
fun TooltipOverlay(tooltip: TooltipType?, theme: KeyboardTheme, onDismiss: () -> Unit) {
    // Shown only while tooltip is non-null; the slide offsets of minus the full height make the
    // card enter from above and leave upward.
    AnimatedVisibility(
        visible = tooltip != null,
        modifier =
            Modifier.fillMaxWidth()
                .zIndex(10f), // Sit above all keyboard content — must not be occluded
        enter = fadeIn() + slideInVertically(initialOffsetY = { -it }),
        exit = fadeOut() + slideOutVertically(targetOffsetY = { -it }),
    ) {
        // The content lambda reads the current parameter, so this check is what lets tooltip
        // smart-cast to non-null; while it is null nothing is drawn inside.
        if (tooltip != null) {
            TooltipCard(tooltip, theme, onDismiss)
        }
    }
}

/**
 * Draws the card: a Box whose Column holds the text and whose close button is pinned over the top
 * end corner.
 */
@Composable
private fun TooltipCard(tooltip: TooltipType, theme: KeyboardTheme, onDismiss: () -> Unit) {
    val colors = tooltipCardColors(theme)
    val cardShape = RoundedCornerShape(10.dp)

    // Padding comes before shadow and background, so the card is inset from the overlay; on a
    // 360dp-wide overlay the visible card is 344dp wide and 8dp shorter in height.
    Box(
        modifier =
            Modifier.fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp)
                .shadow(4.dp, cardShape)
                .background(colors.cardBackground, cardShape)
                .semantics {
                    // Only the title and message are announced; the example row is left out of
                    // this description.
                    contentDescription = "Tip: ${tooltip.title}. ${tooltip.message}"
                }, // Accessibility: announce the tip's title and message
        contentAlignment = Alignment.TopStart,
    ) {
        // The 40dp end padding keeps the text clear of the close button aligned to TopEnd, so long
        // messages wrap before reaching it.
        Column(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(start = 12.dp, end = 40.dp, top = 8.dp, bottom = 8.dp),
            verticalArrangement = Arrangement.spacedBy(2.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = tooltip.title,
                color = colors.titleColor,
                fontSize = 12.sp, // Small bold label
                fontWeight = FontWeight.SemiBold,
            )
            Text(
                text = tooltip.message,
                color = colors.messageColor,
                fontSize = 11.sp, // Small body text
                lineHeight = 14.sp,
            )
            // Copying into locals lets the null check below smart-cast both values to non-null.
            val exampleInput = tooltip.exampleInput
            val exampleOutput = tooltip.exampleOutput
            // Only show the example row if both halves are present
            if (exampleInput != null && exampleOutput != null) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(text = exampleInput, color = colors.exampleColor, fontSize = 10.sp)
                    // Arrow separator between the example input and its output, in the same muted
                    // color and size.
                    Text(text = "→", color = colors.exampleColor, fontSize = 10.sp)
                    Text(text = exampleOutput, color = colors.exampleColor, fontSize = 10.sp)
                }
            }
        }
        // The button only invokes onDismiss; hiding the card depends on the caller setting tooltip
        // to null.
        IconButton(
            onClick = onDismiss,
            modifier =
                Modifier.align(Alignment.TopEnd).semantics {
                    contentDescription = "Dismiss tip"
                },
        ) {
            // The icon's description is null so screen readers announce only the button's "Dismiss
            // tip" label, not a second one for the icon.
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = colors.dismissColor,
            )
        }
    }
}
