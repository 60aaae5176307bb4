package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao
import com.sylatix.compass.domain.models.CpQrStatus

/**
 * Single-record lookups return null when nothing matches; the count covers only records of the
 * given account.
 */
interface CardStatusDao : CommonDao<CardStatusRecord> {

    /** Sets the status of every QR record with this device number; returns the rows changed. */
    fun updateStatus(status: CpQrStatus, deviceNumber: String?): Int

    fun getQrInfoById(id: Long): CardStatusRecord?

    fun findByDeviceNumber(deviceNumber: String?): CardStatusRecord?

    /** The first QR record of the account whose device number starts with [prefix]. */
    fun findByDeviceNumberPrefix(accountId: String?, prefix: String?): CardStatusRecord?

    /** The first QR record of the account (an empty prefix matches every device number). */
    fun findByAccountId(accountId: String): CardStatusRecord? = findByDeviceNumberPrefix(accountId, "")

    fun findById(id: Long): CardStatusRecord? = getQrInfoById(id)

    /** The account's QR record whose device number starts with the program [guid]. */
    fun findByAccountIdAndGuid(accountId: String, guid: String): CardStatusRecord? = findByDeviceNumberPrefix(accountId, guid)

    fun countByQrStatus(qrStatus: CpQrStatus, accountId: String): Int
}
