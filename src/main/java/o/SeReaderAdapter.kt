package o

import java.io.IOException
import org.simalliance.openmobileapi.Reader

class SeReaderAdapter(private val reader: Reader) :
    CardLink {
    override fun name(): String = reader.name

    override fun isPresent(): Boolean = reader.isSecureElementPresent

    @Throws(IOException::class)
    override fun openSession(): ChannelOpener =
        SeSession(reader.openSession())

    /**
     * Closes every session on the reader, not only those opened through this adapter.
     */
    override fun close() = reader.closeSessions()
}
