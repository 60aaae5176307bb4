package com.sylatix.report_sdk.domain.manager

import com.sylatix.report_sdk.data.models.ErrorReportDataContainerRequestModel
import o.`Clock$_CC`
import o.toArrayList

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
    fun getErrorData(dataSetSize: Int): `Clock$_CC`<List<ErrorReportDataContainerRequestModel>>
    fun getSerializedErrorData(dataSetSize: Int): `Clock$_CC`<List<String>>

    /**
     * Clears all stored errors.
     *
     * @return a source that completes when all errors are cleared
     */
    fun clearStoredErrors(): toArrayList
}
