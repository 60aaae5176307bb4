/*
 * Wraps a platform OMAPI channel as an ApduChannel. Each call, including transmit of a command
 * APDU, passes straight through to the wrapped channel.
 */
package o

import android.se.omapi.Channel
import java.io.IOException

class OmapiChannel(private val channel: Channel) : ApduChannel {

    override fun selectResponse(): ByteArray? =
        channel.selectResponse

    override fun close() {
        channel.close()
    }

    @Throws(IOException::class)
    override fun selectNext(): Boolean = channel.selectNext()

    @Throws(IOException::class)
    override fun transmit(command: ByteArray): ByteArray = channel.transmit(command)
}
