package o

import java.io.IOException

/**
 * Describes a low-level communication channel.
 */
internal interface CardLink {

    /**
     * Throws IOException instead of returning a channel.
     */
    @Throws(IOException::class)
    fun openChannel(): ChannelOpener

    fun close()

    fun isConnected(): Boolean

    fun describe(): String
}
