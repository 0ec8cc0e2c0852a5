/*
 * Declaration order gives CONSERVATIVE < BALANCED < AGGRESSIVE when levels are compared as enum
 * values.
 */
package wtf.simpl.keys.core

/**
 * How readily typed words are corrected, ordered from most cautious to most eager.
 */
enum class AutoCorrectionLevel {
    CONSERVATIVE, BALANCED, AGGRESSIVE
}
