/*
 * Tracks a report packet's sync status and its failed attempts, which start at zero.
 */
package com.sylatix.compass.data.datasource.local.entity

data class ReportPacketEntity(
    var packetId: String,
    var syncStatus: String,
    var failedAttempts: Int = 0
)
