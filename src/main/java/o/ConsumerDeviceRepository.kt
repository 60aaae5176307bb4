package o

/** The consumer devices' CP QR codes (blacklist, passcode attempts), as the QR use cases name their repository. */
typealias ConsumerDeviceRepository = QrRepository
