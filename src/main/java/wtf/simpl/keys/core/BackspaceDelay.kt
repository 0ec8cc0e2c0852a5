/*
 * Each constant carries its pause as a Long millisecond count in delayMs, with NORMAL the middle
 * value.
 */
package wtf.simpl.keys.core

/**
 * Pause between two deletions while backspace is held. The three values are spaced 50 ms apart,
 * from 50 to 150 ms.
 */
enum class BackspaceDelay(val delayMs: Long) {
    SHORT(50L), NORMAL(100L), LONG(150L)
}
