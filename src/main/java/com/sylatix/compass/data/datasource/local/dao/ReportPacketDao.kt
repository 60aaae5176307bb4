/*
 * Room access to REPORT_PACKET rows, read by ID, UUID or status, with highest-ID ordering. It can
 * move every row from one status string to another in a single update. A null fromStatus updates
 * nothing, because comparing with NULL is never true in SQL.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.ReportPacketEntity
import com.sylatix.compass.data.model.service.request.PacketStatus

@Dao
interface ReportPacketDao : CommonDao<ReportPacketEntity> {
    /**
     * Primary-key lookup required by CommonDao.
     */
    @Query("SELECT * FROM REPORT_PACKET WHERE ID = :id")
    override fun getEntity(id: Long): ReportPacketEntity?

    @Query("SELECT * FROM REPORT_PACKET WHERE REPORT_PACKET_UUID = :packetId ORDER BY ID DESC LIMIT 1")
    fun getEntity(packetId: String): ReportPacketEntity?

    @Query("SELECT REPORT_PACKET_UUID FROM REPORT_PACKET WHERE STATUS = :status ORDER BY ID DESC LIMIT 1")
    fun getEntityPacketId(status: PacketStatus): String?

    @Query("SELECT * FROM REPORT_PACKET WHERE STATUS in (:status) ORDER BY ID DESC")
    fun retrieveAllPackets(status: List<PacketStatus>): List<ReportPacketEntity>?

    @Query("UPDATE REPORT_PACKET SET STATUS = :toStatus WHERE STATUS = :fromStatus")
    fun updatePacketStatus(fromStatus: String?, toStatus: String?)

    /**
     * Removes every report whose status is in the list. An empty list deletes nothing.
     */
    @Query("DELETE FROM REPORT_PACKET WHERE STATUS IN (:status)")
    fun deleteReportByStatus(status: List<PacketStatus>)

}
