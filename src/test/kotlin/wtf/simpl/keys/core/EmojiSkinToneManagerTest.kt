/*
 * Checks that EmojiSkinToneManager keeps the preferred tone across init calls and puts the tone
 * modifier right after the person of a sequence, while DEFAULT removes it and emoji without skin
 * tones stay as they are.
 */
package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import wtf.simpl.keys.core.EmojiSkinToneManager.SkinTone

@RunWith(AndroidJUnit4::class)
class EmojiSkinToneManagerTest {

    @Test
    fun `the preferred tone is kept and goes on the person of a sequence`() {
        val context: Context = ApplicationProvider.getApplicationContext()
        EmojiSkinToneManager.init(context)
        EmojiSkinToneManager.setPreferredTone(SkinTone.DARK)
        // A second init must read back DARK, so the tone is persisted through the context rather
        // than only held by the first init.
        EmojiSkinToneManager.init(context)
        assertEquals(SkinTone.DARK, EmojiSkinToneManager.getPreferredTone())
        assertEquals("👋🏿", EmojiSkinToneManager.applyPreferredTone("👋"))
        // Profession and gendered sequences, stored with U+FE0F, take the tone after the person.
        assertEquals("👩🏿‍⚕️", EmojiSkinToneManager.applyPreferredTone("👩‍⚕️"))
        assertEquals("🏃🏽‍♀️", EmojiSkinToneManager.applyTone(SkinTone.MEDIUM, "🏃‍♀️"))
        assertEquals("🧑🏻‍🦱", EmojiSkinToneManager.applyTone(SkinTone.LIGHT, "🧑‍🦱"))
        // ✌️ carries U+FE0F; with a tone the selector is dropped and only the modifier follows the
        // hand.
        assertEquals("✌🏻", EmojiSkinToneManager.applyTone(SkinTone.LIGHT, "✌️"))
        // DEFAULT removes the existing modifier and returns the plain sequence.
        assertEquals("🧑‍🦱", EmojiSkinToneManager.applyTone(SkinTone.DEFAULT, "🧑🏻‍🦱"))
        assertEquals("🍕", EmojiSkinToneManager.applyPreferredTone("🍕"))
        // Restores DEFAULT so the saved preference does not carry into other tests.
        EmojiSkinToneManager.setPreferredTone(SkinTone.DEFAULT)
    }
}
