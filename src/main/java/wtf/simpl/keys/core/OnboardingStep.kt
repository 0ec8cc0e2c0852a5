package wtf.simpl.keys.core

/**
 * Steps of the onboarding flow, in the order they are shown.
 */
enum class OnboardingStep {
    /**
     * Navigation moves by ordinal, so the order of these entries is the order of the flow;
     * reordering or inserting entries changes it.
     */
    WELCOME,
    LANGUAGE_SELECTION,
    PERMISSIONS_EXPLANATION,
    VOICE_CALIBRATION,
    TUTORIALS,
    QUICK_SETTINGS,
    COMPLETE,
}
