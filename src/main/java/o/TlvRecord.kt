package o

/**
 * One 13-byte record of ApduUtils.parseRecords: a short form byte, then four 3-byte fields.
 */
data class TlvRecord(
    val shortForm: Byte,
    val longForm: ByteArray,
    val ssa: ByteArray,
    val ssl: ByteArray,
    val identifier: ByteArray
)
