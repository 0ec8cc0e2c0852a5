/*
 * Declaration order gives COMPACT < DEFAULT < LARGE under enum comparison and ordinal.
 */
package wtf.simpl.keys.core

/**
 * Key size for accessibility, ordered from smallest to largest.
 */
enum class KeySizeProfile {
    COMPACT, DEFAULT, LARGE
}
