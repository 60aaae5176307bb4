/*
 * Runs the background job shared by the debug SDK's WorkManager workers: expired sessions are
 * deleted first, then finished sessions are loaded and mapped to one Completable by
 * SessionListToCompletableMapper, all on the session scheduler. Success is reported only after
 * both steps complete, and any error becomes Result.failure() after its stack trace is logged.
 */
package com.sylatix.debug_sdk.data.worker

import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.rxjava3.RxWorker
import com.sylatix.debug_sdk.ComponentProvider
import com.sylatix.debug_sdk.SessionListToCompletableMapper
import com.sylatix.debug_sdk.WorkerNameProvider
import com.sylatix.debug_sdk.util.logMessage
import io.reactivex.rxjava3.core.Single

internal sealed class BaseWorker(context: Context, workerParams: WorkerParameters) :
    RxWorker(context, workerParams) {

    private val configLazy = lazy { ComponentProvider() }
    /**
     * Built once per worker on first read; subclasses read it from their init blocks.
     */
    val workerTag: String by lazy { WorkerNameProvider(this)() }

    override fun createWork(): Single<Result> {
        return configLazy.value?.run {
            deleteExpiredSessionsRx().andThen(
                finishedSessionsUseCase().flatMapCompletable(SessionListToCompletableMapper(this))
                    .toSingleDefault(Result.success())
            ).subscribeOn(getSessionScheduler())
        }?.onErrorReturn {
            val throwableStack = it.stackTraceToString()
            logMessage("$workerTag ERROR: $throwableStack")
            Result.failure()
        } ?: Single.just(Result.failure())
    }
}
