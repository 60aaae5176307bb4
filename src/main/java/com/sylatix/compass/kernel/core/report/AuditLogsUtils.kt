/*
 * Builds audit log entries from a SaveAuditLogsRequest. The entry is stamped with the current time
 * and a fresh random request id. The operation and status enums hold names, but the request takes
 * plain strings, so createAuditLogEntry does not check the values.
 */
package com.sylatix.compass.kernel.core.report

import java.util.Calendar
import java.util.UUID
import o.AuditLogDataModel as AuditLogEntry
import o.AuditLogOperationResult as AuditLogStatus
import o.toIsoString
import o.utcZone

/**
 * @suppress
 */
internal object AuditLogsUtils {
  enum class AuditLogsOperation {
    GET_DATA_SCHEMA, READ_PROGRAM_SPACE_DATA, WRITE_PROGRAM_SPACE_DATA
  }

  enum class AuditLogsOperationStatus {
    SUCCESS, FAILED
  }

  /**
   * errorCode defaults to null. It lands in the result's additionalData1.
   */
  data class SaveAuditLogsRequest(
    val programGuid: String,
    val reliantAppGuid: String,
    val version: String?,
    val operation: String,
    val status: String,
    val message: String,
    val aliasDeviceId: String,
    val errorCode: String? = null
  )

  /**
   * Each call makes a new UUID. Two calls with equal requests therefore give entries with
   * different requestIds and possibly different times.
   */
  internal fun createAuditLogEntry(request: SaveAuditLogsRequest): AuditLogEntry {
    val calendar = Calendar.getInstance()
    calendar.timeZone = utcZone
    /**
     * The Date is an instant; toIsoString writes it in UTC.
     */
    val date = calendar.time
    /**
     * additionalData2 is always null, and version stays null if the request gives none.
     */
    return AuditLogEntry(
        transactionTime = date.toIsoString(),
        requestId = UUID.randomUUID().toString(),
        version = request.version,
        aliasDeviceId = request.aliasDeviceId,
        reliantApplicationGuid = request.reliantAppGuid,
        programGuid = request.programGuid,
        operation = request.operation,
        result = AuditLogStatus(
            status = request.status,
            message = request.message,
            additionalData1 = request.errorCode,
            additionalData2 = null
        )
    )
  }
}
