package wtf.simpl.keys.core

import android.app.Application
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class CachedResponseFallbackTest {

    @Test
    fun `a longer capitalised prefix is answered from an earlier reply`() = runBlocking {
        val fallback = CachedResponseFallback()
        fallback.recordResponse("He", "I said", Language.ENGLISH, listOf("Hello", "Help", "Hear"))

        assertEquals(listOf("Hello", "Help"), fallback.getSuggestions("Hel", "another sentence", Language.ENGLISH, 5))
    }
}
