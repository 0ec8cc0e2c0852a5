/*
 * Five event kinds, with ordinals from KEY_DOWN (0) to SUGGESTION (4) in declaration order.
 */
package wtf.simpl.keys.core

/**
 * The kinds of key event a key sound is played for, one per key class of [HapticPatternConfig].
 */
enum class KeySoundEventType {
    KEY_DOWN, SPACE, DELETE, SEND, SUGGESTION
}
