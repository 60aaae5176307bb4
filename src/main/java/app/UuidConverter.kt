package app

/**
 * Program ids: the kernel writes them as UUID text, the card SDK takes the same 16 bytes as hex.
 */
object UuidConverter {
    fun toUuid(programId: String): String = programId.replace("-", "").uppercase()
}
