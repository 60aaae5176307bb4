/*
 * Wraps an Open Mobile API Channel as an ApduChannel, passing each call straight to the wrapped
 * channel with no logic of its own.
 */
package o

import org.simalliance.openmobileapi.Channel

internal class ChannelAdapter(private val channel: Channel) : ApduChannel {

    override fun close() {
        channel.close()
    }

    override fun selectResponse(): ByteArray? = channel.selectResponse

    override fun selectNext(): Boolean = channel.selectNext()

    override fun transmit(command: ByteArray): ByteArray = channel.transmit(command)
}
