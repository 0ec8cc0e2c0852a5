/*
 * Two layouts named after their top-row letters: QWERTY and the Cyrillic JCUKEN.
 */
package wtf.simpl.keys.core

/** The letter layout a [Language] is typed with. */
enum class KeyboardType {
    QWERTY,
    JCUKEN,
}
