package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao
import com.sylatix.compass.domain.models.CpQrStatus

/**
 * Single-record lookups return null when nothing matches; the count covers only records of the
 * given account.
 */
interface CardStatusDao : CommonDao<CardStatusRecord> {

    fun findByAccountId(accountId: String): CardStatusRecord?

    fun findById(id: Long): CardStatusRecord?

    fun findByAccountIdAndGuid(accountId: String, guid: String): CardStatusRecord?

    fun countByQrStatus(qrStatus: CpQrStatus, accountId: String): Int
}
