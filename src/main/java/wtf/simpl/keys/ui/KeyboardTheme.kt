/*
 * Holds the keyboard's colors, corner radius, spacing and reduced-motion flag in one immutable
 * value, and offers fixed presets picked by a ThemeMode setting. Every preset is built from the
 * constructor defaults, overriding only the fields it names, so any field a preset leaves out
 * (sizing and reducedMotion in most of them) keeps the default. Because this is a data class, a
 * caller can derive a variant with copy(), for example turning on reducedMotion, without changing
 * the shared preset.
 */
package wtf.simpl.keys.ui

import androidx.compose.ui.graphics.Color
import wtf.simpl.keys.core.ThemeMode

/**
 * Theme configuration for the keyboard.
 */
data class KeyboardTheme(
    // Background colors
    val backgroundColor: Color = Color(0xFFD3D6DB),
    val keyBackgroundColor: Color = Color.White,
    val keyPressedColor: Color = Color(0xFFB8BBC1),
    val specialKeyColor: Color = Color(0xFFAEB3BC),
    val shiftActiveColor: Color = Color(0xFF5A5A5A),

    // Text colors
    val keyTextColor: Color = Color.Black,
    val shiftActiveTextColor: Color = Color.White,

    // Suggestion bar colors
    val suggestionBarColor: Color = Color(0xFFE8EAED),

    val accentSelectedColor: Color = Color(0xFF007AFF),

    // Sizing
    val keyCornerRadius: Float = 8f,
    val keySpacing: Float = 6f,
    val rowSpacing: Float = 14f,
    val reducedMotion: Boolean = false
) {
    /**
     * Each preset is created once and shared, so forMode returns the same instance on every call
     * rather than a fresh object.
     */
    companion object {
        /**
         * All defaults apply here, so this preset is the reference that the other presets partly
         * override.
         */
        val Standard = KeyboardTheme()

        /**
         * Only colors are overridden, so corners, spacing and reducedMotion match Standard (8f,
         * 6f, 14f, false).
         */
        val Dark = KeyboardTheme(
            backgroundColor = Color(0xFF2C2C2C),
            keyBackgroundColor = Color(0xFF4A4A4A),
            keyPressedColor = Color(0xFF6A6A6A),
            specialKeyColor = Color(0xFF3A3A3A),
            shiftActiveColor = Color(0xFFFFFFFF),
            keyTextColor = Color.White,
            shiftActiveTextColor = Color.Black,
            suggestionBarColor = Color(0xFF1A1A1A),
            accentSelectedColor = Color(0xFF0A84FF)
        )

        /**
         * Like Dark, this changes colors only and keeps Standard's sizing and motion settings.
         */
        val Pink = KeyboardTheme(
            backgroundColor = Color(0xFFF4B8C8),
            keyBackgroundColor = Color(0xFFFEF0F5),
            keyPressedColor = Color(0xFFF9C0D4),
            specialKeyColor = Color(0xFFEFA8BF),
            shiftActiveColor = Color(0xFFC45680),
            keyTextColor = Color(0xFF5C1A3A),
            shiftActiveTextColor = Color.White,
            suggestionBarColor = Color(0xFFFCDCE8),
            accentSelectedColor = Color(0xFFE8166E)
        )

        /**
         * keySpacing and rowSpacing are set to the same values as the defaults, so keyCornerRadius
         * (6f instead of 8f) is the only sizing change.
         */
        val Arcade = KeyboardTheme(
            backgroundColor = Color(0xFF241A38),
            keyBackgroundColor = Color(0xFF3D2B5E),
            keyPressedColor = Color(0xFFED3D8C),
            specialKeyColor = Color(0xFF1A1030),
            shiftActiveColor = Color(0xFFFFD100),
            keyTextColor = Color.White,
            shiftActiveTextColor = Color.Black,
            suggestionBarColor = Color(0xFF1A1030),
            accentSelectedColor = Color(0xFF00D9D9),
            keyCornerRadius = 6f,
            keySpacing = 6f,
            rowSpacing = 14f
        )

        /**
         * Like Dark, this changes colors only and keeps Standard's sizing and motion settings.
         */
        val Deuteranopia = KeyboardTheme(
            backgroundColor = Color(0xFFD2D7E1),
            keyBackgroundColor = Color(0xFFF5F5F5),
            keyPressedColor = Color(0xFFB3B7C2),
            specialKeyColor = Color(0xFFC0C6D2),
            shiftActiveColor = Color(0xFFDC8E00),
            keyTextColor = Color(0xFF101010),
            shiftActiveTextColor = Color.White,
            suggestionBarColor = Color(0xFFE1E4EB),
            accentSelectedColor = Color(0xFF0073CF)
        )

        /**
         * Like Dark, this changes colors only and keeps Standard's sizing and motion settings.
         */
        val Protanopia = KeyboardTheme(
            backgroundColor = Color(0xFFD4DBE0),
            keyBackgroundColor = Color(0xFFF4F7F8),
            keyPressedColor = Color(0xFFB2BAC1),
            specialKeyColor = Color(0xFFC1C9D0),
            shiftActiveColor = Color(0xFFE0A200),
            keyTextColor = Color(0xFF101010),
            shiftActiveTextColor = Color.White,
            suggestionBarColor = Color(0xFFE0E5E9),
            accentSelectedColor = Color(0xFF007FBF)
        )

        /**
         * Like Dark, this changes colors only and keeps Standard's sizing and motion settings.
         */
        val Tritanopia = KeyboardTheme(
            backgroundColor = Color(0xFFD9D9D9),
            keyBackgroundColor = Color(0xFFF5F5F5),
            keyPressedColor = Color(0xFFB7B7B7),
            specialKeyColor = Color(0xFFC8C8C8),
            shiftActiveColor = Color(0xFF008040),
            keyTextColor = Color(0xFF101010),
            shiftActiveTextColor = Color.White,
            suggestionBarColor = Color(0xFFE5E5E5),
            accentSelectedColor = Color(0xFFC40063)
        )

        /**
         * Here text on keys is white while the pressed-shift text reuses the key background color,
         * so the shift key's label is drawn in the key fill color.
         */
        val RedLightTherapy = KeyboardTheme(
            backgroundColor = Color(0xFFD60018),
            keyBackgroundColor = Color(0xFF1F0204),
            keyPressedColor = Color(0xFF8A0010),
            specialKeyColor = Color(0xFF0A0000),
            shiftActiveColor = Color(0xFFFF5C5C),
            keyTextColor = Color.White,
            shiftActiveTextColor = Color(0xFF1F0204),
            suggestionBarColor = Color(0xFFB00010),
            accentSelectedColor = Color(0xFFFF3333)
        )

        /** The preset for the [mode] setting; AUTO follows the system's night mode, [isNight]. */
        fun forMode(mode: ThemeMode, isNight: Boolean): KeyboardTheme = when (mode) {
            // LIGHT and AUTO during the day both resolve to the same Standard instance.
            ThemeMode.LIGHT -> Standard
            ThemeMode.DARK -> Dark
            // isNight is read only in this branch: isNight = true gives Dark, false gives
            // Standard, and it is ignored for every other mode.
            ThemeMode.AUTO -> if (isNight) Dark else Standard
            ThemeMode.PINK -> Pink
            ThemeMode.ARCADE -> Arcade
            ThemeMode.DEUTERANOPIA -> Deuteranopia
            ThemeMode.PROTANOPIA -> Protanopia
            ThemeMode.TRITANOPIA -> Tritanopia
            // As an expression, this when must cover every ThemeMode value, so a new mode does not
            // compile until it gets a branch here.
            ThemeMode.RED_LIGHT_THERAPY -> RedLightTherapy
        }
    }
}
