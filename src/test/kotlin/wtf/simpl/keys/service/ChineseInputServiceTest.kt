/*
 * Exercises the keyboard's Chinese input end to end on a KeyboardHost under Robolectric. It covers
 * pinyin composition with partial picks and tone filters, T9 digit input from the number layout,
 * and initial-letter shortcut words with pinyin insertion and revert. Every test starts from
 * chineseKeyboard. Candidates are looked up in the background, so each read goes through
 * candidatesWhen, which waits until the wanted list is present.
 */
package wtf.simpl.keys.service

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import wtf.simpl.keys.core.ChineseInputMode
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.harness.KeyboardHost
import wtf.simpl.keys.harness.ShadowWindowContextController

@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowWindowContextController::class])
class ChineseInputServiceTest {

    @get:Rule
    val tearDown = KeyboardHost.TearDown()

    @Test
    fun `pinyin - a partial pick keeps the rest of the buffer, space commits the first candidate, a tone filters, Enter commits the buffer`() {
        val host = chineseKeyboard()
        host.type("nihao")
        assertTrue(host.candidatesWhen { "你好" in it && "你" in it }.containsAll(listOf("你好", "你")))
        // Picking 你 uses only the "ni" it spells, and the rest, "hao", stays in the buffer with
        // its own candidates.
        host.tap("你")
        assertEquals("你", host.text)
        assertEquals("hao", host.state.pinyinBuffer)
        assertEquals("好", host.candidatesWhen { it.firstOrNull() == "好" }.first())
        // SPACE commits the first candidate, 好, and empties the buffer.
        host.press("SPACE")
        assertEquals("你好", host.text)
        assertEquals("", host.state.pinyinBuffer)

        host.type("ni")
        assertTrue("尼" in host.candidatesWhen { "尼" in it })
        // The tone filter appends its digit, so the buffer becomes "ni3", which drops 尼 and leaves
        // 你, shown as nǐ.
        host.tap("Filter by third tone")
        assertEquals(listOf("你"), host.candidatesWhen { "尼" !in it })
        assertNotNull(host.find("Pinyin: nǐ"))
        // LEFT moves the buffer cursor from 3 to 2, so BACKSPACE removes the "i" before it and
        // "ni3" becomes "n3".
        host.press("LEFT")
        assertEquals(2, host.state.pinyinBufferCursorPosition)
        host.press("BACKSPACE")
        assertEquals("n3", host.state.pinyinBuffer)
        // ENTER commits the raw buffer text instead of a candidate.
        host.press("ENTER")
        assertEquals("你好n3", host.text)
    }

    @Test
    fun `T9 - the number layout's digits give phrase predictions and candidates, shown as their pinyin`() {
        val host = chineseKeyboard()
        host.service.keyboardState.setChineseInputMode(ChineseInputMode.T9)
        // T9 reads digits, so the number layout is opened first; 64426 are the standard
        // phone-keypad digits of n-i-h-a-o.
        host.press("123")
        host.type("64426")
        assertEquals("64426", host.state.pinyinBuffer)
        assertEquals("你好", host.candidatesWhen { it.firstOrNull() == "你好" }.first())
        // The pinyin line appears asynchronously, so the test waits for it before asserting on it.
        host.await { host.find("Pinyin: nihao") }
        assertNotNull(host.find("Pinyin: nihao"))
        host.tap("你好")
        assertEquals("你好", host.text)
        assertEquals("", host.state.pinyinBuffer)
    }

    @Test
    fun `initials offer shortcut words of the general and healthcare libraries, Ā shows the dictionary's pinyin to insert, revert restores a deletion`() {
        val host = chineseKeyboard()
        host.type("zg")
        assertTrue("中国" in host.candidatesWhen { "中国" in it })
        // Two backspaces clear "zg", so "ys" starts a new shortcut whose candidate 医生 comes from
        // the healthcare library.
        host.type("{BACKSPACE}{BACKSPACE}ys")
        host.tap("医生")
        assertEquals("医生", host.text)
        // The dictionary's pinyin appears asynchronously, hence the await before tapping the
        // insert chip.
        host.tap("Show pinyin for Chinese text")
        host.await { host.find("Insert pinyin: yī shēng") }
        host.tap("Insert pinyin: yī shēng")
        assertEquals("医生yī shēng", host.text)
        // Revert deletion must restore whatever this BACKSPACE removed, bringing back the full
        // text.
        host.press("BACKSPACE")
        host.tap("Revert deletion")
        assertEquals("医生yī shēng", host.text)
    }

    /**
     * Reads the current state on each access, so every check sees the values after the last
     * action.
     */
    private val KeyboardHost.state get() = service.keyboardState.currentState

    /** A keyboard in Chinese once the T9 dictionary has loaded (in the background, from the app's start). */
    private fun chineseKeyboard(): KeyboardHost {
        return KeyboardHost().apply {
            service.keyboardState.switchToLanguage(Language.CHINESE)
            // idle runs the queued main-looper work, so the language switch has taken effect
            // before anything is typed.
            idle()
        }
    }

    /** The candidates once [done] holds for them (they are looked up in the background). */
    private fun KeyboardHost.candidatesWhen(done: (List<String>) -> Boolean): List<String> {
        // takeIf turns a false check into null, so await gets a value only once done holds for the
        // current candidates.
        await { done(state.chineseCandidates).takeIf { it } }
        // idle lets work queued alongside the candidate update finish before the list is read.
        idle()
        return state.chineseCandidates
    }
}
