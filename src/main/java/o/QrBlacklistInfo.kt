package o

/** A QR consumer device number on the remote blacklist (table remote_blacklist_qr_info). */
data class QrBlacklistInfo(
    val id: Long,
    val qrConsumerDeviceNumber: String,
) {
    constructor(qrConsumerDeviceNumber: String) : this(0L, qrConsumerDeviceNumber)
}

/** The remote QR blacklist row and DAO under the names their users give them. */
typealias RemoteQrBlacklistInfo = QrBlacklistInfo

typealias RemoteQrBlacklistDao = QrBlacklistDao

typealias RemoteQRBlacklistDao = QrBlacklistDao
