/*
 * Supplies peer certificate lists for a connection: one producer casts a live connection's
 * handshake certificates to X509Certificate, the other runs the pinner's chain cleaner over an
 * unverified handshake for the address host. PinnedCloseCallback turns close() into a dismiss on
 * its handler.
 */
package o

import java.security.cert.Certificate
import java.security.cert.X509Certificate

internal class HandshakeX509Certificates(
    private val connection: ServerConnection
) : Producer<List<X509Certificate>> {
    override fun invoke(): List<X509Certificate> {
        // Throws if the connection has no handshake or any certificate is not X.509.
        val handshake = ServerConnection.handshakeOf(connection)!!
        return (handshake.peerCertificatesLazy.value as List<Certificate?>)
            .map { it as X509Certificate }
    }
}

internal class CertificateChecker(
    private val certificatePinner: CertificatePinning,
    private val unverifiedHandshake: HandshakeInfo,
    private val address: ServerAddress
) : Producer<List<Certificate>> {
    override fun invoke(): List<Certificate> {
        val chainCleaner = certificatePinner.chainCleaner!!
        return chainCleaner.clean(
            unverifiedHandshake.peerCertificatesLazy.value as List<Certificate>,
            address.url.host
        )
    }
}

class PinnedCloseCallback(
    source: StreamSource,
    sink: StreamSink,
    private val dismissComplete: ConnectionHandler
) : StreamSession.Endpoints(source, sink) {
    override fun close() {
        dismissComplete.dismiss(true, true, null)
    }
}
