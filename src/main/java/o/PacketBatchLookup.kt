package o

import com.sylatix.compass.data.datasource.local.PacketDataSource

class PacketBatchLookup(
    val localQRBlacklistDao: LocalQRBlacklistDao,
    val remoteQRBlacklistDao: RemoteQRBlacklistDao,
    val packetDataSource: PacketDataSource,
    val contentCryptoService: ContentCryptoService
) {
    fun isBlacklisted(consumerDeviceNumber: String): Boolean {
        // Both tables are matched on the encrypted number, so encryption must give the same output
        // for the same input.
        val deviceNumber = contentCryptoService.encrypt(consumerDeviceNumber)
        // The remote table is queried only when the local one has no match.
        return localQRBlacklistDao.getByNumber(deviceNumber) != null ||
                remoteQRBlacklistDao.getByNumber(deviceNumber) != null
    }

    /**
     * Returns a new record: the timestamp is kept and the number is encrypted.
     */
    fun encryptDevice(deviceRecord: DeviceRecord) = DeviceRecord(
            deviceRecord.timestamp,
            contentCryptoService.encrypt(deviceRecord.consumerDeviceNumber)
        )

    companion object
}
