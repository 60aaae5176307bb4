/*
 * Presents one SamServiceImpl, built on the given transport and mode, as a Sam by forwarding each
 * Sam call to a single service call, so state, crypto and version all come from that one service.
 */
package o

import com.sylatix.compass.sam.sdk.SamMode

/**
 * A SAM in a secure element reached through a CardTransport (OMAPI or Logomotion).
 */
class SeSam(connection: CardTransport, mode: SamMode) : Sam {
    private val service: SamService = SamServiceImpl(connection, mode)

    override fun info(): SamState = service.state

    override fun crypto(): SamCrypto = service.crypto

    override fun versionAndCounter(): SamVersionAndCounter = service.version()

    /**
     * Registering the listener is what starts the connection to the secure element.
     */
    override fun setListener(listener: SamListener) = service.connect(listener)

    /**
     * Closes the service's secure-element connection.
     */
    override fun read() = service.close()

    override fun mode(): SamMode = service.samMode

    override fun verify(data: ByteArray): Boolean = service.verifyAccessToken(data)

    /**
     * Returns the service's needsUpdate answer as is.
     */
    override fun isValid(): Boolean = service.needsUpdate()

    override fun write(): Boolean = service.isWritable()

    override fun openSession(): VerifyResult = service.verify()
}
