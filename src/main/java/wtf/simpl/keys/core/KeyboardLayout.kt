package wtf.simpl.keys.core

/** The rows of keys shown for one input mode, top row first. */
data class KeyboardLayout(
    val rows: List<KeyRow>,
)
