/*
 * Parcelable holder for one message string, which defaults to empty.
 */
package com.sylatix.compass.model.batch.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BatchBaseResponse(val message: String = "") : Parcelable
