/*
 * Pairs a command number and optional name with the payload for one operation.
 */
package com.sylatix.compass.kernel.core.model.batch

data class UnifiedOperation(val actions: Int, val actionName: String = "", val payload: Any)
