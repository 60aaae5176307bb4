/*
 * Builds and parses the byte-level APDU commands and responses exchanged with a card applet. The
 * command builders join a fixed header prefix, a one-byte length and the data. The response
 * helpers split off the trailing two-byte status word, turn it into messages or retry counts, and
 * slice the payload into 13-byte records, tag-length-value items or a ten-byte header. Hex
 * conversion decodes the constant prefixes when the object initialises and formats bytes for
 * logging.
 */
package o

import java.nio.ByteBuffer

object ApduUtils {
    // Aid
    @JvmStatic
    val mainAid = hexToBytes("A00000061702000900010101")
    val secondAid = hexToBytes("A00000061700BA54F18801")
    private val selectPrefix = hexToBytes("00A40400")

    // Verify PIN
    val verifyPrefix = hexToBytes("00200000")

    // Commands
    private val pinPrefix = hexToBytes("8001")
    val readPrefix = hexToBytes("34420400")
    val getResponseCommand = hexToBytes("00CA000000")
    /**
     * The result is the four prefix bytes, one length byte and the token, so a 16-byte token gives
     * a 21-byte command.
     */
    fun verifyCommand(accessToken: ByteArray) = verifyPrefix + accessToken.size.toByte() + accessToken

    /**
     * The command is two prefix bytes, P1, P2, one length byte and the data. With empty data, as
     * in writeCheckCommand, the length byte is 0 and the command is 5 bytes.
     */
    fun buildCommand(p1: Byte, p2: Byte, inputParameters: ByteArray) =
            pinPrefix + p1 + p2 + inputParameters.size.toByte() + inputParameters

    /**
     * Puts the AID's length after the four header bytes, then the AID, then a trailing 0x00 byte,
     * so a 12-byte AID gives an 18-byte command.
     */
    @JvmStatic
    fun selectCommand(aid: ByteArray) = selectPrefix + aid.size.toByte() + aid + 0.toByte()


    /**
     * Terminates the SAM applet; it answers 6986 once it is terminated.
     */
    fun writeCheckCommand() = buildCommand(0x04, 0x00, byteArrayOf())

    /**
     * Key derivation input: present and short enough for a one-byte Lc next to the other input.
     */
    fun isValidInput(data: ByteArray): Boolean = data.isNotEmpty() && data.size <= 0x7F

    fun isSixteenBytes(data: ByteArray): Boolean {
        return data.size == 16
    }

    fun isThirtyTwoBytes(data: ByteArray): Boolean {
        return data.size == 32
    }


    /**
     * Known status words map to fixed texts. Any other value falls to retriesLeft, so 0x63C2 reads
     * as 2 retries left. 0x6986 is matched by its own branch before it can reach retriesLeft.
     */
    fun errorMessage(sw: Int): String {
        return when (sw) {
            0x6700 -> "Wrong length"
            0x6983 -> "Method is blocked"
            0x6A86 -> "Incorrect key version"
            0x6A82 -> "Applet not found"
            0x6B00 -> "Invalid cgramtype value"
            0x6999 -> "SAM Applet selection failed, it has been terminated"
            0x6986 -> "SAM Applet has been terminated"
            0x6982 -> "accessToken not verified"
            else -> retriesLeft(sw).let { i -> if (i >= 0) "Wrong value, $i retries left" else "Unknown error response" }
        }
    }

    @JvmStatic
    fun statusWord(resp: ByteArray): Int {
        if (resp.size < 2) {
            throw IllegalArgumentException("APDU too short")
        }
        // Joins the last two bytes as an unsigned big-endian value, so a response ending 90 00
        // gives 0x9000. Masking with 0xFF keeps negative bytes from sign-extending.
        val sw = resp
                .copyOfRange(resp.size - 2, resp.size - 1 + 1)
                .map { it -> it.toInt().and(0xFF) }
        return sw[0].shl(8).or(sw[1])
    }

    // Retries left from a 0x63Cx status word, 0 for 0x6986, otherwise -1
    fun retriesLeft(sw: Int): Int {
        // Only 0x63C0 to 0x63CF count: 0x63C5 gives 5, while 0x63D0 or 0x6300 give -1.
        val `val` = sw - 0x63C0
        return if (`val` < 0 || `val` >= 0x10) {
            if (sw == 0x6986) 0 else -1
        } else `val`
    }

    fun parseRecords(input: ByteArray): List<TlvRecord> {
        val records = mutableListOf<TlvRecord>()
        // Drops the two status word bytes first. The rest must then be a whole number of 13-byte
        // records, so a 28-byte response yields two records and a 27-byte one throws.
        var copy = input.copyOfRange(0, input.size - 1 - 1)
        if ((copy.size % 13) != 0)
            throw IllegalArgumentException("Wrong length input")

        while (copy.isNotEmpty()) {
            val temp2 = copy.copyOfRange(0, 13)
            if (temp2.size != 13)
                throw IllegalArgumentException("Wrong length input")

            // Each record is split as 1 + 3 + 3 + 3 + 3 bytes.
            val shortForm = temp2[0]
            val longForm = temp2.copyOfRange(1, 4)
            val ssa = temp2.copyOfRange(4, 7)
            val ssl = temp2.copyOfRange(7, 10)
            val identifier = temp2.copyOfRange(10, 13)
            records.add(TlvRecord(shortForm, longForm, ssa, ssl, identifier))
            // Moves past the record just read. A response holding only a status word therefore
            // yields an empty list.
            copy = copy.copyOfRange(13, copy.size - 1 + 1)
        }
        return records
    }

    /**
     * Walks items made of a one-byte tag and a one-byte unsigned length, and returns the value of
     * the first 0x45 tag. For 01 02 AA BB 45 01 CC it skips four bytes and returns CC. With no
     * such tag it returns an empty array.
     */
    fun findValue(input: ByteArray): ByteArray {
        var copy = input.copyOf()
        while (copy.isNotEmpty()) {
            if (copy[0].equals(0x45.toByte())) {
                return copy.copyOfRange(2, 2 + copy[1].toInt().and(0xFF))
            } else {
                copy = copy.copyOfRange(2 + copy[1].toInt().and(0xFF), copy.size - 1 + 1)
            }
        }
        return byteArrayOf()
    }

    fun parseHeader(input: ByteArray): SamVersionAndCounter {
        val sequence = input[0].toInt().and(0xff)
        val status = input[1].toInt().and(0xff)
        // ByteBuffer reads big-endian, so bytes 2..5 and 6..9 become signed ints. The input needs
        // at least ten bytes.
        val offset = ByteBuffer.wrap(input.copyOfRange(2, 6)).getInt()
        val length = ByteBuffer.wrap(input.copyOfRange(6, 10)).getInt()
        return SamVersionAndCounter(sequence, status, offset, length)
    }


    // Util functions

    fun isInRange(b: Byte): Boolean {
        val i = b.toInt().and(0xFF)
        // Compares the unsigned value against inclusive bounds: 0x20 and 0x3F pass, 0x40 does not.
        return i in 32..63
    }

    private val hexDigits = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

    /**
     * The response data without its two status word bytes.
     */
    @JvmStatic
    fun payload(resp: ByteArray): ByteArray {
        if (resp.size < 2) {
            throw IllegalArgumentException("APDU too short")
        }
        // Like statusWord, this rejects responses shorter than two bytes. A bare 90 00 gives an
        // empty payload.
        return resp.copyOfRange(0, resp.size - 2)
    }

    /**
     * Writes the bytes to the debug log as hex and returns that text.
     */
    fun dump(data: ByteArray): String {
        val hex = toHex(data)
        android.util.Log.d("ApduUtils", hex)
        return hex
    }

    fun toHex(data: ByteArray): String {
        val r = CharArray(data.size shl 1)
        var i = 0
        var j = 0
        while (i < data.size) {
            // Writes the high nibble, then the low nibble, in uppercase, so byte 0x3C becomes
            // "3C". The masks keep negative bytes in range.
            r[j++] = hexDigits[(0xF0 and data[i].toInt()).ushr(4)]
            r[j++] = hexDigits[0x0F and data[i].toInt()]
            i++
        }
        return String(r)
    }

    fun hexToBytes(s: String): ByteArray {
        val chars = s.toCharArray()
        val len = chars.size
        // An odd length is rejected up front, so reading chars[i + 1] never runs past the end.
        if (len and 1 != 0) {
            throw IllegalArgumentException("Odd number of characters: $s")
        }
        val data = ByteArray(len shr 1)
        var i = 0
        var j = 0
        while (i < len) {
            // Character.digit returns -1 for a non-hex character. Shifted, that value stays
            // negative, and OR with -1 is also negative, so both checks catch bad input. "A0"
            // gives 0xA0.
            var f = Character.digit(chars[i], 16) shl 4
            if (f < 0) {
                throw IllegalArgumentException("Illegal hex: " + chars[i])
            }
            f = f or Character.digit(chars[i + 1], 16)
            if (f < 0) {
                throw IllegalArgumentException("Illegal hex: " + chars[i + 1])
            }
            i += 2
            data[j++] = f.toByte()
        }
        return data
    }
}
