package o

import java.io.IOException
import org.simalliance.openmobileapi.Session

class SeSession(private val session: Session) :
    ChannelOpener {
    override fun close() = session.close()

    @Throws(IOException::class)
    override fun openBasicChannel(aid: ByteArray, p2: Byte): SeChannel? =
        session.openBasicChannel(aid, p2)?.let { ChannelAdapter(it) }
}
