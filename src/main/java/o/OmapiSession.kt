/*
 * Adapts an OMAPI session to ChannelOpener. It opens a basic channel for the AID and P2 and wraps
 * it, passing on null.
 */
package o

import android.se.omapi.Session
import java.io.IOException

class OmapiSession(private val session: Session) : ChannelOpener {
    override fun close() {
        session.close()
    }

    @Throws(IOException::class)
    override fun openChannel(aid: ByteArray, p2: Byte): ApduChannel? =
            session.openBasicChannel(aid, p2)?.let { OmapiChannel(it) }
}
