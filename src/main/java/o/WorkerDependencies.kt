/*
 * Most accessors are default methods that return a property of the DependencyProvider or the
 * result of a call on its configProvider or appConfig, so an implementer gets them for free. Four
 * (dataSchemaUseCase and the three inclusive id metrics use cases) have no default and must be
 * written by every implementation.
 */
package o

import app.DownloadPacketRepository
import common.DataSchemaUseCase
import common.DeleteDownloadedSyncFilesRepository
import common.DownloadBlacklistedFormFactorsRepository
import common.IT2ConfigurationRepository
import common.ProgramConfigurationRepository
import common.UploadLogFileRepository

/** The kernel's dependency container as its component (AppComponent) implements it. */
typealias BatchResultToken = WorkerDependencies

/**
 * What the kernel's workers are built with, from what the kernel's dependency container
 * (AppComponent, an [app.DependencyProvider]) holds: the repositories and use cases each job runs,
 * its notifications, device-security gate, activation state and workspace, for [NetworkAdapter].
 */
interface WorkerDependencies : app.DependencyProvider {
    fun additionalDataRepository(): AdditionalDataRepository = configProvider.userResolvableError()

    fun cpkUpdateRepository(): CpkUpdateRepository = configProvider.notificationChannel()

    fun kernelNotificationManager(): KernelNotifier = kernelNotificationManager

    /**
     * The value returned is workspaceSession, so that property must be a
     * DeleteDownloadedSyncFilesRepository for this default to compile.
     */
    fun deleteDownloadedSyncFilesRepository(): DeleteDownloadedSyncFilesRepository = workspaceSession

    fun workerWorkspace(): workspace.WorkspaceManager = workspaceManager

    fun kpiReportLogsRepository(): KpiReportLogsRepository = configProvider.actualVersion()

    fun auditReportLogsRepository(): AuditReportLogsRepository = configProvider.availability()

    fun downloadBlacklistedFormFactorsRepository(): DownloadBlacklistedFormFactorsRepository = resultCallback

    fun programConfigurationRepository(): ProgramConfigurationRepository = programConfigurationRepository

    fun securityManager(): SecurityManager = result

    fun downloadPacketRepository(): DownloadPacketRepository = resultTransform

    fun it2ConfigurationRepository(): IT2ConfigurationRepository = configProvider.verifyAvailability()

    fun deviceActivationRepository(): DeviceActivationRepository = configProvider.availabilityNotifications()

    fun uploadLogFileRepository(): UploadLogFileRepository = configProvider.repairableError()

    /**
     * UploadPacketsRepository is an alias of Status, so the status property is returned unchanged.
     */
    fun uploadPacketsRepository(): UploadPacketsRepository = status

    /**
     * This has no default body; the implementing component must supply it, as it must for the
     * three accessors below.
     */
    fun dataSchemaUseCase(): DataSchemaUseCase

    fun packetDataSource(): com.sylatix.compass.data.datasource.local.PacketDataSource = appConfig.packetDataSource()

    fun kernelConfiguration(): KernelConfiguration = appConfig.expectedVersion()

    fun inclusiveIdErrorMetricsSyncUseCase(): InclusiveIdErrorMetricsSyncUseCase

    fun inclusiveIdMetricsSyncUseCase(): InclusiveIdMetricsSyncUseCase

    fun inclusiveIdClearMetricsSyncUseCase(): InclusiveIdClearMetricsSyncUseCase
}
