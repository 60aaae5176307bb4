package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

/** Cards blacklisted on this device and waiting to be sent with a packet (table blacklist_card_info). */
interface LocalBlacklistCardDao : CommonDao<LocalBlacklistCardEntity> {
    /** The blacklist row of the card's consumer device number, or null. */
    fun find(cardConsumerDeviceNumber: String?): LocalBlacklistCardEntity?

    fun getByIds(ids: List<Long?>): List<LocalBlacklistCardEntity?>
}
