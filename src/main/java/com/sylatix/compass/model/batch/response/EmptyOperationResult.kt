/*
 * Result with a null value and code -1, so isSuccess returns false.
 */
package com.sylatix.compass.model.batch.response

class EmptyOperationResult : OperationResult(null, -1,"Operation Skipped")
