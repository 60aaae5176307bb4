/*
 * Adapts a platform OMAPI reader to CardLink. It exposes the reader's name and secure element
 * presence, and wraps each opened session in OmapiSession.
 */
package o

import android.se.omapi.Reader
import java.io.IOException

class OmapiReader(private val reader: Reader) : CardLink {
    override val name: String
        get() = reader.name

    override val isSecureElementPresent: Boolean
        get() = reader.isSecureElementPresent

    @Throws(IOException::class)
    override fun openSession(): ChannelOpener = OmapiSession(reader.openSession())

    override fun closeSessions() {
        reader.closeSessions()
    }
}
