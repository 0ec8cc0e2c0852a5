/*
 * Holds the onboarding choices as Compose snapshot state, so any composable that reads a property
 * recomposes when it changes. Step navigation moves through OnboardingStep by ordinal. Tutorial
 * helpers grow a set of completed tutorials. Languages are kept as lowercase enum names, and
 * toggling never empties that set. applyToKeyboardState copies every choice into KeyboardState and
 * calls completeOnboarding as its final step.
 */
package wtf.simpl.keys.core

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Locale

/**
 * Observable state of the onboarding flow. The collected choices are written to
 * [KeyboardState] by [applyToKeyboardState].
 */
class OnboardingState {
    // Step tracking
    var currentStep by mutableStateOf(OnboardingStep.WELCOME)

    // API selection
    var selectedProvider by mutableStateOf(APIProvider.GROQ)
    var siliconFlowAPIKey by mutableStateOf("")

    // Language
    var selectedLanguages by mutableStateOf<Set<String>>(emptySet())

    // Tutorial tracking
    var completedTutorials by mutableStateOf<Set<Tutorial>>(emptySet())
    /**
     * Changes only through skipCurrentTutorial, so it stays CLIPBOARD until a tutorial is skipped.
     */
    var currentTutorial by mutableStateOf(Tutorial.CLIPBOARD)

    // Permissions
    var hasGrantedFullAccess by mutableStateOf(false)

    // Preferences
    var selectedThemeMode by mutableStateOf(ThemeMode.AUTO)
    var selectedHapticIntensity by mutableStateOf(HapticIntensity.MEDIUM)
    var isHapticEnabled by mutableStateOf(false)
    var isKeySoundEnabled by mutableStateOf(false)
    var isEnhancedEditingEnabled by mutableStateOf(true)
    var selectedEnhancedEditingDomain by mutableStateOf(EnhancedEditingDomain.NONE)
    /**
     * Null means no calibration result; applyToKeyboardState then skips setVoiceBaselineWPM
     * entirely.
     */
    var calibrationWPM by mutableStateOf<Double?>(null)

    init {
        // Set default language based on system locale, falling back to English.
        val systemLocaleCode = Locale.getDefault().language
        // Locale.language is a lowercase code such as "en", compared against each Language.code;
        // no match leaves the set empty.
        val systemLanguage = Language.entries.find { it.code == systemLocaleCode }
        if (systemLanguage != null) {
            // Stored as the lowercase enum name, e.g. ENGLISH becomes "english", the form every
            // helper below compares against.
            selectedLanguages = setOf(systemLanguage.name.lowercase())
        }
        // Writes "english" without checking that a Language entry named ENGLISH exists.
        if (selectedLanguages.isEmpty()) {
            selectedLanguages = setOf("ENGLISH".lowercase())
        }
    }

    // Computed properties
    val hasCompletedAllTutorials: Boolean
        get() = completedTutorials.size == Tutorial.entries.size

    // Step navigation
    fun nextStep(): Boolean {
        // getOrNull yields null past the last entry, so on COMPLETE this returns false and leaves
        // the step unchanged.
        val nextStep = OnboardingStep.entries.getOrNull(currentStep.ordinal + 1) ?: return false
        currentStep = nextStep
        return true
    }

    fun previousStep(): Boolean {
        if (currentStep.ordinal <= 0) return false
        val prevStep = OnboardingStep.entries.getOrNull(currentStep.ordinal - 1) ?: return false
        currentStep = prevStep
        return true
    }

    // Tutorial navigation
    fun completeTutorial(tutorial: Tutorial) {
        // Set union makes repeats harmless, which matters because hasCompletedAllTutorials
        // compares sizes.
        completedTutorials = completedTutorials + tutorial
    }

    fun skipCurrentTutorial() {
        completeTutorial(currentTutorial)
        // Takes the first incomplete tutorial in declaration order, which may come before the one
        // just skipped; once all are done, currentTutorial keeps its last value.
        val nextTutorial = Tutorial.entries.firstOrNull { it !in completedTutorials }
        if (nextTutorial != null) {
            currentTutorial = nextTutorial
        }
    }

    // Language selection helpers
    fun toggleLanguage(language: Language) {
        val languageName = language.name.lowercase()
        if (languageName in selectedLanguages) {
            // Refuses to remove the only remaining language, so after init
            // canProceedFromLanguageSelection stays true.
            if (selectedLanguages.size > 1) {
                selectedLanguages = selectedLanguages - languageName
            }
        } else {
            selectedLanguages = selectedLanguages + languageName
        }
    }

    fun isLanguageSelected(language: Language): Boolean {
        return language.name.lowercase() in selectedLanguages
    }

    val canProceedFromLanguageSelection: Boolean
        get() = selectedLanguages.isNotEmpty()

    // Apply onboarding state to KeyboardState
    fun applyToKeyboardState(keyboardState: KeyboardState) {
        // Converts back to enum-name form, e.g. "english" becomes "ENGLISH".
        keyboardState.setEnabledLanguages(selectedLanguages.map { it.uppercase() }.toSet())

        // Switch to the first selected language.
        selectedLanguages.firstOrNull()?.let { firstLanguage ->
            Language.entries.find { it.name.lowercase() == firstLanguage }?.let {
                // Kotlin's set plus keeps insertion order, so this is the earliest-added language
                // still selected; a name with no matching entry switches nothing.
                keyboardState.switchToLanguage(it)
            }
        }

        keyboardState.setThemeMode(selectedThemeMode)
        keyboardState.setHapticFeedbackEnabled(isHapticEnabled)
        keyboardState.setHapticIntensity(selectedHapticIntensity)
        keyboardState.setKeySoundEnabled(isKeySoundEnabled)
        keyboardState.setEnhancedEditingEnabled(isEnhancedEditingEnabled)
        keyboardState.setEnhancedEditingDomain(selectedEnhancedEditingDomain)
        calibrationWPM?.let { keyboardState.setVoiceBaselineWPM(it) }
        keyboardState.setSelectedApiProvider(selectedProvider)

        // Mark onboarding as completed
        keyboardState.completeOnboarding()
    }
}
