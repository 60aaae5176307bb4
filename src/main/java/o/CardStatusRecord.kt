package o

/** A CP user's QR record (table compass_qr_info), under the names its DAO and DAO class use. */
typealias CardStatusRecord = CpQrEntity

typealias QrInfoEntity = CpQrEntity
