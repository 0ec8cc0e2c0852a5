package wtf.simpl.keys.core

/**
 * Represents the context in which a tooltip should be considered for display.
 * Each context maps to zero or more relevant [TooltipType]s.
 */
enum class TooltipContext {
    /** User is typing a letter */
    TYPING_LETTER,

    /** User is typing a space */
    TYPING_SPACE,

    /** User is viewing emoji keyboard */
    VIEWING_EMOJI,

    /** User is typing a number */
    TYPING_NUMBER,

    /** Voice button is visible */
    VOICE_BUTTON_VISIBLE,

    /** Chinese language input is active */
    CHINESE_T9_INPUT,

    /** User is on the first app launch */
    FIRST_LAUNCH,
}
