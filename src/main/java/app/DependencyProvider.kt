/*
 * Declares twelve read-only dependency properties; several types come in through import aliases,
 * so the type name used here differs from the class actually returned.
 */
package app

import common.DeleteDownloadedSyncFilesRepository as ResultContainer
import common.DownloadBlacklistedFormFactorsRepository as ResultCallback
import o.ConfigProvider
import o.DataBufferResponse
import o.HashAccumulator
import o.KernelNotificationManager as OptionalFeatures
import o.OfflineCinAndBatch
import o.ProgramConfigurationRepositoryImpl
import o.SecurityManager as SetResult
import o.Status
import o.WorkerInitializer as StatusPendingResult
import app.DownloadPacketRepository as ResultTransform

/**
 * Each member hands out one dependency; nothing here says whether instances are shared or new.
 */
interface DependencyProvider {
    val status: Status
    val statusPendingResult: StatusPendingResult
    val workspaceManager: HashAccumulator
    /**
     * OptionalFeatures is an alias for o.KernelNotificationManager.
     */
    val kernelNotificationManager: OptionalFeatures
    val configProvider: ConfigProvider

    /**
     * These three are aliased: ResultTransform is app.DownloadPacketRepository, SetResult is
     * o.SecurityManager, ResultContainer is common.DeleteDownloadedSyncFilesRepository.
     */
    val resultTransform: ResultTransform
    val result: SetResult
    val workspaceSession: ResultContainer

    val dataBufferResponse: DataBufferResponse
    /**
     * ResultCallback is an alias for common.DownloadBlacklistedFormFactorsRepository.
     */
    val resultCallback: ResultCallback
    val appConfig: OfflineCinAndBatch
    val programConfigurationRepository: ProgramConfigurationRepositoryImpl
}
