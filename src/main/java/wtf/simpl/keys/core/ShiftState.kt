/*
 * Enumerates the three shift modes: lowercase, one-shot shifted, and caps lock.
 */
package wtf.simpl.keys.core

enum class ShiftState { LOWERCASE, SHIFTED, CAPS_LOCK }
