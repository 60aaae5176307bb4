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
 * What the kernel's workers are built with: the repositories and use cases each job runs, the
 * kernel's notifications, its device-security gate and activation state, its workspace. The
 * kernel's dependency container (AppComponent) provides them to [NetworkAdapter]; the members
 * further down hand on what it holds.
 */
interface WorkerDependencies {
    val appConfig: OfflineCinAndBatch

    val configProvider: ConfigProvider

    val optionalModuleApi: OptionalModuleApi

    val status: Status

    val resultTransform: DownloadPacketRepository

    val resultCallback: DownloadBlacklistedFormFactorsRepository

    val dataBufferResponse: DataBufferResponse

    val statusPendingResult: WorkerInitializer

    val workspaceManager: workspace.WorkspaceManager

    val kernelNotificationManager: KernelNotificationManager

    val result: SecurityManager

    val workspaceSession: DeleteDownloadedSyncFilesRepository

    fun additionalDataRepository(): AdditionalDataRepository = configProvider.userResolvableError()

    fun cpkUpdateRepository(): CpkUpdateRepository = configProvider.notificationChannel()

    fun kernelNotificationManager(): KernelNotifier = kernelNotificationManager

    fun deleteDownloadedSyncFilesRepository(): DeleteDownloadedSyncFilesRepository = workspaceSession

    fun workerWorkspace(): workspace.WorkspaceManager = workspaceManager

    fun kpiReportLogsRepository(): KpiReportLogsRepository = configProvider.actualVersion()

    fun auditReportLogsRepository(): AuditReportLogsRepository = configProvider.availability()

    fun downloadBlacklistedFormFactorsRepository(): DownloadBlacklistedFormFactorsRepository = resultCallback

    fun programConfigurationRepository(): ProgramConfigurationRepository = optionalModuleApi

    fun securityManager(): SecurityManager = result

    fun downloadPacketRepository(): DownloadPacketRepository = resultTransform

    fun it2ConfigurationRepository(): IT2ConfigurationRepository = configProvider.verifyAvailability()

    fun deviceActivationRepository(): DeviceActivationRepository = configProvider.availabilityNotifications()

    fun uploadLogFileRepository(): UploadLogFileRepository = configProvider.repairableError()

    fun uploadPacketsRepository(): UploadPacketsRepository = status

    fun dataSchemaUseCase(): DataSchemaUseCase

    fun packetDataSource(): com.sylatix.compass.data.datasource.local.PacketDataSource = appConfig.packetDataSource()

    fun kernelConfiguration(): KernelConfiguration = appConfig.expectedVersion()

    fun inclusiveIdErrorMetricsSyncUseCase(): InclusiveIdErrorMetricsSyncUseCase

    fun inclusiveIdMetricsSyncUseCase(): InclusiveIdMetricsSyncUseCase

    fun inclusiveIdClearMetricsSyncUseCase(): InclusiveIdClearMetricsSyncUseCase
}
