package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import android.view.accessibility.AccessibilityManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class AccessibilityAnnouncementTest {

    @Test
    fun `keyboard changes are announced only to an enabled screen reader`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = shadowOf(context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
        AccessibilityAnnouncement.announceShiftStateChange(context, ShiftState.CAPS_LOCK, Language.ENGLISH)
        manager.setEnabled(true)
        AccessibilityAnnouncement.announceLanguageChange(context, Language.GERMAN)
        AccessibilityAnnouncement.announceNetworkChange(context, true)
        AccessibilityAnnouncement.announceNetworkChange(context, false)
        assertEquals(
            listOf("[Switched to Deutsch]", "[Network unavailable, voice dictation disabled]"),
            manager.sentAccessibilityEvents.map { it.text.toString() },
        )
    }
}
