package com.galmevex.sec.utils

/**
 * Hexadecimal text (upper case, no separators) to bytes and back.
 */
object Hex {
    private val digits = "0123456789ABCDEF".toCharArray()

    @JvmStatic
    fun encodeHex(data: ByteArray): String {
        val out = CharArray(data.size * 2)
        for (i in data.indices) {
            val v = data[i].toInt() and 0xFF
            out[2 * i] = digits[v ushr 4]
            out[2 * i + 1] = digits[v and 0x0F]
        }
        return String(out)
    }

    /**
     * @throws IllegalArgumentException for an odd number of digits or a character that is no hex
     * digit
     */
    @JvmStatic
    fun decodeHex(hex: String): ByteArray {
        require(hex.length % 2 == 0) { "Odd number of hex digits: $hex" }
        return ByteArray(hex.length / 2) { i ->
            val high = Character.digit(hex[2 * i], 16)
            val low = Character.digit(hex[2 * i + 1], 16)
            require(high >= 0 && low >= 0) { "Not a hex string: $hex" }
            ((high shl 4) or low).toByte()
        }
    }
}
