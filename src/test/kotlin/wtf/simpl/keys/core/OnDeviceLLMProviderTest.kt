package wtf.simpl.keys.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class OnDeviceLLMProviderTest {

    @Test
    fun `learned word pairs predict the next word and rank first for a prefix`() = runBlocking {
        val provider = OnDeviceLLMProvider(ApplicationProvider.getApplicationContext()) { null }
        provider.learnFromText("I love coffee and I love tea and I love coffee", Language.ENGLISH)
        assertEquals(listOf("coffee", "tea"), provider.getSuggestions("", "I love ", Language.ENGLISH, 2))
        assertEquals(listOf("tea"), provider.getSuggestions("T", "I love", Language.ENGLISH, 3))
        provider.learnFromText("Кӣлл Са\u0304мь", Language.KILDIN_SAMI)
        assertEquals(listOf("са\u0304мь"), provider.getSuggestions("", "кӣлл", Language.KILDIN_SAMI, 1))
    }
}
