package wtf.simpl.keys.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import stubs.MarketplaceStub

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class SnippetMarketplaceEngineTest {
    private val stub = MarketplaceStub(apiKey = "mp-key").start()

    @After
    fun stop() = stub.close()

    private fun engine(apiKey: String? = "mp-key"): SnippetMarketplaceEngine {
        FeatureFlags.initialize(ApplicationProvider.getApplicationContext())
        FeatureFlags.setEnabled(true, FeatureFlags.Feature.SNIPPET_MARKETPLACE)
        return SnippetMarketplaceEngine.create(stub.baseUrl, apiKey)
    }

    @Test
    fun `a snippet is submitted, browsed, flagged and added to the library`() {
        val engine = engine()
        val submitted = engine.submitSnippet("omw", "On my way!", "On my way", MarketplaceCategory.SOCIAL)
        assertEquals("published", submitted.status)
        assertEquals(listOf("omw", "brb"), engine.fetchSnippets(MarketplaceCategory.SOCIAL, "en").map { it.abbreviation })
        engine.flagSnippet(submitted.id, MarketplaceFlagReason.SPAM)
        assertThrows(SnippetMarketplaceError.AlreadyFlagged::class.java) { engine.flagSnippet(submitted.id) }
        val added = engine.recordAddToLibrary(submitted.id)
        assertEquals(listOf(1, 1), listOf(added.addCount, added.flagCount))
        assertEquals("On my way!", SnippetMarketplaceEngine.toLocalSnippet(added)["expansion"])
    }

    @Test
    fun `content the client filter refuses never reaches the server`() {
        val engine = engine()
        val refused = mapOf(
            "nsfw" to "free porn here",
            "links" to "http://a http://b http://c http://d",
            "shout" to "THIS IS THE BEST DEAL EVER!!!",
            "x".repeat(51) to "an abbreviation over 50 characters",
        )
        refused.forEach { (abbreviation, expansion) ->
            assertThrows(SnippetMarketplaceError.ContentRejected::class.java) { engine.submitSnippet(abbreviation, expansion) }
        }
        assertTrue(engine.fetchSnippets(limit = 100).none { it.abbreviation in refused })
    }

    @Test
    fun `the client's gates and the server's refusals map to their errors`() {
        assertThrows(SnippetMarketplaceError.ContentRejected::class.java) { engine().submitSnippet(" ", "blank abbreviation") }
        val wrongKey = assertThrows(SnippetMarketplaceError.NetworkError::class.java) { engine("wrong-key").fetchSnippets() }
        assertEquals("network error: invalid API key", wrongKey.message)
        assertThrows(SnippetMarketplaceError.NotAuthenticated::class.java) { engine(apiKey = null).fetchSnippets() }
        FeatureFlags.setEnabled(false, FeatureFlags.Feature.SNIPPET_MARKETPLACE)
        assertThrows(SnippetMarketplaceError.FeatureDisabled::class.java) {
            SnippetMarketplaceEngine.create(stub.baseUrl, "mp-key").fetchSnippets()
        }
    }
}
