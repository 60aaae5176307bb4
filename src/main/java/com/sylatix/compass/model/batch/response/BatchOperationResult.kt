/*
 * Pairs one batch operation with its result and parcels both; executionStatus is mutable and
 * defaults to EXECUTED.
 */
package com.sylatix.compass.model.batch.response

import android.os.Parcelable
import com.sylatix.compass.model.batch.Operations
import kotlinx.parcelize.Parcelize

@Parcelize
data class BatchOperationResult(val operation: Operations, val result: OperationResult, var executionStatus: ExecutionStatus = ExecutionStatus.EXECUTED) : Parcelable
