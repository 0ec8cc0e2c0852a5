/*
 * Runs the suggestion engine with its LLM address pointed at a local stub through a system
 * property, set before each test and cleared after. One test covers dictionary completions and a
 * learned word that appears once background learning finishes. The other checks that a slow LLM
 * reply is abandoned within the time budget and dictionary words are returned instead.
 */
package wtf.simpl.keys.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import stubs.LlmStub

@RunWith(AndroidJUnit4::class)
class SuggestionEngineTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val llm = LlmStub()

    @Before
    fun setUp() {
        llm.start()
        // The property is cleared again in tearDown, so no later test sees this stub's address.
        System.setProperty(APIProvider.LLM_URL_PROPERTY, llm.baseUrl)
    }

    @After
    fun tearDown() {
        System.clearProperty(APIProvider.LLM_URL_PROPERTY)
        llm.close()
    }

    @Test
    fun `an English prefix gets dictionary words, and a learned word once it is learned`() = runBlocking {
        val engine = SuggestionEngine(app)
        assertEquals(listOf("Help", "Hello", "Held", "Helmet", "Helpful"), engine.getSuggestions("Hel", Language.ENGLISH))

        assertFalse("zettel" in engine.getSuggestions("zet", Language.ENGLISH))
        engine.learnWord("Zettel", Language.ENGLISH)
        // Learning completes in the background, so the test polls the learned count every 20 ms
        // for up to five seconds before asserting.
        withTimeout(5_000) { while (engine.learnedWordCount() == 0) delay(20) }
        assertTrue("zettel" in engine.getSuggestions("zet", Language.ENGLISH))
    }

    @Test
    fun `a slow LLM is given up after its budget and the dictionary words are shown`() = runBlocking {
        val engine = SuggestionEngine(app)
        engine.getSuggestions("wor", Language.ENGLISH, suggestionCount = 3) // the dictionaries open on first use, with no LLM yet
        // From here on a key is stored, so the next call reaches the stub, which holds every reply
        // for five seconds.
        ApiKeyStorage(app).save("gsk_" + "c3".repeat(20), ApiKeyStorage.KeyType.GROQ_API)
        llm.replyDelayMs = 5_000

        val started = System.currentTimeMillis()
        val suggestions = engine.getSuggestions("hel", Language.ENGLISH, suggestionCount = 3)
        // The call must return well within the five-second reply delay, so the engine gives up on
        // the LLM instead of waiting.
        assertTrue(System.currentTimeMillis() - started < 2_500)
        assertTrue(suggestions.toString(), "help" in suggestions && "helicopter" !in suggestions)
    }
}
