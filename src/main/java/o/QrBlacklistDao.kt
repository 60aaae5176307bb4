package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

/**
 * Queries by QR number or id, on top of CommonDao's entity operations.
 */
interface QrBlacklistDao : CommonDao<QrBlacklistInfo> {

    /**
     * Lists every entry for the number; findByQrNumber returns at most one.
     */
    fun findAllByQrNumber(qrNumber: String): List<QrBlacklistInfo>?

    fun findByQrNumber(qrNumber: String): QrBlacklistInfo?

    fun findById(id: String): QrBlacklistInfo?

    fun findByIdAndQrNumber(id: String, qrNumber: String): QrBlacklistInfo?

    fun insertAll(list: List<QrBlacklistInfo>)

    fun deleteByQrNumber(qrNumber: String)
}
