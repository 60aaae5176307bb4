/*
 * Adapts an OpenMobileAPI Reader to CardLink. It forwards name, presence and closeSessions
 * directly. openSession wraps the session it opens in an SeSession.
 */
package o

import java.io.IOException
import org.simalliance.openmobileapi.Reader

class SeReaderAdapter(private val reader: Reader) :
    CardLink {
    override val name: String get() = reader.name

    override val isSecureElementPresent: Boolean get() = reader.isSecureElementPresent

    @Throws(IOException::class)
    override fun openSession(): ChannelOpener =
        SeSession(reader.openSession())

    override fun closeSessions() = reader.closeSessions()
}
