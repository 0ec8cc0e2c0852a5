/*
 * Checks the periodic sync that the app schedules at start, using WorkManager's test driver.
 * Meeting its constraints runs it once and it succeeds. After a session token the check cannot
 * read is stored, the next run fails at the account check and is retried.
 */
package wtf.simpl.keys.core

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class SyncWorkerTest {

    @Test
    fun `the sync scheduled at app start ends at the account check and succeeds, and a check that fails is retried`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val workManager = WorkManager.getInstance(app)
        val driver = WorkManagerTestInitHelper.getTestDriver(app)!!
        // Startup has already enqueued the unique work, so exactly one entry exists under its
        // name.
        val scheduled = workManager.getWorkInfosForUniqueWork(SyncWorker.WORK_NAME).get().single()

        driver.setAllConstraintsMet(scheduled.id)
        val synced = workManager.getWorkInfoById(scheduled.id).get()!!
        // A run that succeeds leaves the attempt count at 0 and schedules the next run at least
        // one 15-minute period later.
        assertEquals(0, synced.runAttemptCount)
        assertTrue("next run a full period later", synced.nextScheduleTimeMillis - scheduled.nextScheduleTimeMillis >= 15 * 60_000L)

        // A session token the check cannot read (not a session) makes syncAll throw at the check.
        app.getSharedPreferences("polyglot_tink_license_prefs", Context.MODE_PRIVATE).edit().putInt("session_token", 0).commit()
        // Both the period delay and the constraints must be met before the periodic work runs
        // again.
        driver.setPeriodDelayMet(scheduled.id)
        driver.setAllConstraintsMet(scheduled.id)
        // The failed run is retried, which raises the attempt count to 1.
        assertEquals(1, workManager.getWorkInfoById(scheduled.id).get()!!.runAttemptCount)
    }
}
