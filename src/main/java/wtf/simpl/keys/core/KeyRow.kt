package wtf.simpl.keys.core

/** One row of a [KeyboardLayout]; row 0 is the top row. */
data class KeyRow(
    val rowIndex: Int,
    val keys: List<KeyDefinition>,
)
