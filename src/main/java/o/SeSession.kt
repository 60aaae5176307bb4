/*
 * Adapts an OpenMobileAPI Session to ChannelOpener.
 */
package o

import java.io.IOException
import org.simalliance.openmobileapi.Session

class SeSession(private val session: Session) :
    ChannelOpener {
    override fun close() = session.close()

    /**
     * Opens a basic channel for the AID with P2 and wraps it in ChannelAdapter, returning null
     * when the session gives no channel.
     */
    @Throws(IOException::class)
    override fun openChannel(aid: ByteArray, p2: Byte): ApduChannel? =
        session.openBasicChannel(aid, p2)?.let { ChannelAdapter(it) }
}
