/*
 * Tests AccountService without a real backend. It covers session creation against a local
 * LicenceStub whose URL goes in through the polyglot.backend.url property, a translation tried
 * with no account, and the parsing of transcription replies. The property is cleared in finally so
 * the stub's URL does not outlive the test.
 */
package wtf.simpl.keys.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import stubs.LicenceStub

@RunWith(AndroidJUnit4::class)
class AccountServiceTest {

    @Test
    fun `a Bundle Key is refused by the licence server and the user stays signed out`() {
        LicenceStub().start().use { licence ->
            System.setProperty("polyglot.backend.url", licence.baseUrl)
            try {
                val service = AccountService(ApplicationProvider.getApplicationContext<Application>())
                val result = runBlocking { service.createSession("not-a-bought-key") }
                // The server's refusal comes back as a Failure with its message and 401, and
                // neither an account nor a session is stored.
                assertEquals(AccountService.ServiceResult.Failure("Bundle Key not recognised", 401), result)
                assertFalse(service.hasAccount())
                assertFalse(service.hasValidSession())
            } finally {
                System.clearProperty("polyglot.backend.url")
            }
        }
    }

    @Test
    fun `a translation without an account ends at the account check`() {
        val service = AccountService(ApplicationProvider.getApplicationContext<Application>())
        // Without an account, translate ends with a 401 Failure at the account check, so no server
        // is set up for this case.
        assertEquals(AccountService.ServiceResult.Failure("Not authenticated", 401), runBlocking { service.translate("Hallo", "de", "en") })
    }

    @Test
    fun `a transcription reply is read with a JSON null edited_text as no edit`() {
        // A JSON null for edited_text becomes a Kotlin null, meaning no edit, and not the string
        // "null".
        assertEquals(
            AccountService.ServiceResult.Success(AccountService.TranscribeResult("hello", null)),
            AccountService.parseTranscribeResponse("""{"text":"hello","edited_text":null}""")
        )
        assertEquals(
            AccountService.ServiceResult.Success(AccountService.TranscribeResult("hello", "Hello.")),
            AccountService.parseTranscribeResponse("""{"text":"hello","edited_text":"Hello."}""")
        )
        // An empty text is a Failure, even though the status carried along is 200.
        assertEquals(
            AccountService.ServiceResult.Failure("Empty transcription response", 200),
            AccountService.parseTranscribeResponse("""{"text":""}""")
        )
    }
}
