/*
 * Opens an ApduChannel for an AID and flags byte, or null, and closes.
 */
package o

interface ChannelOpener {
    fun openChannel(aid: ByteArray, flags: Byte): ApduChannel?
    fun close()
}
