package com.sylatix.compass.kernel.core.model.batch

/**
 * Every field defaults to null, so each must be checked before use.
 */
data class UnifiedBatchOperationRequest(
    var programGUID: String? = null,
    var reliantAppGuid: String? = null,
    var operations: List<UnifiedOperation>? = null,
    var shouldContinueOnError: Boolean? = null,
    var reliantAppInstanceId: String? = null
)
