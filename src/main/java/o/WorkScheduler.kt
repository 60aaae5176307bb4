/*
 * Builds a one-time WorkManager request for a CoroutineWorker class and enqueues it as unique work
 * under the given name. Any earlier work with that name is replaced.
 */
package o

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import java.util.Collections
import kotlin.reflect.KClass

internal class WorkScheduler(private val context: Context) {

    private lateinit var oneTimeWorkRequest: OneTimeRequest
    private lateinit var workNameTag: String
    fun enqueueWork(
      cls: KClass<out CoroutineWorker>,
      workNameTag: String,
      networkRequired: Boolean = true,
      data: WorkData = WorkData(androidx.work.Data.Builder().entries).also { WorkData.serialize(it) }
    ) {
        // The connected-network constraint is set only when networkRequired is true.
        var builder = androidx.work.OneTimeWorkRequest.Builder(cls.java)
            .setConstraints(androidx.work.Constraints.Builder().setRequiredNetworkType(if (networkRequired) NetworkType.CONNECTED else NetworkType.NOT_REQUIRED).build())


        // Expedited running is requested only when the network is required. If the expedited quota
        // is used up, the work still runs as ordinary work.
        if (networkRequired){
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        }

        oneTimeWorkRequest = builder.setInputData(data).build()

        this.workNameTag = workNameTag

        val workManager = WorkManager.getInstance(context)

        // REPLACE cancels any pending or running work with the same name before this request is
        // queued. The call returns without waiting for the work to run.
        workManager.enqueueUniqueWork(
            workNameTag,
            ExistingWorkPolicy.REPLACE,
            Collections.singletonList(oneTimeWorkRequest)
        )

    }
}
