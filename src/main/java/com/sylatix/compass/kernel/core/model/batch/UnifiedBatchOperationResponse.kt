/*
 * Wraps the ordered unified results produced from one batch response.
 */
package com.sylatix.compass.kernel.core.model.batch

data class UnifiedBatchOperationResponse(val operation: List<UnifiedBatchOperationResult>)
