package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

/** The remote card blacklist (table remote_blacklist_card_info). */
interface CardBlacklistDao : CommonDao<CardBlacklistInfo> {
    fun insert(card: CardBlacklistInfo): Long

    /** Inserts the rows in one transaction; returns their row ids in order. */
    fun insertAndReturnIds(list: List<CardBlacklistInfo>): Array<Long>

    fun findByCardNumber(cardNumber: String): CardBlacklistInfo?
}

/** A card on the remote blacklist, under the name its DAO gives it. */
typealias CardBlacklistInfo = RemoteBlacklistCardEntity
