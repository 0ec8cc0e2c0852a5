/*
 * Checks that the sound engine hands a key event to its player only while the flag lambda is true
 * and the profile is not NONE.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class SoundEngineTest {

    @Test
    fun `a key sound plays only with the flag on and a sounding profile`() {
        var flagOn = true
        val played = mutableListOf<Pair<SoundProfile, KeySoundEventType>>()
        // The player lambda records each call it receives, so the list shows which plays got
        // through.
        val engine = SoundEngine.create({ flagOn }) { profile, event -> played += profile to event; true }
        engine.play(KeySoundEventType.KEY_DOWN, SoundProfile.TYPEWRITER)
        engine.play(KeySoundEventType.SPACE, SoundProfile.NONE)
        flagOn = false
        engine.play(KeySoundEventType.DELETE, SoundProfile.DEFAULT)
        assertEquals(listOf(SoundProfile.TYPEWRITER to KeySoundEventType.KEY_DOWN), played)
    }
}
