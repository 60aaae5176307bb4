/*
 * Adapts an OpenMobileAPI SEService to CardSession. Each readers() call builds new SeReaderAdapter
 * wrappers, while connection state and shutdown are forwarded as they are.
 */
package o

import org.simalliance.openmobileapi.SEService

class SeServiceAdapter(private val seService: SEService) :
    CardSession {
    override fun readers(): Array<CardLink> = seService.readers.map { SeReaderAdapter(it) }
        .toTypedArray()

    override fun isConnected(): Boolean = seService.isConnected

    override fun shutdown() = seService.shutdown()
}
