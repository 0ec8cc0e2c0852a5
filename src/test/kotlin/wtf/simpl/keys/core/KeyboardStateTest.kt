/*
 * Checks KeyboardState's shift and caps-lock cycle, auto-capitalisation, per-language letter rows
 * from QWERTYLayout, settings persisted through initPersistence, language ordering and cycling
 * with OnboardingState, and tone insertion into the pinyin buffer. Most tests read state back
 * through currentState or through the rows QWERTYLayout.letters builds from it.
 */
package wtf.simpl.keys.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class KeyboardStateTest {

    /**
     * Builds the first letter row for the current shift and language, joining each key's primary
     * label, so tests compare layouts as plain strings.
     */
    private fun KeyboardState.topRow(): String =
        QWERTYLayout.letters(currentState.isShifted, currentState.currentLanguage)
            .rows[0].keys.joinToString("") { it.primary }

    @Test
    fun `shift is one-shot, caps lock stays until shift is pressed again`() {
        val state = KeyboardState()
        assertEquals("qwertyuiop", state.topRow())
        state.toggleShift()
        assertEquals("QWERTYUIOP", state.topRow())
        // afterKeyPress ends a one-shot shift.
        state.afterKeyPress()
        assertEquals("qwertyuiop", state.topRow())
        state.toggleShift()
        // A second press right after the first turns shift into caps lock, which survives
        // afterKeyPress.
        state.toggleShift()
        state.afterKeyPress()
        assertEquals(ShiftState.CAPS_LOCK, state.currentState.shiftState)
        assertEquals("QWERTYUIOP", state.topRow())
        // A third press leaves caps lock and returns to lowercase.
        state.toggleShift()
        assertEquals("qwertyuiop", state.topRow())
    }

    @Test
    fun `a sentence's period shifts though a path stands earlier in the field, the path's own period does not`() {
        val state = KeyboardState()
        // Index 16 is the end of "Open a/b today. ", just after the period and space, so a new
        // sentence starts even though a slash appears earlier in the field.
        assertTrue(state.shouldAutoCapitalize("Open a/b today. ", 16))
        // Index 10 is the end of "Open a/b. ", where the period directly follows the path a/b and
        // must not trigger capitalisation.
        assertFalse(state.shouldAutoCapitalize("Open a/b. ", 10))
    }

    @Test
    fun `a JCUKEN language gets Cyrillic letter rows`() {
        val state = KeyboardState()
        state.switchToLanguage(Language.KAZAKH)
        // Kazakh gets the JCUKEN letters, in lowercase because shift is off.
        assertEquals("йцукенгшщзхъ", state.topRow())
        val rows = QWERTYLayout.letters(true, Language.KAZAKH).rows
        assertEquals("ФЫВАПРОЛДЖЭ", rows[1].keys.joinToString("") { it.primary })
        assertEquals(KeyAction.Shift, rows[2].keys.first().action)
    }

    @Test
    fun `settings written through KeyboardState are read back by a new KeyboardState`() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // Settings are written through one instance and cleanup is called before a second instance
        // reads them, so only what reached storage can come back.
        KeyboardState().apply {
            initPersistence(context)
            setBackspaceRepeatDelay(BackspaceDelay.LONG)
            setKeyboardHeight(KeyboardHeight.TALL)
            setHapticFeedbackEnabled(true)
            setEnhancedEditingEnabled(true)
            cleanup()
        }
        val restored = KeyboardState().apply { initPersistence(context) }.currentState
        assertEquals(BackspaceDelay.LONG, restored.backspaceRepeatDelay)
        assertEquals(KeyboardHeight.TALL, restored.keyboardHeight)
        assertTrue(restored.isHapticFeedbackEnabled)
        // Enhanced editing is read back through FeatureFlags, not through the restored state.
        assertTrue(FeatureFlags.isEnabled(FeatureFlags.Feature.ENHANCED_EDITING))
    }

    @Test
    fun `languages cycle in the saved order and onboarding's choice reaches the keyboard`() {
        FeatureFlags.initialize(ApplicationProvider.getApplicationContext())
        FeatureFlags.setEnabled(true, FeatureFlags.Feature.GERMAN_INPUT)
        val state = KeyboardState()
        OnboardingState().apply {
            toggleLanguage(Language.GERMAN)
            toggleLanguage(Language.CHINESE)
            // applyToKeyboardState passes onboarding's chosen languages to the keyboard; English
            // is expected among the active languages though it was not toggled.
            applyToKeyboardState(state)
        }
        // setLanguageOrder takes the enum names as strings, and getActiveLanguages then follows
        // that order.
        state.setLanguageOrder(listOf("ENGLISH", "GERMAN", "CHINESE"))
        assertEquals(listOf(Language.ENGLISH, Language.GERMAN, Language.CHINESE), state.getActiveLanguages())
        state.switchToLanguage(Language.ENGLISH)
        state.cycleLanguage()
        assertEquals(Language.GERMAN, state.currentState.currentLanguage)
        state.cycleToPreviousLanguage()
        // Two steps back from German pass English and wrap to Chinese at the end of the list.
        state.cycleToPreviousLanguage()
        assertEquals(Language.CHINESE, state.currentState.currentLanguage)
    }

    @Test
    fun `a tone goes after the first pinyin syllable of the buffer`() {
        val state = KeyboardState()
        state.setPinyinBuffer("nihao")
        state.toggleTone(3)
        // The tone digit 3 is inserted after the first syllable "ni" only, giving ni3hao.
        assertEquals("ni3hao", state.currentState.pinyinBuffer)
    }
}
