package wtf.simpl.keys.core

import android.app.Application
import android.content.ClipData
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ClipboardManagerTest {

    @Test
    fun `the current clip is offered once, shortened to one line, and clear empties it`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val system = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        val clipboard = ClipboardManager(context)
        assertTrue(clipboard.getClipboardItems().isEmpty())
        system.setPrimaryClip(ClipData.newPlainText("note", "  Meeting notes:\nroom 4B at 10am, bring slides  "))
        assertTrue(clipboard.hasNewContent())
        assertEquals(
            ClipboardItem("Meeting notes:\nroom 4B at 10am, bring slides", "Meeting notes: room 4B at 1..."),
            clipboard.getClipboardItems().single(),
        )
        assertFalse(clipboard.hasNewContent())
        clipboard.clearClipboard()
        assertTrue(clipboard.getClipboardItems().isEmpty())
    }
}
