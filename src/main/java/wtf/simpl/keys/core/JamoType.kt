package wtf.simpl.keys.core

/** Whether a Jamo is a consonant or a vowel. */
enum class JamoType { CONSONANT, VOWEL }
