package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TooltipManagerTest {

    @Test
    fun `one tooltip a day, by priority, and a dismissed one stays dismissed`() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val tooltips = TooltipManager(context)
        assertNull(tooltips.suggestTooltip(TooltipContext.CHINESE_T9_INPUT, Language.ENGLISH))
        assertEquals(TooltipType.DOUBLE_TAP_PERIOD, tooltips.suggestTooltip(TooltipContext.FIRST_LAUNCH))
        tooltips.showTooltip(TooltipType.DOUBLE_TAP_PERIOD)
        tooltips.dismissTooltip(permanently = true)
        assertNull(tooltips.suggestTooltip(TooltipContext.TYPING_NUMBER))

        val nextDay = TooltipManager(context)
        nextDay.setLastTooltipTimeMs(System.currentTimeMillis() - 25 * 60 * 60 * 1000L)
        assertEquals(TooltipType.LONG_PRESS_ACCENTS, nextDay.suggestTooltip(TooltipContext.FIRST_LAUNCH))
    }
}
