package wtf.simpl.keys.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class DictionaryManagerTest {

    @After
    fun tearDown() = DictionaryManager.resetForTesting()

    @Test
    fun `the dictionaries load from the assets at app start and learned words and shortcuts are removed`() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        DictionaryManager.initialize(app)
        DictionaryManager.startAsyncLoading()
        assertEquals(DictionaryManager.LoadingState.READY, awaitLoaded())
        assertTrue(DictionaryManager.isT9DictionaryLoaded())
        assertSame("sync reads the same database", DictionaryManager.suggestionHelper, SuggestionDatabaseHelper.getInstance(app))

        DictionaryManager.addCustomWord("Zettel", Language.ENGLISH)
        assertEquals(listOf("zettel"), DictionaryManager.getLearnedWords(Language.ENGLISH).map { it.word })
        assertTrue(DictionaryManager.removeLearnedWord("zettel", Language.ENGLISH))
        assertEquals(0, DictionaryManager.learnedWordCount())

        DictionaryManager.learnShortcut("omw", "on my way", Language.ENGLISH, autoLearned = false)
        DictionaryManager.learnShortcut("omw", "on mi camino", Language.SPANISH, autoLearned = false)
        val shortcut = DictionaryManager.getAllShortcuts(Language.ENGLISH).single()
        DictionaryManager.deleteShortcut(shortcut.id)
        assertFalse(DictionaryManager.getAllShortcuts().any { it.language == Language.ENGLISH })
        assertEquals(1, DictionaryManager.shortcutCount())
    }

    private suspend fun awaitLoaded() = withTimeout(10_000) {
        DictionaryManager.t9LoadingState.first { it == DictionaryManager.LoadingState.READY || it == DictionaryManager.LoadingState.FAILED }
        DictionaryManager.suggestionLoadingState.first { it == DictionaryManager.LoadingState.READY || it == DictionaryManager.LoadingState.FAILED }
    }
}
