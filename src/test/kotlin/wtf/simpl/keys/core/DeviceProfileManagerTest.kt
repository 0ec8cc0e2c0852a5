package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DeviceProfileManagerTest {

    @Test
    fun `a low-RAM device is detected once as compact and keeps that profile`() {
        val prefs = ApplicationProvider.getApplicationContext<Context>()
            .getSharedPreferences("device_profile_test", Context.MODE_PRIVATE)
        DeviceProfileManager.isLowRamDevice = { true }
        DeviceProfileManager.initialize(prefs)
        assertEquals(DeviceProfile.COMPACT, DeviceProfileManager.current)
        assertFalse(DeviceProfileManager.current.llmEnabled)

        DeviceProfileManager.reset()
        DeviceProfileManager.initialize(prefs)
        assertEquals(DeviceProfile.COMPACT, DeviceProfileManager.current)
        DeviceProfileManager.reset(prefs)
    }
}
