/*
 * Checks that FeedbackStorage persists FeedbackForm entries so a fresh instance on the same
 * context loads them all back in save order and equal to the originals, and that clearAllFeedback
 * empties the store.
 */
package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FeedbackStorageTest {

    @Test
    fun `saved feedback is loaded back by a new storage, and cleared`() = runBlocking {
        val context: Context = ApplicationProvider.getApplicationContext()
        val bug = FeedbackForm(
            FeedbackType.BUG_REPORT, "Keys vanish", "The keyboard closes after the emoji key",
            "Open the picker; tap back", "The letters come back", SystemInfo.current(context),
        )
        // The feature request leaves the two further text fields at their defaults and reuses the
        // bug's SystemInfo.
        val idea = FeedbackForm(FeedbackType.FEATURE_REQUEST, "Dark theme", "A darker theme", systemInfo = bug.systemInfo)
        FeedbackStorage(context).saveFeedback(bug)
        FeedbackStorage(context).saveFeedback(idea)

        // Each call builds a new FeedbackStorage, so the list must come from storage, not one
        // object's memory, and equality covers every field including SystemInfo.
        assertEquals(listOf(bug, idea), FeedbackStorage(context).loadAllFeedback())
        FeedbackStorage(context).clearAllFeedback()
        assertEquals(0, FeedbackStorage(context).getFeedbackCount())
    }
}
