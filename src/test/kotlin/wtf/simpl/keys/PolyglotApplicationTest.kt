/*
 * Checks what Application.onCreate starts: both dictionaries reach READY, PendingRecordingManager
 * is initialised, and one unique periodic sync job is enqueued every 15 minutes. It then fills and
 * empties the shortcuts table so suggestions.db has free pages. Next it moves the process to the
 * background through ProcessLifecycleOwner and waits for background cleanup to reclaim those
 * pages. DictionaryManager is reset after each test so loaded state does not carry over.
 */
package wtf.simpl.keys

import android.app.Activity
import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkInfo
import androidx.work.WorkManager
import java.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import wtf.simpl.keys.core.DictionaryManager
import wtf.simpl.keys.core.DictionaryManager.LoadingState.READY
import wtf.simpl.keys.core.Language
import wtf.simpl.keys.core.PendingRecordingManager
import wtf.simpl.keys.core.SyncWorker

@RunWith(AndroidJUnit4::class)
class PolyglotApplicationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = DictionaryManager.resetForTesting()

    @Test
    fun `the app start loads the dictionaries, schedules sync and cleans the database in the background`() = runBlocking {
        // The test app's start lets go of the dictionaries loaded so far, so these are the ones this start loads.
        app.onCreate()
        assertEquals(READY, DictionaryManager.suggestionLoadingState.value)
        assertEquals(READY, DictionaryManager.t9LoadingState.value)
        assertTrue(PendingRecordingManager.isInitialized)
        // single() also asserts that exactly one job exists under the unique work name.
        val sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SyncWorker.WORK_NAME).get().single()
        assertEquals(WorkInfo.State.ENQUEUED, sync.state)
        assertEquals(15 * 60_000L, sync.periodicityInfo!!.repeatIntervalMillis)

        // Twenty 2000-character expansions take enough space that deleting them leaves pages on
        // the SQLite freelist, which the next assertion needs.
        repeat(20) { DictionaryManager.learnShortcut("s$it", "x".repeat(2000), Language.ENGLISH) }
        DictionaryManager.clearAllShortcuts()
        assertTrue(freePages() > 0)
        // The host's part: on a phone androidx.startup's provider attaches ProcessLifecycleOwner (Robolectric creates no providers).
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // Setting up an activity and then pausing and stopping it moves the process lifecycle to
        // the background. Idling the main looper for 700 ms lets ProcessLifecycleOwner's delayed
        // stop dispatch run.
        Robolectric.buildActivity(Activity::class.java).setup().pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        // Polls every 20 ms until the freelist is empty, and fails after 10 seconds.
        withTimeout(10_000) { while (freePages() > 0) delay(20) }
    }

    private fun freePages() =
        SQLiteDatabase.openDatabase(app.getDatabasePath("suggestions.db").path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("PRAGMA freelist_count", null).use { it.moveToFirst(); it.getInt(0) }
        }
}
