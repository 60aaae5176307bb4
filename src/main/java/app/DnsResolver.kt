/*
 * Defines a replaceable hostname lookup that returns all addresses for a name, with a shared
 * default that calls the platform resolver. A NullPointerException from the platform lookup is
 * turned into an UnknownHostException that keeps the original error as its cause. Callers
 * therefore only need to handle the exception the method declares.
 */
package app

import java.net.InetAddress
import java.net.UnknownHostException

interface DnsResolver {

    @Throws(UnknownHostException::class)
    fun lookup(hostname: String): List<InetAddress>

    companion object {
        @JvmField
        val DEFAULT: DnsResolver = DefaultDnsResolver()

        /**
         * Default implementation of [DnsResolver]. Just calls [InetAddress.getAllByName].
         */
        private class DefaultDnsResolver : DnsResolver {
            @Throws(UnknownHostException::class)
            override fun lookup(hostname: String): List<InetAddress> {
                try {
                    return InetAddress.getAllByName(hostname).toList()
                } catch (e: NullPointerException) {
                    val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
                    // Keeping the cause preserves the original stack trace for debugging.
                    unknownHostException.initCause(e)
                    throw unknownHostException
                }
            }
        }
    }
}
