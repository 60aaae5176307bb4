package o

import java.io.IOException

/**
 * Describes a low-level communication channel.
 */
interface CardLink {

    val name: String

    val isSecureElementPresent: Boolean

    /**
     * Throws IOException instead of returning a channel.
     */
    @Throws(IOException::class)
    fun openSession(): ChannelOpener

    fun closeSessions()
}
