/*
 * Implements the SAM service and its crypto operations on a CardTransport, turning each call into
 * an APDU exchange and checking the status word. connect starts an asynchronous chain: the
 * transport's connect receives a ConnectionStep, which reconnects, selects secondAid and passes
 * the payload to SendCommandFunction, then reports through CompletionListener. The companion lets
 * those Java steps store pendingData and set state. The query and crypto methods call get on the
 * transport's futures, so they block the caller until the card answers.
 */
package o

import com.sylatix.compass.sam.sdk.SAMStateException
import com.sylatix.compass.sam.sdk.SamMode
import java.io.IOException
import java.util.concurrent.CompletableFuture

/**
 * Internal SAM service implementation.
 */
internal class SamServiceImpl(
    private val groupTypeHolder: CardTransport,
    override val samMode: SamMode
) : SamService, SamCrypto {

    private val requiredMajor = 1
    private var requiredMinor = 0

    private val logTag = "SamSDK"

    private var pendingData = byteArrayOf()

    /**
     * Represents SAM card state.
     */
    override var state: SamState = SamState.Missing
        private set

    /**
     * Returns at once, because the work runs on the common ForkJoinPool through thenComposeAsync.
     * Any exception from the transport's connect is reported as listener.onResult(false).
     */
    override fun connect(listener: SamListener) {
        CompletableFuture
            .completedFuture(true)
            .thenComposeAsync {
                groupTypeHolder.connect(ConnectionStep(this, listener))
            }
            .exceptionally {
                listener.onResult(false)
                null
            }
    }

    override fun close() {
        groupTypeHolder.disconnect()
    }

    /**
     * A token failing ApduUtils.isThirtyTwoBytes is rejected with IllegalArgumentException before
     * anything is sent. Otherwise the result is true only on 0x9000.
     */
    override fun verifyAccessToken(token: ByteArray): Boolean {
        require(ApduUtils.isThirtyTwoBytes(token)) { "Access Token length is not valid" }
        val accessTokenData = ApduUtils.verifyCommand(token)
        return groupTypeHolder.transceive(accessTokenData, intArrayOf(0x9000))
            .thenApply { data -> ApduUtils.statusWord(data) == 0x9000 }
            .get()
    }

    /**
     * Both 0x9000 and 0x6986 are passed as expected words. Writable means the card answered
     * 0x6986, so 0x9000 yields false.
     */
    override fun isWritable(): Boolean {
        return groupTypeHolder.transceive(ApduUtils.writeCheckCommand(), intArrayOf(0x9000, 0x6986))
            .thenApply { data -> ApduUtils.statusWord(data) == 0x6986 }
            .get()
    }

    /**
     * Uses the synchronous exchange, not transceive. Any word other than 0x9000 is decoded by
     * retriesLeft. A negative count becomes IOException, while zero still yields WrongAttempts(0).
     */
    override fun verify(): VerifyResult {
        val sw = ApduUtils.statusWord(groupTypeHolder.exchange(ApduUtils.verifyPrefix))


        if (sw == 0x9000) return VerifyResult.Success

        val attempts = ApduUtils.retriesLeft(sw)
        if (attempts < 0) throw IOException("Unknown error response")
        return VerifyResult.WrongAttempts(attempts)
    }

    /**
     * 0x6D00 is accepted too. It skips the header parse and returns the fixed
     * SamVersionAndCounter(0, 9, 0, 0).
     */
    override fun version(): SamVersionAndCounter {
        return groupTypeHolder.transceive(ApduUtils.getResponseCommand, intArrayOf(0x9000, 0x6D00))
            .thenApply { data ->
                if (ApduUtils.statusWord(data) == 0x9000) {
                    ApduUtils.parseHeader(data)
                } else {
                    SamVersionAndCounter(0, 9, 0, 0)
                }
            }
            .get()
    }

    /**
     * With requiredMajor 1 and requiredMinor 0, major 2 gives true, and major 1 with minor 3 gives
     * true since 3 >= 0. Major 0 gives false.
     */
    override fun needsUpdate(): Boolean {
        version().apply {
            return if (major > requiredMajor) {
                true
            } else if (major == requiredMajor) {
                minor >= requiredMinor
            } else {
                false
            }
        }
    }

    /**
     * The service is its own SamCrypto, so crypto calls share this transport.
     */
    override val crypto: SamCrypto
        get() = this

    /**
     * Sends operation 1 with the master key and cardKeyDerivationData followed by input.
     * copyOfRange throws if the response is shorter than 8 bytes.
     */
    override fun authenticate(request: SamCrypto.AuthenticationRequestDataObject): ByteArray {
        require(ApduUtils.isInRange(request.masterKey) && ApduUtils.isValidInput(request.cardKeyDerivationData) &&
                ApduUtils.isValidInput(request.input)) { "Key version or input is not valid." }

        return groupTypeHolder.transceive(
                command = ApduUtils.buildCommand(
                    1,
                    request.masterKey,
                    request.cardKeyDerivationData + request.input
                ),
                expectedSws = intArrayOf(0x9000)
            )
            .get()
            .copyOfRange(0, 8)
    }

    /**
     * Operation 2 joins the three derivation inputs in this order. The response is cut into four
     * 16-byte keys at offsets 0, 16, 32 and 48, so it needs at least 64 bytes, and any bytes after
     * that are ignored.
     */
    override fun sessionKeys(request: SamCrypto.SessionKeysRequestDataObject): SamCrypto.SessionKeySet {
        require(ApduUtils.isInRange(request.masterKey) &&
                ApduUtils.isValidInput(request.cardKeyDerivationData) &&
                ApduUtils.isValidInput(request.inputDerivationData) &&
                ApduUtils.isValidInput(request.outputDerivationData)) { "Key version or input is not valid." }

        return groupTypeHolder.transceive(
                ApduUtils.buildCommand(
                    2,
                    request.masterKey,
                    request.cardKeyDerivationData + request.inputDerivationData + request.outputDerivationData
                ),
                intArrayOf(0x9000)
            ).get()
            .run {
                SamCrypto.SessionKeySet(
                    copyOfRange(0, 16),
                    copyOfRange(16, 32),
                    copyOfRange(32, 48),
                    copyOfRange(48, 64)
                )
            }
    }

    /**
     * Operation 3 sends cardKeyDerivationData then sessionKeyDerivationData and returns only the
     * first 16 response bytes.
     */
    override fun purseKey(request: SamCrypto.PurseKeyRequestDataObject): ByteArray {
        require(ApduUtils.isInRange(request.masterKey) &&
                ApduUtils.isValidInput(request.cardKeyDerivationData) &&
                ApduUtils.isValidInput(request.sessionKeyDerivationData)) { "Key version or input is not valid." }

        return groupTypeHolder.transceive(
            command = ApduUtils.buildCommand(
                3,
                request.masterKey,
                request.cardKeyDerivationData + request.sessionKeyDerivationData
            ),
            expectedSws = intArrayOf(0x9000))
            .get()
            .run {
                copyOfRange(0, 16)
            }
    }

    /**
     * Callback handed to the transport's connect. It runs the rest of the connection chain only
     * when that connect reports true.
     */
    class ConnectionStep(
        private val samService: SamServiceImpl,
        private val listener: SamListener
    ) : SamListener {

        override fun onResult(connected: Boolean) {
            if (connected) {
                // get blocks this callback until the chain ends. A false from connect becomes a
                // SAMStateException, which reaches CompletionListener through handle along with
                // any other failure.
                samService.groupTypeHolder.connect()
                    .thenCompose { ready: Boolean ->
                        if (!ready) throw SAMStateException("Could not connect to SE")
                        try {
                            samService.groupTypeHolder.transceive(
                                ApduUtils.selectCommand(ApduUtils.secondAid),
                                intArrayOf(0x9000)
                            ).thenApply { ApduUtils.payload(it) }
                        } catch (e: SAMStateException) {
                            CompletableFuture.completedFuture(byteArrayOf())
                        }
                    }
                    .thenApply(SendCommandFunction(samService))
                    .handle(CompletionListener(listener))
                    .get()
            } else {
                listener.onResult(false)
            }
        }

    }

    /**
     * Static access to private members for the Java steps. setResult is the only writer of state
     * after its initial Missing value.
     */
    internal companion object {
        /** Used by the connection steps written in Java (SendCommandFunction, ResponseHandler). */
        @JvmStatic
        fun setServer(service: SamServiceImpl, data: ByteArray) {
            service.pendingData = data
        }

        @JvmStatic
        fun channel(service: SamServiceImpl): CardTransport = service.groupTypeHolder

        @JvmStatic
        fun setResult(service: SamServiceImpl, result: SamState) {
            service.state = result
        }
    }
}
