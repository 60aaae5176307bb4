/*
 * Plain data holder carrying an audit log as a JSON string alongside its packetId.
 */
package com.sylatix.compass.data.datasource.local.entity

/**
 * id defaults to 0 when omitted.
 */
data class AuditLogsEntity(
    val id: Long = 0,
    var packetId: String,
    var auditLogJsonStr: String
)
