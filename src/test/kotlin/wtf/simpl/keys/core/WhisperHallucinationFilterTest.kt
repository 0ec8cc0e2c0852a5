/*
 * Checks that WhisperHallucinationFilter strips known trailing phrases and sentence-opening
 * phrases, and leaves alone words that only partly match them.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class WhisperHallucinationFilterTest {
    private val filter = WhisperHallucinationFilter()

    @Test
    fun `trailing phrases are stripped only as whole words`() {
        // These two end in words that only partly match a trailing phrase, so both stay unchanged.
        assertEquals("I want to unsubscribe", filter.filter("I want to unsubscribe"))
        assertEquals("Put it on standby.", filter.filter("Put it on standby."))
        assertEquals("Great.", filter.filter("Great. Thank you."))
        assertEquals("Great.", filter.filter("Great. Like and subscribe"))
    }

    @Test
    fun `contains-patterns are removed only where they start a sentence`() {
        assertEquals("I need subtitles by Friday", filter.filter("I need subtitles by Friday"))
        assertEquals("我需要字幕", filter.filter("我需要字幕"))
        // Only the opening phrase is cut, and the rest of its sentence, the team, stays.
        assertEquals("Great talk. the team", filter.filter("Great talk. Subtitles by the team"))
    }
}
