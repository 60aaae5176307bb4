/*
 * Defines a card connection that is opened with connect, used for APDU exchanges and closed with
 * disconnect; transceive builds on exchange and checks the response status word against the
 * accepted values.
 */
package o

import com.sylatix.compass.sam.sdk.SAMStateException
import java.io.IOException
import java.util.concurrent.CompletableFuture

interface CardTransport {
    fun connect(): CompletableFuture<Boolean>

    fun connect(callback: SamListener): CompletableFuture<Boolean>

    /**
     * Transmits an APDU and completes the future when the response status is one of the allowed values.
     */
    fun transceive(command: ByteArray, expectedSws: IntArray): CompletableFuture<ByteArray> {
        // exchange runs on the caller's thread, so the returned future is already complete; an
        // empty expectedSws rejects every response.
        val future = CompletableFuture<ByteArray>()
        val response = exchange(command)
        val sw = ApduUtils.statusWord(response)
        if (expectedSws.indexOf(sw) >= 0) {
            future.complete(response)
        } else {
            future.completeExceptionally(IOException(ApduUtils.errorMessage(sw)))
        }
        return future
    }

    fun exchange(command: ByteArray): ByteArray

    @Throws(SAMStateException::class)
    fun disconnect(): CompletableFuture<Boolean>
}
