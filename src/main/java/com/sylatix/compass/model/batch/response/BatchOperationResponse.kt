package com.sylatix.compass.model.batch.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Model class related to Batch Execution response
 * Data model class
 * @constructor
 *
 * @param data List of BatchOperationResult in this response
 */
@Parcelize
data class BatchOperationResponse(val data: List<BatchOperationResult>) : Parcelable
