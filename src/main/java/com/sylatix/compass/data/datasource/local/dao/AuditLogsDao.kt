/*
 * Room access to the AUDIT_LOGS table, where each row is tied to a report packet through
 * reportPacket_UUID; callers can count a packet's rows or pull their raw payloads.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.AuditLogsEntity

@Dao
interface AuditLogsDao : CommonDao<AuditLogsEntity> {

    @Query("SELECT * FROM AUDIT_LOGS WHERE ID = :id")
    override fun getEntity(id: Long): AuditLogsEntity

    /**
     * Counts rows rather than loading them, so a packet with no audit entries gives 0.
     */
    @Query("SELECT COUNT(*) FROM AUDIT_LOGS WHERE reportPacket_UUID=:packetId")
    fun getAuditLogsCount(packetId: String) : Int

    /**
     * Reads only the EVENT_PAYLOAD column; a packet with no rows yields an empty list.
     */
    @Query("SELECT EVENT_PAYLOAD FROM AUDIT_LOGS WHERE reportPacket_UUID=:packetId")
    fun getAuditLogForPacket(packetId: String): List<String>?
}
