package com.sylatix.compass.kernel.core.report

import common.AuditLogEntry
import common.AuditLogStatus
import common.AuditTime
import java.util.Calendar
import java.util.UUID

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
   * Version and errorCode may be null and are copied into the entry unchanged; errorCode defaults
   * to null.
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
   * Each call stamps the current time and a fresh random auditId, so two identical requests still
   * give two distinct entries.
   */
  internal fun createAuditLogEntry(request: SaveAuditLogsRequest): AuditLogEntry {
    val calendar = Calendar.getInstance()
    calendar.timeZone = AuditTime.timeZone()
    /**
     * The Date is an instant; how the zone appears in the timestamp depends on AuditTime.format.
     */
    val date = calendar.time
    return AuditLogEntry(
        timestamp = AuditTime.format(date),
        auditId = UUID.randomUUID().toString(),
        version = request.version,
        aliasDeviceId = request.aliasDeviceId,
        reliantAppGuid = request.reliantAppGuid,
        programGuid = request.programGuid,
        operation = request.operation,
        status = AuditLogStatus(
            status = request.status,
            message = request.message,
            errorCode = request.errorCode
        )
    )
  }
}
