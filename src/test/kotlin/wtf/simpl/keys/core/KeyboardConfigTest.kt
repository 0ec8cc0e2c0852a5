package wtf.simpl.keys.core

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class KeyboardConfigTest {

    @Test
    fun `a partial config updates only its keys, clamped to their ranges, and bad JSON changes nothing`() {
        KeyboardConfig.updateFrom("""{"suggestion":{"maxCount":9},"llm":{"temperature":0.5},"ui":{"hapticIntensity":"light"}}""")
        KeyboardConfig.updateFrom("{not json")
        assertEquals(5, KeyboardConfig.suggestion.maxCount)
        assertEquals(0.5, KeyboardConfig.llm.temperature, 0.0)
        assertEquals(KeyboardConfig.ui.HapticIntensity.LIGHT, KeyboardConfig.ui.hapticIntensity)
        assertEquals(300, KeyboardConfig.layout.longPressDelay)
        KeyboardConfig.resetToDefaults()
        assertEquals(3, KeyboardConfig.suggestion.maxCount)
    }
}
