package o

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlin.reflect.KClass

/**
 * Enqueues one-time kernel work under a unique name. A new request replaces pending work of the
 * same name, and the work waits for a network connection.
 */
class WorkerScheduler(private val context: Context) {
    companion object {
        fun schedule(
            scheduler: WorkerScheduler,
            workerClass: KClass<out ListenableWorker>,
            workName: String,
        ) {
            val request =
                OneTimeWorkRequest.Builder(workerClass.java)
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build(),
                    ).build()
            WorkManager.getInstance(scheduler.context)
                .enqueueUniqueWork(workName, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
