/*
 * Checks the team snippet manager. Without a backend session a push returns false. Snippets cached
 * in its preferences under the team's key are read back without their deleted entries and fed into
 * the snippet search.
 */
package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TeamSnippetManagerTest {

    @Test
    fun `team snippets are not pushed without a backend session`() = runBlocking {
        val manager = TeamSnippetManager(ApplicationProvider.getApplicationContext(), this)
        assertFalse(manager.pushSnippets("team", listOf(TeamSnippet("1", "team", "addr", "123 Main Street"))))
    }

    @Test
    fun `the cached team snippets reach the suggestion bar's snippet search, deleted ones left out`() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The cache is seeded directly as a JSON array in the manager's preferences file, holding
        // one live entry and one deleted entry.
        context.getSharedPreferences("wtf.simpl.keys.team_snippets", Context.MODE_PRIVATE).edit().putString(
            "team_snippets_team",
            """[{"id":"1","abbreviation":"addr","expansion":"221B Baker Street","updated_at":2},""" +
                """{"id":"2","abbreviation":"adr","expansion":"gone","updated_at":1,"deleted":true}]"""
        ).commit()
        val search = SnippetSearchEngine.create(context)
        search.rebuild(TeamSnippetManager(context, this).getLocalTeamSnippets("team"))
        // The deleted entry's abbreviation is exactly "adr", yet the live "addr" snippet is found,
        // so the deleted entry never reached the search.
        assertEquals("221B Baker Street", search.searchForSuggestionBar("adr")?.snippet?.expansion)
    }
}
