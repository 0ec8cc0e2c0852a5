/*
 * Checks how a running MainActivity handles intents that arrive after launch: sign-in deep links
 * whose state is wrong or already used, and the keyboard's extras asking for the microphone
 * permission or for pending recordings. The compose rule starts no activity, because the
 * controller creates MainActivity in start.
 */
package wtf.simpl.keys

import android.Manifest
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import wtf.simpl.keys.core.AccountService
import wtf.simpl.keys.harness.Onboarded

/**
 * MainActivity started as the launcher starts it, through Robolectric's controller: ActivityScenario follows an
 * activity by its intent and loses this one, which takes each new intent as its own.
 */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val onboarded = Onboarded()

    /**
     * Read on each access from ApplicationProvider.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    private lateinit var controller: ActivityController<MainActivity>

    @Before
    fun start() {
        // setup takes the activity through create, start and resume, using the intent the launcher
        // would send.
        controller = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
    }

    /** As Android delivers an intent to the running activity; it recreates with the activity's current intent. */
    private fun deliver(intent: Intent) {
        controller.newIntent(intent)
        // Sets the controller's stored intent to the activity's current intent, so later recreate
        // calls start from it.
        ReflectionHelpers.setField(controller, "intent", controller.get().intent)
        // Runs work posted to the main looper before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun `a sign-in deep link with a wrong or used-up state is refused`() {
        compose.onNodeWithText("Account").performClick()
        compose.onNodeWithText("Sign in").performClick()
        // Sign-in starts an outside activity whose URI carries the state query parameter.
        val state = shadowOf(app).nextStartedActivity.data!!.getQueryParameter("state")
        val refused = "Sign-in failed: invalid or expired session."
        // The wrong state is sent first. The real state then follows and must be refused as well.
        for (link in listOf("state=wrong", "state=$state")) {
            deliver(Intent(Intent.ACTION_VIEW, Uri.parse("polyglot-keyboard://auth?$link")))
            assertEquals(refused, ShadowToast.getTextOfLatestToast())
            // Resetting means the next pass checks only its own toast.
            ShadowToast.reset()
        }
        // Neither link may leave an account stored.
        assertFalse(AccountService(app).hasAccount())
    }

    @Test
    fun `the keyboard's requests reach the running app once each, and the permission state follows system settings`() {
        deliver(Intent(app, MainActivity::class.java).putExtra("request_audio_permission", true))
        // The extra makes the activity request exactly one permission.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(controller.get()).lastRequestedPermission.requestedPermissions.single())
        controller.recreate()
        // After recreation, an intent that still carries the extra must not trigger a second
        // request.
        assertNull(shadowOf(controller.get()).lastRequestedPermission)

        compose.onNodeWithText("Microphone").performClick()
        compose.onNodeWithText("Allow microphone").performClick()
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(controller.get()).lastRequestedPermission.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The permission is granted by the system, and pause and resume lets the screen re-check
        // it.
        controller.pause().resume()
        compose.onNodeWithText("Microphone access allowed").assertExists()

        // This extra switches the running activity to pending recordings, away from the microphone
        // screen.
        deliver(Intent(app, MainActivity::class.java).putExtra("show_pending_recordings", true))
        compose.onNodeWithText("Pending recordings").assertExists()
        compose.onNodeWithText("Microphone access allowed").assertDoesNotExist()
    }
}
