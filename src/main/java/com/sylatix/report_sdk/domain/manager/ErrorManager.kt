package com.sylatix.report_sdk.domain.manager

import com.sylatix.report_sdk.data.models.ErrorReportDataContainerRequestModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.Completable

/**
 * Interface for managing errors during processing.
 *
 * Implementations store errors, provide the stored error data
 * and clear the stored errors.
 */
interface ErrorManager {

    /**
     * Fatal and non-fatal errors share this one entry point.
     */
    fun storeError(throwable: Throwable, isFatal: Boolean)
    /**
     * Both getters take dataSetSize per call and return the data through a source rather than
     * directly.
     */
    fun getErrorData(dataSetSize: Int): Single<List<ErrorReportDataContainerRequestModel>>
    fun getSerializedErrorData(dataSetSize: Int): Single<List<String>>

    /**
     * Clears all stored errors.
     *
     * @return a source that completes when all errors are cleared
     */
    fun clearStoredErrors(): Completable
}
