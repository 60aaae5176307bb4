package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao
import com.sylatix.compass.data.model.service.request.PacketStatus

/** Profile packets staged for upload (table profile_stage). */
interface ProfileStageStore : CommonDao<ProfileStage> {
    fun getByStatuses(statuses: List<PacketStatus>): List<ProfileStage>

    fun getById(id: Long): ProfileStage?

    fun getByPacketId(packetId: String): ProfileStage?

    fun deleteByPacketId(packetId: String)
}

/** A staged profile packet, under the name its DAO gives it. */
typealias ProfileStage = ProfilePacketEntity
