/*
 * Adapts the SIMalliance Open Mobile API to the SeConnection abstraction. startService returns a
 * Completable that either reuses a service that is already connected or calls close() and, on
 * subscription, builds a new library SEService. That service's callback then completes or fails
 * the emitter. The nested wrappers follow the library chain service → reader → session → channel.
 * Each one delegates every call to the wrapped library object and wraps what it returns in the
 * next wrapper type.
 */
package com.galmevex.sec.omapi

import android.content.Context
import io.reactivex.rxjava3.core.Completable
import java.io.IOException

class SimallianceSeConnection(private val context: Context) : SeConnection() {

    internal override var service: SEService? = null

    internal override fun startService(): Completable {
        val startService: Completable
        val currentService = service
        // The property is copied to a local variable because a mutable property cannot be
        // smart-cast after the null check.
        if (currentService != null && currentService.isConnected()) {
            startService = Completable.complete()
        } else {
            close()
            // Completable.create is lazy, so nothing connects until someone subscribes. Each
            // subscription builds a fresh library service and replaces service.
            startService = Completable.create { emitter ->
                // Completes or fails the emitter once the OMAPI service reports its connection state
                val callBack = org.simalliance.openmobileapi.SEService.CallBack { service ->
                    if (service?.isConnected == true) {
                        emitter.onComplete()
                    } else {
                        // Only reached when the service is null or not connected. A null service
                        // gives "service was null", and a non-null one gives "service was not
                        // connected".
                        val description = if (service == null || service.isConnected) "service was $service" else "service was not connected"
                        emitter.onError(SeConnection.SeConnectionException("Error connecting to SEService, $description"))
                    }
                }
                val openMobileSeService = org.simalliance.openmobileapi.SEService(context, callBack)
                // Stored right after construction, before the callback fires, so isConnected may
                // still return false until the emitter completes.
                service = SimallianceSEService(openMobileSeService)
            }
        }
        return startService
    }

    class SimallianceSEService(private val seService: org.simalliance.openmobileapi.SEService) : SEService {
        /**
         * The explicit type arguments make map return List<Reader>, so toTypedArray yields the
         * Array<Reader> the interface requires rather than Array<SimallianceReader>.
         */
        override fun getReaders(): Array<Reader> = seService.readers.map<org.simalliance.openmobileapi.Reader, Reader> { SimallianceReader(it) }.toTypedArray()
        override fun isConnected(): Boolean = seService.isConnected
        override fun shutdown() = seService.shutdown()
    }

    class SimallianceReader(private val reader: org.simalliance.openmobileapi.Reader) : Reader {
        override fun getName(): String = reader.name
        override fun isSecureElementPresent(): Boolean = reader.isSecureElementPresent
        override fun closeSessions() = reader.closeSessions()
        @Throws(IOException::class)
        override fun openSession(): Session = SimallianceSession(reader.openSession())
    }

    class SimallianceSession(private val session: org.simalliance.openmobileapi.Session) : Session {
        override fun isClosed(): Boolean = session.isClosed
        override fun close() = session.close()
        @Throws(IOException::class)
        override fun openBasicChannel(aid: ByteArray?, p2: Byte): Channel? {
            return session.openBasicChannel(aid, p2)?.let { SimallianceChannel(it) }
        }

        @Throws(IOException::class)
        override fun openLogicalChannel(aid: ByteArray?, p2: Byte): Channel? {
            return session.openLogicalChannel(aid, p2)?.let { SimallianceChannel(it) }
        }

        override fun closeChannels() = session.closeChannels()
    }

    class SimallianceChannel(private val channel: org.simalliance.openmobileapi.Channel) : Channel {
        override fun getSelectResponse(): ByteArray? = channel.selectResponse
        override fun close() = channel.close()
        @Throws(IOException::class)
        override fun transmit(command: ByteArray): ByteArray = channel.transmit(command)
        @Throws(IOException::class)
        override fun selectNext(): Boolean = channel.selectNext()
    }
}
