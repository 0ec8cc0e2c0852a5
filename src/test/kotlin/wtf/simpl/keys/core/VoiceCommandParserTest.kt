/*
 * Checks that VoiceCommandParser turns spoken command words into punctuation, line breaks, a
 * deletion and a stop, and keeps the other words as text.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import wtf.simpl.keys.core.VoiceCommandParser.VoiceCommand

class VoiceCommandParserTest {

    @Test
    fun `spoken commands become punctuation, line breaks, a deletion and a stop`() {
        val parser = VoiceCommandParser()
        // Nothing after stop dictation reaches the text, and scratch this leaves no trace in it.
        val result = parser.parse("scratch this delete that Hello comma İstanbul new line bye period stop dictation ignored")
        assertEquals("Hello, İstanbul\nbye.", result.cleanText)
        assertEquals(
            listOf(VoiceCommand.DeleteLastInsertion, VoiceCommand.Punctuation(","), VoiceCommand.NewLine,
                VoiceCommand.Punctuation("."), VoiceCommand.StopDictation),
            result.commands,
        )
        assertTrue(result.shouldStopDictation)
        // İ lowercases to two chars in Java, so this checks that command matching neither shifts
        // nor changes the letters before the command.
        assertEquals("İİ?", parser.parse("İİ question mark").cleanText)
    }
}
