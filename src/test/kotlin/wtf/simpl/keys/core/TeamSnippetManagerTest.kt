package wtf.simpl.keys.core

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class TeamSnippetManagerTest {

    @Test
    fun `team snippets are not pushed without a backend session`() = runBlocking {
        val manager = TeamSnippetManager(ApplicationProvider.getApplicationContext(), this)
        assertFalse(manager.pushSnippets("team", listOf(TeamSnippet("1", "team", "addr", "123 Main Street"))))
        assertTrue(manager.getLocalTeamSnippets("team").isEmpty())
    }
}
