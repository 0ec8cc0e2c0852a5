package wtf.simpl.keys.ui

import android.Manifest
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import wtf.simpl.keys.MainActivity
import wtf.simpl.keys.core.ApiKeyStorage
import wtf.simpl.keys.core.KeyboardState
import wtf.simpl.keys.core.Language

@RunWith(AndroidJUnit4::class)
class OnboardingViewsTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    private fun tap(label: String) = compose.onNodeWithText(label).performScrollTo().performClick()

    @Test
    fun `a fresh install opens onboarding, whose languages reach the keyboard and whose API key is saved`() {
        shadowOf(compose.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        tap("Get Started")
        tap("Français")
        tap("Continue")
        tap("Continue")
        compose.onNodeWithText("Bundle Key not configured", substring = true).assertExists()
        tap("Continue")
        tap("Next")
        tap("Next")
        compose.onNode(hasSetTextAction()).performTextReplacement("gsk_short")
        tap("Finish Setup")
        compose.onNodeWithText("Invalid API key format", substring = true).assertExists()
        val key = "gsk_" + "b2".repeat(20)
        compose.onNode(hasSetTextAction()).performTextReplacement(key)
        tap("Finish Setup")

        compose.onNodeWithText("Show Onboarding Again").assertExists()
        val keyboard = KeyboardState().apply { initPersistence(compose.activity) }
        assertEquals(listOf(Language.ENGLISH, Language.FRENCH), keyboard.getActiveLanguages())
        assertEquals(key, ApiKeyStorage(compose.activity).retrieve(ApiKeyStorage.KeyType.GROQ_API))
    }
}
