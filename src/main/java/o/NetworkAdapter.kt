/*
 * Builds the kernel's background workers for WorkManager. It matches the requested worker class
 * name against each known worker class and calls that worker's constructor with the context, the
 * WorkerParameters and the collaborators it needs, fetched from WorkerDependencies at that moment.
 * Storage and DispatchProvider are passed as the objects themselves rather than fetched. The
 * factory keeps no state between calls. For a name it does not know it returns null, which
 * WorkManager takes as the cue to try its default reflective creation.
 */
package o

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import com.sylatix.compass.kernel.core.programspace.dataschema.DownloadDataSchemaWorker
import com.sylatix.compass.kernel.core.worker.AdditionalDataDownloadWorker
import com.sylatix.compass.kernel.core.worker.CPKUpdateCheckWorker
import com.sylatix.compass.kernel.core.worker.DeleteDownloadedSyncFilesWorker
import com.sylatix.compass.kernel.core.worker.DeleteFileLoggerWorker
import com.sylatix.compass.kernel.core.worker.DeleteReportingLogsWorker
import com.sylatix.compass.kernel.core.worker.DiscardSyncedPacketsWorker
import com.sylatix.compass.kernel.core.worker.DownloadBlacklistedFormFactorsWorker
import com.sylatix.compass.kernel.core.worker.DownloadProgramConfigurationWorker
import com.sylatix.compass.kernel.core.worker.DownloadSyncPacketWorker
import com.sylatix.compass.kernel.core.worker.IT2ConfigurationDownloadWorker
import com.sylatix.compass.kernel.core.worker.InclusiveIdClearMetricsSyncWorker
import com.sylatix.compass.kernel.core.worker.InclusiveIdErrorMetricsSyncWorker
import com.sylatix.compass.kernel.core.worker.InclusiveIdMetricsSyncWorker
import com.sylatix.compass.kernel.core.worker.OnlineRegistrationPacketStatusCheckWorker
import com.sylatix.compass.kernel.core.worker.ResetIndexWorker
import com.sylatix.compass.kernel.core.worker.UploadLogFileWorker
import com.sylatix.compass.kernel.core.worker.UploadReportingLogsWorker
import com.sylatix.compass.kernel.core.worker.UploadSyncPacketWorker

/**
 * The kernel's worker factory: builds each kernel worker, by its class name, with the dependencies
 * it takes from [dependencies]. Other class names are left to the next factory (null).
 */
class NetworkAdapter(private val dependencies: WorkerDependencies) : WorkerFactory() {

    /**
     * WorkManager calls this for each run of a worker, so every run builds a new worker object.
     * The name is the fully qualified class name stored when the work was enqueued, the same
     * string that AdditionalDataDownloadWorker::class.java.name gives. A class moved or renamed
     * after its work was enqueued therefore falls through to null.
     */
    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters,
    ): ListenableWorker? {
        // The dependency getters are called only inside the chosen branch, so a run asks only for
        // what its own worker takes.
        val d = dependencies
        // Branches compare strings, not types, so their order does not matter and only an exact
        // name match picks a branch.
        return when (workerClassName) {
            // Storage goes in as the object itself, as in the CPK and online registration
            // branches, rather than through the dependencies.
            AdditionalDataDownloadWorker::class.java.name ->
                AdditionalDataDownloadWorker(appContext, workerParameters, d.additionalDataRepository(), Storage)
            CPKUpdateCheckWorker::class.java.name ->
                CPKUpdateCheckWorker(
                    appContext, workerParameters, d.cpkUpdateRepository(), d.kernelNotificationManager(), Storage
                )
            DeleteDownloadedSyncFilesWorker::class.java.name ->
                DeleteDownloadedSyncFilesWorker(
                    appContext, workerParameters, d.deleteDownloadedSyncFilesRepository(), DispatchProvider
                )
            DeleteFileLoggerWorker::class.java.name ->
                DeleteFileLoggerWorker(appContext, workerParameters, d.workerWorkspace(), DispatchProvider)
            // Deleting and uploading reporting logs take the same KPI and audit repositories, in
            // the same order.
            DeleteReportingLogsWorker::class.java.name ->
                DeleteReportingLogsWorker(
                    appContext, workerParameters, d.kpiReportLogsRepository(), d.auditReportLogsRepository(),
                    DispatchProvider
                )
            DiscardSyncedPacketsWorker::class.java.name ->
                DiscardSyncedPacketsWorker(
                    appContext, workerParameters, d.packetDataSource(), d.kernelConfiguration(), DispatchProvider
                )
            DownloadBlacklistedFormFactorsWorker::class.java.name ->
                DownloadBlacklistedFormFactorsWorker(
                    appContext, workerParameters, d.downloadBlacklistedFormFactorsRepository(), DispatchProvider
                )
            DownloadProgramConfigurationWorker::class.java.name ->
                DownloadProgramConfigurationWorker(
                    appContext, workerParameters, d.programConfigurationRepository(), DispatchProvider
                )
            // Here and in the upload branch, the security manager and the notification manager
            // come before the packet repository, matching those constructors' order.
            DownloadSyncPacketWorker::class.java.name ->
                DownloadSyncPacketWorker(
                    appContext, workerParameters, d.securityManager(), d.downloadPacketRepository(),
                    d.kernelNotificationManager(), DispatchProvider
                )
            IT2ConfigurationDownloadWorker::class.java.name ->
                IT2ConfigurationDownloadWorker(
                    appContext, workerParameters, d.it2ConfigurationRepository(), DispatchProvider
                )
            OnlineRegistrationPacketStatusCheckWorker::class.java.name ->
                OnlineRegistrationPacketStatusCheckWorker(appContext, workerParameters, Storage)
            ResetIndexWorker::class.java.name ->
                ResetIndexWorker(
                    appContext, workerParameters, d.securityManager(), d.kernelNotificationManager(),
                    d.deviceActivationRepository(), d.workerWorkspace(), DispatchProvider
                )
            // Here DispatchProvider comes before the repository, whereas the other branches pass
            // it last, so adding a parameter means checking each constructor's own order.
            UploadLogFileWorker::class.java.name ->
                UploadLogFileWorker(
                    appContext, workerParameters, d.kernelNotificationManager(), DispatchProvider,
                    d.uploadLogFileRepository()
                )
            UploadReportingLogsWorker::class.java.name ->
                UploadReportingLogsWorker(
                    appContext, workerParameters, d.kpiReportLogsRepository(), d.auditReportLogsRepository(),
                    DispatchProvider
                )
            UploadSyncPacketWorker::class.java.name ->
                UploadSyncPacketWorker(
                    appContext, workerParameters, d.securityManager(), d.kernelNotificationManager(),
                    d.uploadPacketsRepository(), DispatchProvider
                )
            DownloadDataSchemaWorker::class.java.name ->
                DownloadDataSchemaWorker(appContext, workerParameters, d.dataSchemaUseCase(), DispatchProvider)
            // The three inclusive-id workers take only a use case, with neither DispatchProvider
            // nor Storage.
            InclusiveIdErrorMetricsSyncWorker::class.java.name ->
                InclusiveIdErrorMetricsSyncWorker(appContext, workerParameters, d.inclusiveIdErrorMetricsSyncUseCase())
            InclusiveIdMetricsSyncWorker::class.java.name ->
                InclusiveIdMetricsSyncWorker(appContext, workerParameters, d.inclusiveIdMetricsSyncUseCase())
            InclusiveIdClearMetricsSyncWorker::class.java.name ->
                InclusiveIdClearMetricsSyncWorker(appContext, workerParameters, d.inclusiveIdClearMetricsSyncUseCase())
            else -> null
        }
    }
}
