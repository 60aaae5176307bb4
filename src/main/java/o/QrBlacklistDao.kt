/*
 * Adds QR blacklist lookups to CommonDao and builds most of them as default methods on top of
 * findByQrNumber, getEntity, insertAndReturnIds and deleteEntity.
 */
package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

interface QrBlacklistDao : CommonDao<QrBlacklistInfo> {

    fun insert(info: QrBlacklistInfo): Long

    /** Inserts the rows in one transaction; returns their row ids in order. */
    fun insertAndReturnIds(list: List<QrBlacklistInfo>): Array<Long>

    /**
     * Holds no element when findByQrNumber finds nothing and one element otherwise.
     */
    fun findAllByQrNumber(qrNumber: String): List<QrBlacklistInfo>? = listOfNotNull(findByQrNumber(qrNumber))

    fun findByQrNumber(qrNumber: String): QrBlacklistInfo?

    fun findById(id: String): QrBlacklistInfo? = id.toLongOrNull()?.let { getEntity(it) }

    /**
     * Looks up by numeric id and then keeps the row only if its number equals qrNumber. A
     * non-numeric id such as "abc" fails toLongOrNull and yields null.
     */
    fun findByIdAndQrNumber(id: String, qrNumber: String): QrBlacklistInfo? =
        findById(id)?.takeIf { it.qrConsumerDeviceNumber == qrNumber }

    /**
     * The returned ids are discarded.
     */
    fun insertAll(list: List<QrBlacklistInfo>) {
        insertAndReturnIds(list)
    }

    fun deleteByQrNumber(qrNumber: String) {
        findByQrNumber(qrNumber)?.let { deleteEntity(it) }
    }
}
