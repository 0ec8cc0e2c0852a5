/*
 * Passes the privacy-mode and sensitive-field flags from keyboard state emissions to the
 * suggestion engine, skipping emissions where neither flag changed.
 */
package wtf.simpl.keys.service

/**
 * Collector for privacy state changes.
 */
class PrivacyStateCollector(
    private val service: wtf.simpl.keys.service.PolyglotInputMethodService
) : kotlinx.coroutines.flow.FlowCollector<wtf.simpl.keys.core.KeyboardStateData> {
    /**
     * Null start values make the first emission count as a change.
     */
    private var lastPrivacyMode: Boolean? = null
    private var lastSensitiveField: Boolean? = null

    override suspend fun emit(state: wtf.simpl.keys.core.KeyboardStateData) {
        // A change in either flag resends both, so a change in isSensitiveField alone still
        // resends privacy mode.
        if (state.isPrivacyModeEnabled != lastPrivacyMode || state.isSensitiveField != lastSensitiveField) {
            lastPrivacyMode = state.isPrivacyModeEnabled
            lastSensitiveField = state.isSensitiveField
            service.suggestionEngine.setPrivacyMode(state.isPrivacyModeEnabled)
            service.suggestionEngine.setIsSensitiveField(state.isSensitiveField)
        }
    }
}
