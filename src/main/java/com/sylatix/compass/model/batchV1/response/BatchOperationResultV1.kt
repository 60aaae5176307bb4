package com.sylatix.compass.model.batchV1.response

import android.os.Parcelable
import com.sylatix.compass.model.batch.response.ExecutionStatus
import com.sylatix.compass.model.batch.response.OperationResult
import com.sylatix.compass.model.batchV1.OperationsV1
import kotlinx.parcelize.Parcelize

/**
 * Model used by Compass library to send the response of a single operation. It
 * contains operation and result of that operation along with the execution status of the operation.
 */
@Parcelize
data class BatchOperationResultV1(
    val operation: OperationsV1,
    val result: OperationResult,
    var executionStatus: ExecutionStatus = ExecutionStatus.EXECUTED,
) : Parcelable
