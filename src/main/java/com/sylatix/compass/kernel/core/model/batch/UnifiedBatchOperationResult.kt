/*
 * Holds one operation's command number, converted payload, status, code and message; by default it
 * describes an executed result with code 0.
 */
package com.sylatix.compass.kernel.core.model.batch

import com.sylatix.compass.model.batch.response.ExecutionStatus

data class UnifiedBatchOperationResult(
    val action: Int,
    val result: Any?,
    var executionStatus: ExecutionStatus = ExecutionStatus.EXECUTED,
    val code: Int = 0,
    val msg: String = ""
) {
}
