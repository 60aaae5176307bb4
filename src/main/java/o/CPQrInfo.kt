package o

/** A CP user's QR record as the account DAO class reads it (table compass_qr_info). */
typealias CPQrInfo = CpQrEntity
