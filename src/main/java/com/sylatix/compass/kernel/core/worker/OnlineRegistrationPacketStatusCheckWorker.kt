/*
 * Checks online registration packet status in the background, with the use case taken from the
 * Koin global container rather than the constructor. The call runs on the IO dispatcher supplied
 * by the injected Storage. An error result and a thrown exception both end as failure, so this
 * worker never returns retry.
 */
package com.sylatix.compass.kernel.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import o.ApiResult
import o.Logger
import o.OnlineRegistrationPacketStatusUseCase
import o.Storage
import org.koin.core.context.GlobalContext

class OnlineRegistrationPacketStatusCheckWorker(
    appContext: Context,
    workerParams: WorkerParameters,
    private val dispatchProvider: Storage
) : CoroutineWorker(appContext, workerParams) {

    /**
     * This is resolved while the worker is being constructed, so Koin must already be started or
     * construction throws.
     */
    private val statusUseCase: OnlineRegistrationPacketStatusUseCase = GlobalContext.get().get()

    override suspend fun doWork(): Result {
        // The check runs before any work, so at count 3 or above the use case is never called.
        if (runAttemptCount >= MAX_RUN_ATTEMPTS) return Result.failure()

        return withContext(dispatchProvider.io() + SupervisorJob()) {
            try {
                when (val result = statusUseCase.invoke()) {
                    is ApiResult.Error -> {
                        Logger.error(
                            "RealTimeRegistrationPacketStatusCheckWorker",
                            "Exception while fetching status"
                        )
                        Result.failure()
                    }
                    is ApiResult.Success -> {
                        Result.success()
                    }
                }
            } catch (e: java.lang.Exception) {
                Logger.error(
                    "RealTimeRegistrationPacketStatusCheckWorker",
                    "Exception while fetching status",
                    e
                )
                Result.failure()
            }
        }
    }

    companion object {
        private const val MAX_RUN_ATTEMPTS = 3
    }
}
