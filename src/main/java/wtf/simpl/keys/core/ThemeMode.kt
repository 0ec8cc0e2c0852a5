package wtf.simpl.keys.core

/** Keyboard color themes, including the color-blind and red-light variants. */
enum class ThemeMode {
    /**
     * Entry names may be persisted or compared elsewhere, so renaming or reordering entries can
     * change stored selections.
     */
    LIGHT,
    DARK,
    AUTO,
    PINK,
    ARCADE,
    /** Color-blind accessibility mode optimized for green-blindness. */
    DEUTERANOPIA,
    /** Protanopia-optimized palette. */
    PROTANOPIA,
    /** Tritanopia-optimized palette. */
    TRITANOPIA,
    /** Red-light mode. */
    RED_LIGHT_THERAPY,
}
