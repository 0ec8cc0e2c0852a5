/*
 * Drives PolyglotClient against a local SdkStub server that each test starts and that use closes
 * afterwards. It checks the snippet round trip and suggestions, and how HTTP failures become
 * PolyglotSDKError subclasses. Each client gets the stub's baseUrl, so its requests reach only the
 * stub, and the apiKey given to both decides which requests the stub accepts.
 */
package wtf.simpl.keys.sdk

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.SdkStub

class PolyglotClientTest {

    @Test
    fun `team snippets are created, listed and deleted, and suggestions complete the last word`() = runBlocking {
        SdkStub(apiKey = "sdk-key").start().use { stub ->
            val client = PolyglotClient(apiKey = "sdk-key", baseUrl = stub.baseUrl)
            val created = client.createSnippet(CreateSnippetRequest("brb", "be right back"), teamId = "team-1")
            assertEquals(listOf(created), client.snippets("team-1"))
            // Snippets are scoped by teamId, so the one made for team-1 is absent from team-2's
            // list.
            assertEquals(emptyList<SDKSnippet>(), client.snippets("team-2"))
            client.deleteSnippet(created.id, teamId = "team-1")
            assertEquals(emptyList<SDKSnippet>(), client.snippets("team-1"))
            // With limit = 2 only two completions of "he", the last word of "say he", come back,
            // in this order.
            assertEquals(listOf("hello", "help"), client.suggestions("say he", "en", limit = 2))
        }
    }

    @Test
    fun `a wrong key, too many requests and a server refusal map to their errors`() {
        // maxRequests = 1 is what makes the last call below fail with RateLimited.
        SdkStub(apiKey = "sdk-key", maxRequests = 1).start().use { stub ->
            val client = PolyglotClient(apiKey = "sdk-key", baseUrl = stub.baseUrl)
            assertThrows(PolyglotSDKError.InvalidAPIKey::class.java) {
                // A client built from an OAuthToken that the stub does not accept gets
                // InvalidAPIKey, not a ServerError.
                runBlocking { PolyglotClient(OAuthToken("expired"), baseUrl = stub.baseUrl).snippets("team-1") }
            }
            val notFound = assertThrows(PolyglotSDKError.ServerError::class.java) {
                runBlocking { client.deleteSnippet("missing", teamId = "team-1") }
            }
            assertEquals(404, notFound.code)
            val limited = assertThrows(PolyglotSDKError.RateLimited::class.java) {
                runBlocking { client.snippets("team-1") }
            }
            // The !! fails the test if retryAfter is null; otherwise it must lie between 1 and 60
            // seconds inclusive.
            assertTrue(limited.retryAfter!! in 1.0..60.0)
        }
    }
}
