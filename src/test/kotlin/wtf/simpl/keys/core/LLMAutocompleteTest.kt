package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.LlmStub

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LLMAutocompleteTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val key = "gsk_" + "a1".repeat(20)
    private val llm = LlmStub()

    @Before
    fun setUp() {
        llm.start()
        System.setProperty(APIProvider.LLM_URL_PROPERTY, llm.baseUrl)
        ApiKeyStorage(context).save(key, ApiKeyStorage.KeyType.GROQ_API)
    }

    @After
    fun tearDown() {
        System.clearProperty(APIProvider.LLM_URL_PROPERTY)
        llm.close()
    }

    @Test
    fun `a completion request is built with the saved key and its reply parsed`() = runBlocking {
        val suggestions = LLMAutocomplete(context).getSuggestions("hel", "I said", Language.ENGLISH, count = 3)

        assertEquals(listOf("hello", "helicopter", "helium"), suggestions)
        assertEquals("Bearer $key", llm.lastAuthorization)
        val request = JSONObject(llm.lastRequest!!)
        assertEquals("qwen/qwen3-32b", request.getString("model"))
        assertEquals(100, request.getInt("max_tokens"))
        assertEquals("none", request.getString("reasoning_effort"))
        val messages = request.getJSONArray("messages")
        assertEquals("system", messages.getJSONObject(0).getString("role"))
        assertTrue(messages.getJSONObject(1).getString("content").contains("Already typed: \"I said\"\nCurrently typing: \"hel\""))
    }

    @Test
    fun `a cached reply is not served to a request for more suggestions`() = runBlocking {
        val autocomplete = LLMAutocomplete(context)
        assertEquals(2, autocomplete.getSuggestions("hel", "", Language.ENGLISH, count = 2).size)
        assertEquals(5, autocomplete.getSuggestions("hel", "", Language.ENGLISH, count = 5).size)
    }

    @Test
    fun `failed calls open the circuit and the remembered replies are served`() = runBlocking {
        val autocomplete = LLMAutocomplete(context)
        assertEquals(listOf("hello", "helicopter"), autocomplete.getSuggestions("hel", "one", Language.ENGLISH, count = 2))
        llm.close()

        repeat(3) { attempt ->
            runCatching { autocomplete.getSuggestions("hel", "failing $attempt", Language.ENGLISH, count = 2) }
        }

        assertEquals(CircuitBreaker.State.OPEN, autocomplete.getCircuitBreakerState())
        assertEquals(listOf("hello", "helicopter"), autocomplete.getSuggestions("hel", "two", Language.ENGLISH, count = 2))
    }

    @Test
    fun `text is translated and converted to pinyin with the user's key`() = runBlocking {
        val autocomplete = LLMAutocomplete(context)
        assertEquals("hola amigo", autocomplete.translate(" hello friend ", TranslationLanguage.SPANISH))
        assertEquals("谢谢你", autocomplete.translate("thank you", TranslationLanguage.CHINESE_SIMPLIFIED))
        assertEquals("ni3hao3", autocomplete.getPinyinForText("你好"))

        autocomplete.isEnabled = false
        assertEquals("hello", autocomplete.translate("hello", TranslationLanguage.FRENCH))

        ApiKeyStorage(context).delete(ApiKeyStorage.KeyType.GROQ_API)
        autocomplete.isEnabled = true
        assertThrows(IllegalStateException::class.java) {
            runBlocking { autocomplete.translate("hello", TranslationLanguage.FRENCH) }
        }
        Unit
    }
}
