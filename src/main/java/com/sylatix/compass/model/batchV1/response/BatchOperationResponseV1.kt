package com.sylatix.compass.model.batchV1.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model used by Compass library to send the response of a batch of operations.
 * It contains the result of all the operations requested in the collection of
 * BatchOperationResultV1.
 */
@Parcelize
data class BatchOperationResponseV1(val data: List<BatchOperationResultV1>) : Parcelable
