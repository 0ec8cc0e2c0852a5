package wtf.simpl.keys.core

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class GroqVoiceDictationTest {

    @Test
    fun `dictation does not start without an account`() {
        val context: Application = ApplicationProvider.getApplicationContext()
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val dictation = GroqVoiceDictation(context, AccountService(context))
        assertTrue(dictation.hasPermission())
        assertFalse(dictation.startRecording())
        assertTrue(context.cacheDir.listFiles().orEmpty().none { it.name.startsWith("recording_") })
    }

    @Test
    fun `phrase deduplication keeps reduplicated characters and different punctuation`() {
        assertEquals("谢谢你，妈妈", GroqVoiceDictation.deduplicateRepeatedPhrases("谢谢你，妈妈"))
        assertEquals("真的吗？！", GroqVoiceDictation.deduplicateRepeatedPhrases("真的吗？！"))
        assertEquals("the cat sat", GroqVoiceDictation.deduplicateRepeatedPhrases("the cat the cat sat"))
    }
}
