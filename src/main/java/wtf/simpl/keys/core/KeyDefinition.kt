package wtf.simpl.keys.core

/**
 * One key of a [KeyRow].
 *
 * @property id Stable identity of the key; letter keys keep their lowercase letter when shifted.
 * @property label Text shown on the key.
 * @property pressSymbol Text shown while shift is on (the uppercase letter), if any.
 * @property dragSymbols The plain character the key stands for, if any (the ASCII symbol behind a
 * Chinese punctuation label).
 * @property width Share of the row's width, relative to the other keys of the row.
 * @property action What a tap does.
 */
data class KeyDefinition(
    val id: String,
    val label: String,
    val pressSymbol: String? = null,
    val dragSymbols: String? = null,
    val width: Float = 1f,
    val action: KeyAction,
) {
    /** The label shown without shift. */
    val primary: String get() = label

    /** The label shown with shift, or null when shift does not change the key. */
    val shifted: String? get() = pressSymbol

    /** The plain character the key stands for, used to look up its long-press variants. */
    val baseCharacter: String? get() = dragSymbols
}
