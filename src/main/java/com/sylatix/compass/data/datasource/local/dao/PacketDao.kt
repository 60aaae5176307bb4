/*
 * Room access to the PACKET table. The getEntity overloads are resolved by parameter type: Long
 * for the row ID, PacketStatus for status and String for the UUID. The status and UUID versions
 * sort by ID descending and keep one row, so they return the matching packet with the highest ID.
 * retrieveAllPackets lists matches in the same order.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.PacketEntity
import com.sylatix.compass.data.model.service.request.PacketStatus

@Dao
interface PacketDao : CommonDao<PacketEntity> {
    @Query("SELECT * FROM PACKET WHERE ID = :id")
    override fun getEntity(id: Long): PacketEntity?

    @Query("SELECT * FROM PACKET WHERE PACKET_STATUS = :status ORDER BY ID DESC LIMIT 1")
    fun getEntity(status: PacketStatus): PacketEntity?

    @Query("SELECT * FROM PACKET WHERE PACKET_UUID = :packetId ORDER BY ID DESC LIMIT 1")
    fun getEntity(packetId: String): PacketEntity?

    @Query("SELECT * FROM PACKET WHERE PACKET_STATUS in (:status) ORDER BY ID DESC")
    fun retrieveAllPackets(status: List<PacketStatus>): List<PacketEntity>?

    @Query("UPDATE LOCALBLACKLISTCARD SET CAP_OPEN_PACKET_ID_1 = :openPacket WHERE ID = :id")
    fun addLocalBlacklistCardEntity(openPacket: PacketEntity, id: Long)

    /**
     * Writes the packet into a LOCALBLACKLISTQR row rather than PACKET. The PacketEntity argument
     * must go through a Room type converter to become a column value.
     */
    @Query("UPDATE LOCALBLACKLISTQR SET CAP_OPEN_PACKET_ID_1 = :openPacket WHERE ID = :id")
    fun addLocalBlacklistQREntity(openPacket: PacketEntity, id: Long)

    // Task that does nothing when run.
    class EmptyRunnable : Runnable {
        override fun run() {
        }
    }
}
