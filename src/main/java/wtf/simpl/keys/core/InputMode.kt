/*
 * Enumerates three input modes, letters, numbers and symbols, in that ordinal order.
 */
package wtf.simpl.keys.core

enum class InputMode {
    LETTERS,
    NUMBERS,
    SYMBOLS
}
