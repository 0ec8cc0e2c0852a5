/*
 * Checks that a file extension, in any case, picks its snippet import format for each of the three
 * known extensions, and that an unknown extension such as txt gives null.
 */
package wtf.simpl.keys.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SnippetImportFormatTest {

    @Test
    fun `the file extension names the snippet source`() {
        assertEquals(SnippetImportFormat.ALFRED, SnippetImportFormat.fromExtension("JSON"))
        assertEquals(SnippetImportFormat.ESPANSO, SnippetImportFormat.fromExtension("yaml"))
        assertEquals(SnippetImportFormat.TEXT_EXPANDER, SnippetImportFormat.fromExtension("textexpanderset"))
        assertNull(SnippetImportFormat.fromExtension("txt"))
    }
}
