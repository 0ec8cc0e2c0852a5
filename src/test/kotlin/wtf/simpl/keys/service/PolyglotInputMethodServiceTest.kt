/*
 * Drives the input method service through a KeyboardHost, pressing and tapping keys by label and
 * checking the editor's text and the service's keyboardState. The tests cover the letter, number
 * and symbol layouts, editor actions and password fields, and language changes by space-bar swipe.
 * They also cover the emoji picker with its stored recents and favourites, the symbols page's
 * editing keys, and the haptic and long-press settings. Settings are changed through
 * keyboardState, and idle follows wherever the service must take up the change before the next
 * key.
 */
package wtf.simpl.keys.service

import android.text.InputType
import android.view.HapticFeedbackConstants
import android.view.inputmethod.EditorInfo
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import wtf.simpl.keys.core.EmojiFavoritesManager
import wtf.simpl.keys.core.FeatureFlags
import wtf.simpl.keys.core.KeySoundEventType
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.core.LongPressDelay
import wtf.simpl.keys.core.SoundEngine
import wtf.simpl.keys.harness.KeyboardHost
import wtf.simpl.keys.harness.ShadowWindowContextController

@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowWindowContextController::class])
class PolyglotInputMethodServiceTest {

    @get:Rule
    val tearDown = KeyboardHost.TearDown()

    @Test
    fun `typing - one-shot shift, the numbers and symbols layouts, double-space period, key sounds`() {
        val host = KeyboardHost()
        // Key sounds need both the feature flag and the user setting turned on.
        FeatureFlags.setEnabled(true, FeatureFlags.Feature.KEY_SOUNDS)
        host.service.keyboardState.setKeySoundEnabled(true)
        // Shift is one-shot: only H comes out in upper case, and i stays lower case.
        host.press("SHIFT")
        host.tap("H")
        host.tap("i")
        host.type(" ")
        host.press("123")
        host.tap("4")
        host.press("SYMBOLS")
        host.tap("€")
        host.press("ABC")
        // The two trailing spaces of " ok  " become ". " after "ok", which ends the text as "ok.
        // ".
        host.type(" ok  ")
        assertEquals("Hi 4€ ok. ", host.text)
        // The last sound played is the space bar's, since space was the final key typed.
        assertEquals(KeySoundEventType.SPACE, SoundEngine.getInstance(host.service).lastPlayEvent)
        // The long press on the layout key adds no text, and the key 4 is on screen afterwards.
        host.longPress("Numbers and symbols")
        assertEquals("Hi 4€ ok. ", host.text)
        assertNotNull(host.find("4"))
    }

    @Test
    fun `Enter performs the editor's action, and a password field is sensitive`() {
        var action = EditorInfo.IME_ACTION_NONE
        // The editor is single-line with a Send action, so ENTER runs the action instead of
        // inserting a newline.
        val host = KeyboardHost {
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEND
            setOnEditorActionListener { _, id, _ -> action = id; true }
        }
        host.press("ENTER")
        assertEquals(EditorInfo.IME_ACTION_SEND, action)
        assertEquals("", host.text)

        host.editor.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        // The service sees the new password input type only through another startInput.
        host.startInput()
        assertTrue(host.service.keyboardState.currentState.isSensitiveField)
        assertNotNull(host.find("Secure field: Input stays on device"))
    }

    @Test
    fun `a space-bar swipe changes the language, whose engine writes its script and whose accents a long press offers`() {
        val host = KeyboardHost()
        FeatureFlags.setEnabled(true, FeatureFlags.Feature.GEORGIAN_INPUT)
        // The swipes move between the enabled languages, here English and Georgian.
        host.service.keyboardState.setEnabledLanguages(setOf("ENGLISH", "GEORGIAN"))
        host.press("SWIPE_RIGHT")
        assertEquals(Language.GEORGIAN, host.service.keyboardState.currentState.currentLanguage)
        // The Georgian engine writes the Latin "ka" as "კა", and the long press on "t" picks its
        // offered "თ".
        host.type("ka")
        host.longPress("t", "თ")
        assertEquals("კათ", host.text)
        // One BACKSPACE removes the whole long-press character.
        host.type("{BACKSPACE}")
        assertEquals("კა", host.text)
        host.press("SWIPE_LEFT")
        assertEquals(Language.ENGLISH, host.service.keyboardState.currentState.currentLanguage)
    }

    @Test
    fun `the emoji key opens the picker, and recents and favourites outlive the service`() {
        val host = KeyboardHost()
        host.press("EMOJI")
        host.press("▶")
        host.tap("😀")
        // A long press on an emoji makes it a favourite; its star appears after background work,
        // hence the await.
        host.longPress("😃")
        assertNotNull("the favourite's star shows at once", host.await { host.find("Favorite") })
        host.press("←")
        assertFalse(host.service.keyboardState.currentState.isInEmojiPicker)
        assertEquals("😀", host.text)
        // destroy ends the service, so what the next host shows must come from storage.
        host.destroy()

        // Recents are stored as one '|'-separated string whose first entry must be the tapped 😀.
        val stored = host.activity.getSharedPreferences("wtf.simpl.keys.recent_emojis", 0).getString("recent_emojis", null)
        assertEquals("😀", stored?.substringBefore('|'))
        val next = KeyboardHost()
        // The new host sees the favourite saved by the destroyed one.
        assertEquals(listOf("😃"), EmojiFavoritesManager.getFavorites())
        next.press("EMOJI")
        assertNotNull(next.find("Favorites"))
        assertNotNull(next.find("Recent"))
    }

    @Test
    fun `editing keys of the symbols page - word arrows, delete word forward, undo and redo, select all, copy and paste, dismiss`() {
        val host = KeyboardHost()
        host.type("one two")
        host.press("LEFT")
        host.press("123")
        host.press("SYMBOLS")
        // Delete word forward from the moved cursor removes "two" and keeps the space before it.
        host.tap("Delete word forward")
        assertEquals("one ", host.text)
        host.tap("Undo")
        assertEquals("one two", host.text)
        host.tap("Redo")
        // Redo reapplies the deletion to give "one ", then Select all and Copy put "one " on the
        // clipboard.
        host.tap("Select all")
        host.tap("Copy")
        // RIGHT collapses the selection to its end, so Paste appends instead of replacing: "one "
        // + "one ".
        host.press("RIGHT")
        host.tap("Paste")
        assertEquals("one one ", host.text)
        assertNotNull(host.find("Dismiss keyboard"))
    }

    @Test
    fun `haptics follow the setting on every key, also after it changes, and the long-press delay starts backspace repeat`() {
        val host = KeyboardHost()
        // The input view's shadow records the last haptic constant performed.
        val view = shadowOf(host.inputView())
        host.type(" ")
        host.press("PRIVACY")
        // -1 is what the shadow reports when no haptic has been performed, since the setting
        // starts off.
        assertEquals(-1, view.lastHapticFeedbackPerformed())

        host.service.keyboardState.setHapticFeedbackEnabled(true)
        host.idle()
        host.press("123")
        // Picking an alternate by long press gives TEXT_HANDLE_MOVE, while a plain key tap gives
        // KEYBOARD_TAP.
        host.longPress("1", "!")
        assertEquals(HapticFeedbackConstants.TEXT_HANDLE_MOVE, view.lastHapticFeedbackPerformed())
        host.type(" ")
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, view.lastHapticFeedbackPerformed())
        host.service.keyboardState.setHapticFeedbackEnabled(false)
        host.idle()
        // With haptics off this long press performs none, so the last recorded constant stays
        // KEYBOARD_TAP.
        host.longPress("1", "@")
        assertEquals(HapticFeedbackConstants.KEYBOARD_TAP, view.lastHapticFeedbackPerformed())
        assertEquals(" ! @", host.text)

        // With SHORT, holding Delete for 350 ms on the four characters of " ! @" must leave at
        // most 2, so repeating had begun.
        host.service.keyboardState.setLongPressDelay(LongPressDelay.SHORT)
        host.idle()
        host.longPress("Delete", millis = 350)
        assertTrue("repeats from 200 ms", host.text.length <= 2)
    }
}
