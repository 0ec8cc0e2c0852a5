package wtf.simpl.keys.core

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class WordConfidenceTest {

    @Test
    fun `backend word confidences are parsed, bad entries skipped, and low ones flagged`() {
        val json = JSONObject(
            """{"text":"Hello worl","word_confidences":[{"word":"Hello","confidence":0.98},
            {"word":"worl","confidence":0.52},{"word":"","confidence":0.9},{"word":"x"},{"word":"ok","confidence":1.7}]}"""
        )
        val words = WordConfidence.parseFromBackendJson(json)
        assertEquals(listOf("Hello" to 0.98, "worl" to 0.52, "ok" to 1.0), words.map { it.word to it.confidence })
        assertTrue(words.hasLowConfidenceWords())
        assertEquals("Hello worl ok", words.joinedText())
        assertEquals(0.70, WordConfidence.fromLogprob(-0.357), 0.001)
    }
}
