package o

import java.util.Arrays

import okio.ByteString

/**
 * Decoding accepts both the standard and URL-safe alphabets; encoding defaults to the standard one
 * with '=' padding.
 */
object Base64 {
    private val STANDARD_ALPHABET =
        ByteString.ReaderException("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/")
            .data

    private val URL_SAFE_ALPHABET =
        ByteString.ReaderException("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_")
            .data

    /**
     * Returns the same array on every call, so writes to it change later encodings.
     */
    @JvmStatic
    fun urlSafeAlphabet(): ByteArray = URL_SAFE_ALPHABET

    /**
     * Decodes the given Base64-encoded data and returns the original, binary data, or null if the
     * input is malformed.
     */
    @JvmStatic
    fun decode(s: String): ByteArray? {
        // Ignore trailing '=' padding and whitespace from the input.
        var limit = s.length
        // Only trailing '=' and whitespace are trimmed; an '=' elsewhere is rejected.
        while (limit > 0) {
            val c = s[limit - 1]
            if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                break
            }
            limit--
        }

        // If the input includes whitespace, this output array will be longer than necessary.
        val out = ByteArray((limit.toLong() * 6 / 8).toInt())
        var outCount = 0
        var inCount = 0

        var word = 0
        for (pos in 0 until limit) {
            val c = s[pos]

            val bits: Int
            if (c in 'A'..'Z') {
                // char ASCII value
                //  A    65    0
                //  Z    90    25 (A further 25 from 65)
                bits = c.toInt() - 65
            } else if (c in 'a'..'z') {
                // char ASCII value
                //  a    97    26
                //  z    122   51 (A further 25 from 97)
                bits = c.toInt() - 71
            } else if (c in '0'..'9') {
                // char ASCII value
                //  0    48    52
                //  9    57    61 (A further 9 from 48)
                bits = c.toInt() + 4
            } else if (c == '+' || c == '-') {
                // '+'/'-' and '/'/'_' share values, so input from either alphabet decodes the
                // same.
                bits = 62
            } else if (c == '/' || c == '_') {
                bits = 63
            } else if (c == '\n' || c == '\r' || c == ' ' || c == '\t') {
                continue
            } else {
                return null
            }

            // Append this char's 6 bits to the word.
            word = (word shl 6) or bits

            inCount++

            // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
            if (inCount % 4 == 0) {
                // The word keeps shifting left and overflows, but only its low 24 bits matter and
                // the shifts pick them out.
                out[outCount++] = (word shr 16).toByte()
                out[outCount++] = (word shr 8).toByte()
                out[outCount++] = word.toByte()
            }
        }

        // We either have no bits, 6 bits, 12 bits or 18 bits left; 6 bits are rejected, the others
        // need 0, 1 or 2 more bytes respectively.
        when (inCount % 4) {
            1 -> {
                // We read 6 stray bits after the last group of 4. There is not enough information to
                // byte-align these bits so we must reject the input.
                return null
            }
            2 -> {
                // We read 2 stray chars after the last group of 4. These encode 12 bits of input.
                val decoded = word shl 12
                out[outCount++] = (decoded shr 16).toByte()
            }
            3 -> {
                // We read 3 stray chars after the last group of 4. These encode 18 bits of input.
                val decoded = word shl 6
                out[outCount++] = (decoded shr 16).toByte()
                out[outCount++] = (decoded shr 8).toByte()
            }
        }

        // If the output is exactly as long as necessary, return it without copying.
        return if (outCount == out.size) out else Arrays.copyOf(out, outCount)
    }

    /** Encodes the specified data into a base64-encoded string. */
    @JvmStatic
    fun encode(data: ByteArray): String {
        return encode(data, STANDARD_ALPHABET)
    }

    /** Encodes the specified data into a base64-encoded string using [map] as the alphabet. */
    @JvmStatic
    fun encode(data: ByteArray, map: ByteArray): String {
        // Every started 3-byte group becomes 4 chars, e.g. 4 bytes give (4 + 2) / 3 * 4 = 8.
        val base64 = ByteArray((data.size + 2) / 3 * 4)
        // Largest multiple of 3 not above the size, e.g. 3 for 4 bytes; the loop handles only
        // whole groups.
        val end = data.size - data.size % 3
        var i = 0
        var o = 0
        while (i < end) {
            val byte0 = data[i++].toInt() and 0xff
            val byte1 = data[i++].toInt() and 0xff
            val byte2 = data[i++].toInt() and 0xff
            base64[o++] = map[byte0 shr 2]
            base64[o++] = map[byte0 and 0x03 shl 4 or (byte1 shr 4)]
            base64[o++] = map[byte1 and 0x0f shl 2 or (byte2 shr 6)]
            base64[o++] = map[byte2 and 0x3f]
        }
        // A leftover byte yields 2 chars plus "=="; two leftover bytes yield 3 chars plus "=".
        when (data.size - end) {
            1 -> {
                val byte0 = data[i].toInt() and 0xff
                base64[o++] = map[byte0 shr 2]
                base64[o++] = map[byte0 and 0x03 shl 4]
                base64[o++] = '='.code.toByte()
                base64[o] = '='.code.toByte()
            }
            2 -> {
                val byte0 = data[i++].toInt() and 0xff
                val byte1 = data[i].toInt() and 0xff
                base64[o++] = map[byte0 shr 2]
                base64[o++] = map[byte0 and 0x03 shl 4 or (byte1 shr 4)]
                base64[o++] = map[byte1 and 0x0f shl 2]
                base64[o] = '='.code.toByte()
            }
        }
        return TextCodec.bytesToString(base64)
    }
}
