/*
 * Exercises the settings screens through MainActivity and checks that each choice lands in the
 * storage the keyboard and services read. keyboard() builds a fresh KeyboardState bound to
 * persistence. Comparing a state made before the taps with one made after shows whether a change
 * reaches an already running keyboard as well as a new one. The account test points AccountService
 * at a local LicenceStub through a system property that is cleared in finally. The API key test
 * checks format validation before storage and deletion.
 */
package wtf.simpl.keys

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.LicenceStub
import wtf.simpl.keys.harness.Onboarded
import wtf.simpl.keys.core.AccountService
import wtf.simpl.keys.core.ApiKeyStorage
import wtf.simpl.keys.core.KeyboardState
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.core.ThemeMode

@RunWith(AndroidJUnit4::class)
class SettingsScreenTest {

    @get:Rule(order = 0)
    val onboarded = Onboarded()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Scrolls first because the settings entries may lie below the visible part of the screen.
     */
    private fun tap(label: String) = compose.onNodeWithText(label).performScrollTo().performClick()

    /**
     * A new KeyboardState reads the persisted settings, standing in for a keyboard started after
     * the change.
     */
    private fun keyboard() = KeyboardState().apply { initPersistence(compose.activity) }

    @Test
    fun `keyboard settings persist, reach a running keyboard, and reset`() {
        // Created before any tap, so its later state shows updates pushed to a keyboard that was
        // already running.
        val running = keyboard()
        tap("Keyboard")
        tap("Haptic feedback")
        tap("Theme")
        tap("Dark")
        // The single increase must leave the suggestion count at the 6 asserted below, in both the
        // running and the fresh keyboard.
        compose.onNodeWithContentDescription("Increase Suggestions").performScrollTo().performClick()
        for (state in listOf(running.currentState, keyboard().currentState)) {
            assertEquals(Triple(true, ThemeMode.DARK, 6), Triple(state.isHapticFeedbackEnabled, state.themeMode, state.suggestionCount))
        }
        // Reset asks for confirmation, hence the second tap. Afterwards a fresh keyboard reads
        // theme AUTO with haptics off, and the running keyboard's theme follows.
        tap("Reset all settings")
        tap("Reset")
        assertEquals(ThemeMode.AUTO to false, keyboard().currentState.let { it.themeMode to it.isHapticFeedbackEnabled })
        assertEquals(ThemeMode.AUTO, running.currentState.themeMode)
    }

    @Test
    fun `languages switched on join the keyboard's cycle in the saved order`() {
        tap("Languages")
        tap("Français")
        tap("Deutsch")
        compose.onNodeWithContentDescription("Move Deutsch up").performScrollTo().performClick()
        val keyboard = keyboard()
        // Three cycles visit all three enabled languages and end back on English. German must come
        // before French, because Deutsch was moved above Français.
        val cycle = List(3) { keyboard.cycleLanguage(); keyboard.currentState.currentLanguage }
        assertEquals(listOf(Language.GERMAN, Language.FRENCH, Language.ENGLISH), cycle)
    }

    @Test
    fun `a Bundle Key is refused by the licence server, and Sign in opens the sign-in page with a fresh state`() {
        // The stub licence server refuses the key. The property is cleared in finally so later
        // code does not keep using the stub's URL.
        LicenceStub().start().use { licence ->
            System.setProperty("polyglot.backend.url", licence.baseUrl)
            try {
                tap("Account")
                compose.onNode(hasSetTextAction()).performTextReplacement("not-a-bought-key")
                tap("Activate")
                compose.waitUntil(10_000) { compose.onAllNodesWithText("Bundle Key not recognised").fetchSemanticsNodes().isNotEmpty() }
                compose.onNodeWithText("Signed out").assertExists()
                assertFalse(AccountService(compose.activity).hasAccount())
            } finally {
                System.clearProperty("polyglot.backend.url")
            }
        }
        // Tapping Sign in twice records two started activities, whose data URIs are the sign-in
        // page.
        val opened = List(2) {
            tap("Sign in")
            shadowOf(compose.activity.application).nextStartedActivity.data!!
        }
        opened.forEach { assertTrue(it.toString().startsWith(AccountService.AUTH_URL + "?state=")) }
        // Each tap issues a new state value, and the most recent one is accepted by
        // verifyAndConsumeAuthState.
        assertNotEquals(opened[0].getQueryParameter("state"), opened[1].getQueryParameter("state"))
        assertTrue(AccountService(compose.activity).verifyAndConsumeAuthState(opened[1].getQueryParameter("state")))
    }

    @Test
    fun `an API key is checked before it is saved, and can be deleted`() {
        // Forty-four characters, the prefix plus 40 letters and digits, which passes the format
        // check that refuses gsk_short.
        val key = "gsk_" + "a1".repeat(20)
        val storage = ApiKeyStorage(compose.activity)
        tap("API keys")
        compose.onNode(hasSetTextAction()).performTextReplacement("gsk_short")
        tap("Save key")
        compose.onNodeWithText("Invalid API key format. Groq API keys start with 'gsk_' followed by alphanumeric characters").assertExists()
        compose.onNode(hasSetTextAction()).performTextReplacement(key)
        tap("Save key")
        compose.onNodeWithText("Groq key saved").assertExists()
        // The saved key is read back through ApiKeyStorage, so storage is checked and not only the
        // UI text.
        assertEquals(key, storage.retrieve(ApiKeyStorage.KeyType.GROQ_API))
        tap("Delete key")
        compose.onNodeWithText("No Groq key saved").assertExists()
        assertFalse(storage.hasKey(ApiKeyStorage.KeyType.GROQ_API))
    }
}
