/*
 * Checks the undo history. Undo returns the last operation for the caller to reverse, and redo
 * returns it again. A new operation clears what could be redone, and only the most recent
 * MAX_HISTORY_SIZE operations are kept.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import wtf.simpl.keys.core.TextOperation.Deletion
import wtf.simpl.keys.core.TextOperation.Insertion

class TextEditingHistoryTest {

    @Test
    fun `undo hands back the last edit to reverse, redo replays it, and a new edit drops the redo`() {
        val history = TextEditingHistory()
        history.recordOperation(Insertion("hello", 0))
        history.recordOperation(Deletion("lo", 3, 2))
        // Reversing the deletion of "lo" at position 3 gives back an insertion of "lo" at 3.
        assertEquals(Insertion("lo", 3), history.undo()!!.reverse())
        assertEquals(Deletion("lo", 3, 2), history.redo())
        history.undo()
        history.recordOperation(TextOperation.Replacement("hel", "Hel", 0))
        assertFalse(history.canRedo)
        // Recording more operations than the history holds means the undo loop stops after exactly
        // MAX_HISTORY_SIZE.
        repeat(60) { history.recordOperation(Insertion("x", it)) }
        var undone = 0
        while (history.undo() != null) undone++
        assertEquals(TextEditingHistory.MAX_HISTORY_SIZE, undone)
    }
}
