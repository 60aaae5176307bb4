/*
 * Sorts a raw command APDU into an ApduType by reading its header bytes at fixed positions. The
 * result is one of three kinds of select (basic, next occurrence or by AID), an open or close
 * channel request, or any other command. In most cases the logical channel is taken from the class
 * byte by getChannel.
 */
package com.galmevex.sec.omapi

import com.galmevex.sec.utils.Hex

object ApduHelper {

    // INS and P1 of a SELECT by name; a P2 of 02 asks for the next occurrence.
    private val select = Hex.decodeHex("A404")
    private const val nextOccurrence = 0x02.toByte()

    private val openChannel = Hex.decodeHex("700000")
    private val closeChannel = Hex.decodeHex("7080")

    sealed class ApduType {
        class SelectAid(val aid: ByteArray, val p2: Byte, val channel: Int) : ApduType()
        class SelectIsd(val channel: Int) : ApduType()
        class SelectNext(val channel: Int) : ApduType()
        object OpenChannel : ApduType()
        class CloseChannel(val channel: Int) : ApduType()
        class Other(val channel: Int) : ApduType()
    }

    /**
     * Needs at least three bytes, and the open-channel test reads four. The select test runs
     * first, and a select of five bytes or fewer counts as SelectIsd whatever its P2.
     */
    fun filter(apdu: ByteArray): ApduType {
        return if (select.contentEquals(apdu.copyOfRange(1, 3))) {
            if (apdu.size <= 5) {
                ApduType.SelectIsd(apdu[0].toInt().and(0xff).getChannel())
            } else {
                if (apdu[3] == nextOccurrence) {
                    ApduType.SelectNext(apdu[0].toInt().and(0xff).getChannel())
                } else {
                    val aidAndP2 = getSelectAid(apdu)
                    ApduType.SelectAid(aidAndP2.first, aidAndP2.second,
                        apdu[0].toInt().and(0xff).getChannel())
                }
            }
        } else if (apdu.size <= 5 &&
                apdu[0].toInt() and 0x80 == 0 &&
                openChannel.contentEquals(apdu.copyOfRange(1, 4))) {
            ApduType.OpenChannel
        } else if (apdu.size <= 5 &&
                apdu[0].toInt() and 0x80 == 0 &&
                closeChannel.contentEquals(apdu.copyOfRange(1, 3))) {
            // The channel here is byte 3 as a signed value, not decoded from the class byte.
            ApduType.CloseChannel(apdu[3].toInt())
        } else {
            ApduType.Other(apdu[0].toInt().and(0xff).getChannel())
        }
    }

    fun getSelectAid(apdu: ByteArray): Pair<ByteArray, Byte> {
        try {
            // Byte 4 gives the AID length. For example, 00 A4 04 00 07 followed by seven bytes
            // gives an AID of bytes 5 to 11 and a P2 of 00. An out-of-range copy is rethrown as
            // IllegalArgumentException.
            return apdu.copyOfRange(5, 5 + apdu[4]) to apdu[3]
        } catch (e: Exception) {
            throw IllegalArgumentException("SELECT command was not constructed correctly", e)
        }
    }

    // Logical channel number encoded in the class byte.
    private fun Int.getChannel() = when {
        // For example, class byte 0x01 gives channel 1, and 0x41 gives 0x01 + 4, which is channel
        // 5.
        this and 0x70 == 0x00 -> this and 0x3
        this and 0x50 == 0x40 -> (this and 0x0F) + 4
        else -> 0x00 // Unknown class encoding, assume the basic channel
    }
}
