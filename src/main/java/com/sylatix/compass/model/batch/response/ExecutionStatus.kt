package com.sylatix.compass.model.batch.response

/**
 * Per-operation outcome, held in BatchOperationResult.
 */
enum class ExecutionStatus {
    /**
     * Indicates that the operation was aborted.
     */
    ABORTED,

    /**
     * Indicates that the operation was not executed.
     */
    SKIPPED,

    /**
     * Indicates that the operation was executed.
     */
    EXECUTED
}
