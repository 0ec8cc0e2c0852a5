/*
 * Checks that ChineseShortcutLibraryManager matches initials regardless of case against its
 * built-in phrases and against libraries added, or removed by id, at runtime.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Test

class ChineseShortcutLibraryManagerTest {

    @Test
    fun `initials find the phrases of the registered libraries in order`() {
        assertEquals(listOf("你好"), ChineseShortcutLibraryManager.wordsMatchingInitials("NH"))
        ChineseShortcutLibraryManager.addLibrary(legalChineseShortcutLibrary)
        assertEquals(listOf("合同"), ChineseShortcutLibraryManager.wordsMatchingInitials("ht"))
        // Removing by the id "legal" must drop that library's phrases, leaving "ht" with no match.
        ChineseShortcutLibraryManager.removeLibrary("legal")
        assertEquals(emptyList<String>(), ChineseShortcutLibraryManager.wordsMatchingInitials("ht"))
    }
}
