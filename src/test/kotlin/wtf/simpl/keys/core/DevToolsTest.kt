package wtf.simpl.keys.core

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DevToolsTest {

    @Test
    fun `the network inspector pairs responses with logged requests while enabled`() {
        val inspector = DevTools.networkInspector
        DevTools.isEnabled = true
        inspector.logRequest("https://api.backend.example/v1/translate", "POST")
        assertTrue(inspector.requests.value.isEmpty())
        inspector.setEnabled(true)
        val id = inspector.logRequest("https://api.backend.example/v1/translate", "POST", body = "{}")
        inspector.logResponse(id, 503, "unavailable", 12.0)
        assertEquals(503, inspector.requests.value.single().responseStatus)
        DevTools.isEnabled = false
        assertFalse(inspector.isEnabled.value)
        inspector.clearLog()
    }
}
