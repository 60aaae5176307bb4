package o

/** The two-byte, big-endian length headers of the bio token's segments (BioTokenBytes). */
object LengthCodec {
    /** The length's two header bytes; only its low 16 bits are kept. */
    fun lengthToBytes(length: Int): ByteArray = byteArrayOf((length shr 8).toByte(), length.toByte())
}
