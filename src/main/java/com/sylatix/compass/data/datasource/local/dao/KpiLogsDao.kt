/*
 * Room access to KPI_LOGS rows, linked to report packets through reportPacket_UUID, giving a count
 * per packet and the raw payloads.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.KpiLogsEntity

@Dao
interface KpiLogsDao : CommonDao<KpiLogsEntity> {

    /**
     * Primary-key lookup required by CommonDao.
     */
    @Query("SELECT * FROM KPI_LOGS WHERE ID = :id")
    override fun getEntity(id: Long): KpiLogsEntity?

    @Query("SELECT COUNT(*) FROM KPI_LOGS WHERE reportPacket_UUID=:packetId")
    fun getKpiCount(packetId: String) : Int

    /**
     * Returns only EVENT_PAYLOAD values, so entries can be null. A packet with no rows gives an
     * empty list.
     */
    @Query("SELECT EVENT_PAYLOAD FROM KPI_LOGS WHERE reportPacket_UUID=:packetId")
    fun getKPIsForPacket(packetId: String): List<String?>
}
