/*
 * Runs the keyboard end to end under Robolectric for a manual check. System properties choose the
 * text to type, the language, an API key and the screenshot path. KeyboardHost then starts the
 * keyboard on a multi-line field, types on its keys and captures it. The field's text, any
 * activity the keyboard started, its last toast and the screenshot path are printed, and only the
 * default input is asserted.
 */
package wtf.simpl.keys.harness

import android.text.InputType
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.LlmStub
import wtf.simpl.keys.core.APIProvider
import wtf.simpl.keys.core.ApiKeyStorage
import wtf.simpl.keys.core.Language
import java.io.File

/**
 * The keyboard's start harness: starts the keyboard as the system does for a multi-line text field, types
 * `-Dharness.input=…` (see [KeyboardHost.type]) on its keys, prints the field's text and saves a screenshot of the
 * keyboard to `-Dharness.screenshot=…` (default `target/harness/keyboard.png`). The device is online; an activity the
 * keyboard starts (`{Voice dictation}` without the microphone permission) and its last message are printed too.
 * `-Dharness.language=CHINESE` (a [Language] name) switches the keyboard to that language first.
 * `-Dharness.apiKey=…` saves the user's own LLM provider key (Groq) first, as the settings' API keys section does; the
 * LLM's completions then come from the LLM stand-in, which the harness starts unless `-Dpolyglot.llm.url` is given.
 *
 *     mvn -B test -Dtest=KeyboardHarness -Dharness.input='Hello world. {BACKSPACE}{ENTER}'
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [ShadowWindowContextController::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class KeyboardHarness {

    @get:Rule
    val tearDown = KeyboardHost.TearDown()

    @Test
    fun run() {
        val input = System.getProperty("harness.input") ?: DEFAULT_INPUT
        // LlmStub is started only when no LLM URL was given, and its URL is then set as the
        // property APIProvider reads.
        val llm = if (System.getProperty(APIProvider.LLM_URL_PROPERTY) == null) LlmStub().start() else null
        llm?.let { System.setProperty(APIProvider.LLM_URL_PROPERTY, it.baseUrl) }
        System.getProperty("harness.apiKey")?.let {
            ApiKeyStorage(ApplicationProvider.getApplicationContext()).save(it, ApiKeyStorage.KeyType.GROQ_API)
        }
        val host = KeyboardHost {
            // Multi-line, so Return puts a line break into the field, with sentence capitalisation
            // as a text field would ask for it.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        }
        host.goOnline()
        // The idle lets the keyboard redraw in the new language before typing starts.
        System.getProperty("harness.language")?.let { host.service.keyboardState.switchToLanguage(Language.valueOf(it)); host.idle() }
        host.type(input)
        // Gives work off the main thread, such as LLM completions, time to finish before the text
        // is read.
        host.settle()
        println("Editor text: \"${host.text}\"")
        shadowOf(host.activity.application).nextStartedActivity?.let { println("Started: $it ${it.extras}") }
        ShadowToast.getTextOfLatestToast()?.let { println("Message: $it") }
        // Without harness.screenshot, the file goes under build.dir, or under target when that is
        // not set either.
        val screenshot = File(System.getProperty("harness.screenshot") ?: "${System.getProperty("build.dir") ?: "target"}/harness/keyboard.png")
        host.screenshot(screenshot)
        println("Screenshot: ${screenshot.absolutePath}")
        // The property is cleared so later tests in the same JVM do not reach the closed server.
        llm?.run { close(); System.clearProperty(APIProvider.LLM_URL_PROPERTY) }
        // "Hello world. " is typed, Delete removes the trailing space and Return adds the line
        // break.
        if (input == DEFAULT_INPUT) assertEquals("Hello world.\n", host.text)
    }

    private companion object {
        const val DEFAULT_INPUT = "Hello world. {BACKSPACE}{ENTER}"
    }
}
