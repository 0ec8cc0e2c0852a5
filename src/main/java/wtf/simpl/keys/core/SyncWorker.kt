/*
 * Runs a periodic background sync through WorkManager. schedule enqueues one unique 15-minute job
 * that requires a network connection, and each run of doWork checks the MULTI_DEVICE_SYNC flag
 * before calling SyncManager.syncAll.
 */
package wtf.simpl.keys.core

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/**
 * Background worker that periodically runs a multi-device sync
 * when that feature is enabled; failures are retried.
 */
class SyncWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Flags are initialized first because a run may start without the app having done so. With
        // the flag off, the run reports success, which ends this period without a retry.
        FeatureFlags.initialize(applicationContext)
        if (!FeatureFlags.isEnabled(FeatureFlags.Feature.MULTI_DEVICE_SYNC)) {
            return Result.success()
        }

        return try {
            SyncManager(applicationContext).syncAll()
            Result.success()
        } catch (e: Exception) {
            Log.e(TAG, "Background sync failed", e)
            Result.retry()
        }
    }

    companion object {
        private const val TAG = "SyncWorker"
        const val WORK_NAME = "polyglot_background_sync"

        fun schedule(context: Context) {
            val periodicWork = PeriodicWorkRequest.Builder(
                SyncWorker::class.java, 15, TimeUnit.MINUTES
            ).setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            ).build()

            // KEEP leaves an already enqueued job under WORK_NAME untouched, so repeat calls add
            // no second job.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                periodicWork
            )
        }
    }
}
