/*
 * Checks consumer device numbers against local and remote QR blacklist DAOs, which are queried
 * with the encrypted number, and builds encrypted copies of blacklist records.
 */
package o

import com.sylatix.compass.data.datasource.local.PacketDataSource

class PacketBatchLookup(
    val localQRBlacklistDao: LocalBlacklistQRDao,
    val remoteQRBlacklistDao: RemoteQRBlacklistDao,
    val packetDataSource: PacketDataSource,
    val contentCryptoService: ContentCryptoService
) {
    fun isBlacklisted(consumerDeviceNumber: String): Boolean {
        // Lookups match only if encrypt returns the same output for the same input.
        val deviceNumber = contentCryptoService.encrypt(consumerDeviceNumber)
        // The remote DAO is queried only when the local one finds nothing, because ||
        // short-circuits.
        return localQRBlacklistDao.getByQrConsumerDeviceNumber(deviceNumber) != null ||
                remoteQRBlacklistDao.findByQrNumber(deviceNumber) != null
    }

    /**
     * Returns a new record: the id is kept and the number is encrypted.
     */
    fun encryptDevice(deviceRecord: QrBlacklistInfo) = QrBlacklistInfo(
            deviceRecord.id,
            contentCryptoService.encrypt(deviceRecord.qrConsumerDeviceNumber)
        )

    companion object
}
