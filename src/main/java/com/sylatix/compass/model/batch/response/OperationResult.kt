/*
 * Open parcelable outcome holding an untyped result, a status code and a message.
 */
package com.sylatix.compass.model.batch.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
open class OperationResult(val result: @RawValue Any?, val code: Int = 0, val msg: String = "") : Parcelable {

    /**
     * Only code 0, which is the default, counts as success.
     */
    fun isSuccess() = code == 0
}
