/*
 * Turns a data schedule request into WorkManager unique work. The worker class is chosen by
 * mapping the request's data type to a source, and constraints come from the request. The request
 * is then enqueued under its work name as periodic or one-time work, so a later request with the
 * same name meets the existing job under the chosen policy.
 */
package sdk

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.sylatix.compass.domain.scheduler.PeriodicWorkPolicy
import o.ContextHandler as DataScheduler
import o.SchedulerContext as DataScheduleRequest

import java.util.concurrent.TimeUnit

class WorkManagerScheduler(private val workManager: WorkManager) : DataScheduler {

    companion object {}

    override fun schedule(dataScheduleRequest: DataScheduleRequest) {
        val source = WorkerTypeMapper.toSource(dataScheduleRequest.dataType())
        val workerClass = WorkerClassResolver.workerClassFor(source)
        val constraints = buildConstraints(dataScheduleRequest)

        if (dataScheduleRequest.isPeriodic()) {
            val interval = dataScheduleRequest.interval()

            // Periodic work retries with exponential backoff that starts at 15 minutes.
            val workRequestBuilder = PeriodicWorkRequest.Builder(
                workerClass,
                interval.value,
                interval.unit
            )
                .setConstraints(constraints)
                .setBackoffCriteria(
                    BackoffPolicy.EXPONENTIAL,
                    15, TimeUnit.MINUTES
                )

            if (dataScheduleRequest.hasFlexInterval()) {
                val flexInterval = dataScheduleRequest.flexInterval()
                // The flex interval is used as a delay before the first run, not as a flex window;
                // for example, a 5 minute flex delays only the first run by 5 minutes.
                workRequestBuilder.setInitialDelay(flexInterval.value, flexInterval.unit)
            }

            val workRequest = workRequestBuilder.build()
            // Any policy other than KEEP maps to REPLACE. KEEP leaves an already enqueued job with
            // this name untouched, while REPLACE swaps in the new request.
            val policy = if (dataScheduleRequest.periodicPolicy() == PeriodicWorkPolicy.KEEP)
                ExistingPeriodicWorkPolicy.KEEP else ExistingPeriodicWorkPolicy.REPLACE

            workManager.enqueueUniquePeriodicWork(
                dataScheduleRequest.workName(), policy, workRequest
            )
        } else {
            val oneTimeRequest = OneTimeWorkRequest.Builder(workerClass)
                .setConstraints(constraints)

            if (dataScheduleRequest.isExpedited()) {
                // If the expedited quota is used up, the job runs as ordinary work instead of
                // being rejected.
                oneTimeRequest.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            }

            val workRequest = oneTimeRequest.build()
            // One-time work always uses REPLACE, so scheduling the same name again replaces any
            // pending job with that name.
            workManager.enqueueUniqueWork(
                dataScheduleRequest.workName(),
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        }
    }

    private fun buildConstraints(dataScheduleRequest: DataScheduleRequest): Constraints {
        val builder = Constraints.Builder()
        // Boolean requirement flag of the builder, always enabled: storage not low, the one
        // device condition besides the network that expedited (immediate) jobs accept
        builder.setRequiresStorageNotLow(true)

        if (dataScheduleRequest.requiresNetwork()) {
            // CONNECTED accepts any working network connection; without this flag, the job can run
            // offline.
            builder.setRequiredNetworkType(NetworkType.CONNECTED)
        }
        return builder.build()
    }
}
