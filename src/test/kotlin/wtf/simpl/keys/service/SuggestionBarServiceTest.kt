/*
 * Checks what the suggestion bar above the keys offers and does, driving the service through a
 * KeyboardHost. It covers dictionary and learned-word suggestions, Georgian-script engine
 * candidates, deletion revert, LLM words with a saved key and privacy routing, and clipboard and
 * smart-paste chips. It also covers first-use tips, team snippet expansions, the bar's action
 * button and the pending-recordings notice. Suggestions are computed in the background, so every
 * read of them follows settle. Several tests write SharedPreferences, the clipboard or a system
 * property that the service reads, and clear what they set themselves.
 */
package wtf.simpl.keys.service

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.LlmStub
import wtf.simpl.keys.core.APIProvider
import wtf.simpl.keys.core.AIFeature
import wtf.simpl.keys.core.ChineseInputMode
import wtf.simpl.keys.core.ApiKeyStorage
import wtf.simpl.keys.core.DictionaryManager
import wtf.simpl.keys.core.FeatureFlags
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.core.PendingRecordingManager
import wtf.simpl.keys.core.PrivacyDecisionStore
import wtf.simpl.keys.core.ProcessingLocation
import wtf.simpl.keys.core.TooltipType
import wtf.simpl.keys.harness.KeyboardHost
import wtf.simpl.keys.harness.ShadowWindowContextController
import java.io.File

@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowWindowContextController::class])
class SuggestionBarServiceTest {

    @get:Rule
    val tearDown = KeyboardHost.TearDown()

    /**
     * The application context, whose SharedPreferences and clipboard the service uses as well.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Read on each access, so it reflects the latest computed list.
     */
    private val KeyboardHost.suggestions get() = service.keyboardState.currentState.suggestions

    @Test
    fun `suggestions for the typed word, as many as the setting says, a picked one replaces it, is learned and ranked first next time`() {
        val host = KeyboardHost()
        // Four slots, with the LLM off for English so that its words stay out of the list.
        host.service.keyboardState.setSuggestionCount(4)
        host.service.keyboardState.toggleLLMForLanguage(Language.ENGLISH, false)
        host.type("we th")
        // settle waits for the background lookup, so the list is the one for "th".
        host.settle()
        assertEquals(listOf("the", "that", "this", "they"), host.suggestions)
        // The pick replaces the typed "th" and adds a space, so "we th" becomes "we they ".
        host.tap("they")
        assertEquals("we they ", host.text)

        // The same prefix now ranks the learned "they" first and shifts the rest down one place.
        host.type("we th")
        host.settle()
        assertEquals(listOf("they", "the", "that", "this"), host.suggestions)

        host.service.keyboardState.switchToLanguage(Language.SPANISH)
        host.type(" gr")
        host.settle()
        assertTrue("the Spanish engine's candidates follow the dictionary's", host.suggestions.containsAll(listOf("gracias", "grande")))
    }

    @Test
    fun `the Georgian-script engines' candidates fill the bar, and a picked one ends the engine's word`() {
        val host = KeyboardHost()
        host.service.keyboardState.switchToLanguage(Language.GEORGIAN)
        // The Latin "ga" yields candidates in Georgian script.
        host.type("ga")
        host.settle()
        assertTrue(host.suggestions.containsAll(listOf("გაზაფხული", "გამარჯობა")))
        // The pick ends the word, so the next "ka" starts a new word after a space, and all its
        // candidates begin with "კა".
        host.tap("გამარჯობა")
        host.type("ka")
        host.settle()
        assertEquals("გამარჯობა კა", host.text)
        assertTrue(host.suggestions.isNotEmpty() && host.suggestions.all { it.startsWith("კა") })
    }

    @Test
    fun `revert restores deleted text, a selected word at once`() {
        val host = KeyboardHost()
        host.type("hello world")
        // With "world" selected, the first BACKSPACE deletes the whole word and the second deletes
        // the space before it.
        host.editor.setSelection(6, 11)
        host.press("BACKSPACE")
        host.press("BACKSPACE")
        assertEquals("hello", host.text)
        // Each tap restores one deletion, so after two taps the text is whole again and the chip
        // is gone.
        host.tap("Revert deletion")
        host.tap("Revert deletion")
        assertEquals("hello world", host.text)
        assertNull("nothing left to revert", host.find("Revert deletion"))
    }

    @Test
    fun `the LLM's words are merged in with a saved key, and privacy mode keeps to the device`() {
        // The stub is a local server, and the property points the LLM provider at it; finally
        // clears both so later tests don't reach it.
        val llm = LlmStub().apply { start() }
        System.setProperty(APIProvider.LLM_URL_PROPERTY, llm.baseUrl)
        try {
            // Saving a GROQ_API key is what lets this host ask the cloud model.
            ApiKeyStorage(app).save("gsk_" + "d4".repeat(20), ApiKeyStorage.KeyType.GROQ_API)
            val host = KeyboardHost()
            // Seven slots: the LLM's five words come first, then dictionary words such as "help".
            host.service.keyboardState.setSuggestionCount(7)
            host.type("hel")
            host.settle()
            assertEquals(listOf("hello", "helicopter", "helium", "helmet", "helpful"), host.suggestions.take(5))
            assertTrue("the dictionary's words follow", "help" in host.suggestions.drop(5))
            host.tap("helium")
            assertEquals("helium ", host.text)
            // The picked word is learned asynchronously, so await polls until the helper holds
            // exactly one entry for helium.
            assertNotNull(host.await { DictionaryManager.suggestionHelper?.getLearnedWords(Language.ENGLISH)?.singleOrNull { it.word == "helium" } })

            // Clearing lastRequest lets the null check below show that privacy mode sent no
            // request.
            llm.lastRequest = null
            host.press("PRIVACY")
            host.type("hel")
            host.settle()
            assertNotNull(host.find("Private mode: No data leaves your device"))
            assertNull(llm.lastRequest)
            // helicopter is one of the LLM's words, so its absence shows the cloud model was not
            // used.
            assertFalse("helicopter" in host.suggestions)
            // The first recorded autocomplete decision must be on device, and a Groq cloud
            // decision, from the earlier request, must also be among them.
            val routing = PrivacyDecisionStore(app.getSharedPreferences(PrivacyDecisionStore.PREFS_KEY, Context.MODE_PRIVATE))
                .decisionsForFeature(AIFeature.AUTOCOMPLETE).map { it.processingLocation }
            assertEquals(ProcessingLocation.OnDevice, routing.first())
            assertTrue(ProcessingLocation.Cloud("Groq") in routing)
        } finally {
            System.clearProperty(APIProvider.LLM_URL_PROPERTY)
            llm.close()
        }
    }

    @Test
    fun `the clip and its smart-paste forms are chips that paste, a new clip brings them back, clear empties them`() {
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // The E.164 chip drops the leading space and separators, so " +1 555 123 4567" pastes as
        // "+15551234567".
        clipboard.setPrimaryClip(ClipData.newPlainText("", " +1 555 123 4567"))
        val host = KeyboardHost()
        host.tap("E.164 format")
        assertEquals("+15551234567", host.text)

        // The new clip's chip shows after the next key.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "See you"))
        host.type(" ")
        assertNotNull(host.find("See you"))
        // Clear clipboard asks for confirmation, and Clear empties both the bar's items and the
        // system clipboard.
        host.tap("Clear clipboard")
        host.tap("Clear")
        assertTrue(host.service.keyboardState.currentState.clipboardItems.isEmpty())
        assertFalse(clipboard.hasPrimaryClip())
    }

    @Test
    fun `the clip's chips leave the bar, not the clipboard, once one is pasted or the user types`() {
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Meet at Room 12"))
        val host = KeyboardHost()
        // Pasting the chip takes the clip chips off the bar, so typing " hel" then shows word
        // suggestions there.
        host.tap("Meet at Room 12")
        host.type(" hel")
        host.settle()
        assertNotNull("the suggestions show", host.find(host.suggestions.first()))
        // A new input start brings the chip back; one typed character hides it again while the
        // clip stays on the system clipboard.
        host.startInput()
        assertNotNull(host.find("Meet at Room 12"))
        host.type("p")
        assertTrue(host.service.keyboardState.currentState.clipboardItems.isEmpty())
        assertEquals("Meet at Room 12", clipboard.primaryClip?.getItemAt(0)?.text)
    }

    @Test
    fun `the first start's tip shows and stays away once dismissed, and each context asks for its own tip`() {
        // keepTip = true lets the tip show, and the first start's tip is the double-tap period
        // one.
        val host = KeyboardHost(keepTip = true)
        assertEquals(TooltipType.DOUBLE_TAP_PERIOD, host.service.keyboardState.currentState.activeTooltip)
        assertNotNull(host.find("Quick Period"))
        host.tap("Dismiss tip")
        assertNull(host.service.keyboardState.currentState.activeTooltip)
        // A new input start does not bring a dismissed tip back.
        host.startInput()
        assertNull(host.find("Quick Period"))
        host.destroy()

        // Each context's tip on a fresh TooltipManager with the other tips dismissed: none at the field start, then its own.
        fun assertTip(tip: TooltipType, steps: KeyboardHost.() -> Unit) {
            // Clearing the tooltip prefs and marking every other tip dismissed leaves only tip
            // able to show; commit finishes the write before the host reads it.
            app.getSharedPreferences("wtf.simpl.keys.tooltips", Context.MODE_PRIVATE).edit().clear()
                .putStringSet("dismissed_tooltips", (TooltipType.entries - tip).map { it.rawValue }.toSet()).commit()
            val next = KeyboardHost(keepTip = true)
            // No tip may show at the field start, so only the steps can bring it up.
            assertNull(next.service.keyboardState.currentState.activeTooltip)
            next.steps()
            assertEquals(tip, next.service.keyboardState.currentState.activeTooltip)
            next.destroy()
        }
        assertTip(TooltipType.DOUBLE_TAP_PERIOD) { type(" ") }
        assertTip(TooltipType.EMOJI_SKIN_TONE) { press("EMOJI") }
        assertTip(TooltipType.QUICK_SYMBOL_ACCESS) { type("1") }
        // The T9 tip needs Chinese in T9 mode: pinyin mode shows none, and each mode change is
        // taken up at startInput.
        assertTip(TooltipType.CHINESE_T9) {
            service.keyboardState.switchToLanguage(Language.CHINESE)
            startInput()
            assertNull("not in pinyin", service.keyboardState.currentState.activeTooltip)
            service.keyboardState.setChineseInputMode(ChineseInputMode.T9)
            startInput()
        }
        // The dictation tip needs the host online and shows at the next input start.
        assertTip(TooltipType.VOICE_DICTATION) { goOnline(); startInput() }
    }

    @Test
    fun `a team snippet's expansion is offered for its abbreviation, and with its flag for the text it fits`() {
        // Only a poll with an account session writes TeamSnippetManager's cache, so the cache is written here as a poll does.
        app.getSharedPreferences("wtf.simpl.keys.team_snippets", Context.MODE_PRIVATE).edit().putString(
            "team_snippets_team",
            """[{"id":"1","abbreviation":"addr","expansion":"221B Baker Street","title":"Office address","updated_at":2}]"""
        ).commit()
        val host = KeyboardHost()
        // The cache key ends in this teamId, "team", which the service is given before startInput
        // reads it.
        host.service.teamId = "team"
        host.startInput()
        // "adr" is not the exact abbreviation "addr", yet the expansion is offered for it.
        host.type("adr")
        host.tap("221B Baker Street")
        assertEquals("221B Baker Street ", host.text)

        // With this flag, text that fits the snippet's title is enough, so "Our office address is
        // " brings up the expansion.
        FeatureFlags.setEnabled(true, FeatureFlags.Feature.PROACTIVE_CONTEXT_SNIPPETS)
        host.type("Our office address is ")
        host.tap("221B Baker Street")
        assertEquals("221B Baker Street Our office address is 221B Baker Street ", host.text)
        // Snippet expansions must leave the on-device model's bigram count at zero.
        assertEquals("expansions are not learned", 0, host.service.suggestionEngine.onDeviceLLMProvider.bigramCount())
    }

    @Test
    fun `the bar's action button performs the editor's action, and its pending-recordings notice opens the app`() {
        var action = EditorInfo.IME_ACTION_NONE
        val host = KeyboardHost {
            setSingleLine()
            imeOptions = EditorInfo.IME_ACTION_SEND
            setOnEditorActionListener { _, id, _ -> action = id; true }
        }
        // The bar's button is labelled after the editor's Send action.
        host.tap("Send button")
        assertEquals(EditorInfo.IME_ACTION_SEND, action)

        // Starting from no pending recordings, one failed recording makes the notice read "1
        // pending recording".
        runBlocking {
            PendingRecordingManager.clearAll()
            PendingRecordingManager.saveFailedRecording(File.createTempFile("rec", ".wav"), 1_000, "offline")
        }
        host.service.keyboardState.switchToLanguage(Language.ITALIAN)
        host.startInput()
        host.tap("1 pending recording")
        // The notice starts MainActivity with show_pending_recordings set, in a new task, as
        // Android requires when an activity is started from outside one.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("wtf.simpl.keys.MainActivity", intent.component?.className)
        assertTrue(intent.getBooleanExtra("show_pending_recordings", false))
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
