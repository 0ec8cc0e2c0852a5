/*
 * Holds the five colors a tooltip card uses for its background and text parts.
 */
package wtf.simpl.keys.ui

import androidx.compose.ui.graphics.Color

data class TooltipCardColors(
    val cardBackground: Color,
    val titleColor: Color,
    val messageColor: Color,
    val exampleColor: Color,
    val dismissColor: Color,
)
