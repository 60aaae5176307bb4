package o

import app.DownloadPacketRepository
import common.DataSchemaUseCase
import common.DeleteDownloadedSyncFilesRepository
import common.DownloadBlacklistedFormFactorsRepository
import common.IT2ConfigurationRepository
import common.ProgramConfigurationRepository
import common.UploadLogFileRepository

/**
 * What the kernel's workers are built with: the repositories and use cases each job runs, the
 * kernel's notifications, its device-security gate and activation state, its workspace. The
 * kernel's dependency container provides them to [NetworkAdapter].
 */
interface WorkerDependencies {
    fun additionalDataRepository(): AdditionalDataRepository

    fun cpkUpdateRepository(): CpkUpdateRepository

    fun kernelNotificationManager(): KernelNotifier

    fun deleteDownloadedSyncFilesRepository(): DeleteDownloadedSyncFilesRepository

    fun workerWorkspace(): workspace.WorkspaceManager

    fun kpiReportLogsRepository(): KpiReportLogsRepository

    fun auditReportLogsRepository(): AuditReportLogsRepository

    fun downloadBlacklistedFormFactorsRepository(): DownloadBlacklistedFormFactorsRepository

    fun programConfigurationRepository(): ProgramConfigurationRepository

    fun securityManager(): SecurityManager

    fun downloadPacketRepository(): DownloadPacketRepository

    fun it2ConfigurationRepository(): IT2ConfigurationRepository

    fun deviceActivationRepository(): DeviceActivationRepository

    fun uploadLogFileRepository(): UploadLogFileRepository

    fun uploadPacketsRepository(): UploadPacketsRepository

    fun dataSchemaUseCase(): DataSchemaUseCase

    fun packetDataSource(): com.sylatix.compass.data.datasource.local.PacketDataSource

    fun kernelConfiguration(): KernelConfiguration

    fun inclusiveIdErrorMetricsSyncUseCase(): InclusiveIdErrorMetricsSyncUseCase

    fun inclusiveIdMetricsSyncUseCase(): InclusiveIdMetricsSyncUseCase

    fun inclusiveIdClearMetricsSyncUseCase(): InclusiveIdClearMetricsSyncUseCase
}
