package o

import java.io.IOException

/**
 * A channel open to one applet of a secure element (OMAPI's Channel, Android's or SIMalliance's,
 * behind OmapiChannel and ChannelAdapter).
 */
interface ApduChannel {
    /** The applet's answer to the SELECT that opened the channel, null when there was none. */
    fun selectResponse(): ByteArray?

    fun close()

    /** Selects the next applet matching the channel's partial AID; false when there is none. */
    @Throws(IOException::class)
    fun selectNext(): Boolean

    @Throws(IOException::class)
    fun transmit(command: ByteArray): ByteArray
}
