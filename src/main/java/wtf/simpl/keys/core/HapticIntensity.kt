/*
 * Three ordered strength levels, LIGHT, MEDIUM and HEAVY.
 */
package wtf.simpl.keys.core

enum class HapticIntensity {
    LIGHT, MEDIUM, HEAVY
}
