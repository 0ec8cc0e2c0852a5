/*
 * The ordinal order COMPACT, STANDARD, TALL lets heights be compared as enum values.
 */
package wtf.simpl.keys.core

/**
 * Height of the keyboard, ordered from lowest to highest.
 */
enum class KeyboardHeight {
    COMPACT, STANDARD, TALL
}
