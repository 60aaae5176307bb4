package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao
import com.sylatix.compass.domain.models.CpQrStatus

/**
 * Single-record lookups return null when nothing matches; the count covers only records of the
 * given account.
 */
interface CardStatusDao : CommonDao<CpQrEntity> {

    /** Sets the status of every QR record with this device number; returns the rows changed. */
    fun updateStatus(status: CpQrStatus, deviceNumber: String?): Int

    fun getQrInfoById(id: Long): CpQrEntity?

    fun findByDeviceNumber(deviceNumber: String?): CpQrEntity?

    /** The first QR record of the account whose device number starts with [prefix]. */
    fun findByDeviceNumberPrefix(accountId: String?, prefix: String?): CpQrEntity?

    /** The first QR record of the account (an empty prefix matches every device number). */
    fun findByAccountId(accountId: String): CpQrEntity? = findByDeviceNumberPrefix(accountId, "")

    fun findById(id: Long): CpQrEntity? = getQrInfoById(id)

    /** The account's QR record whose device number starts with the program [guid]. */
    fun findByAccountIdAndGuid(accountId: String, guid: String): CpQrEntity? = findByDeviceNumberPrefix(accountId, guid)

    fun countByQrStatus(qrStatus: CpQrStatus, accountId: String): Int
}
