package o

/** The data holders the blacklist repository takes, under the names it gives them. */
typealias BlacklistQrDataSource = PacketBatchLookup

typealias CpQrDataSource = CpQrRepository

typealias CpCardDataSource = WebSocketManager.CpCardAdapter

typealias BlacklistRemoteDataSource = app.IdentificationDataSource.BlacklistDataSource

typealias QrKey = QrBlacklistInfo

typealias RemoteBlacklistCard = CardBlacklistInfo

/** Consumer device numbers as the blacklist tables are looked up by: without white space. */
object DeviceNumberUtils {
    fun sanitize(consumerDeviceNumber: String): String = consumerDeviceNumber.filterNot { it.isWhitespace() }
}
