/*
 * Adapts an OMAPI SEService to CardSession, wrapping each of its readers in an OmapiReader and
 * delegating connection status and shutdown to the service.
 */
package o

import android.se.omapi.SEService

class SeReaderList(private val seService: SEService) : CardSession {

    override fun readers(): Array<CardLink> {
        return seService.readers.map { OmapiReader(it) }.toTypedArray()
    }

    override fun isConnected(): Boolean {
        return seService.isConnected
    }


    override fun shutdown() {
        seService.shutdown()
    }
}
