/*
 * Singleton that serves PersoStatus.Succeeded by forwarding each call to one Sam instance built
 * from the stored application context. initialize must run first, because every override reads
 * appContext, a lateinit that throws until set. The started flag is written by SamStartCallback
 * when the start listener reports. isReady reads it to avoid starting again, and read clears it
 * after reading. verifyToken turns a hex string into bytes before handing them to Sam.verify.
 */
package o

import android.content.Context
import com.sylatix.compass.data.datasource.sam.SamStatus
import com.sylatix.compass.sam.sdk.LogomotionSEConnection
import com.sylatix.compass.sam.sdk.SamMode
import kotlin.coroutines.suspendCoroutine

object SamAdapter : PersoStatus.Succeeded {
    private lateinit var sam: Sam
    private lateinit var appContext: Context
    private var started = false

    fun initialize(context : Context) {
        this.appContext = context
        this.sam = Sam.create(Sam.Factory, context)
    }

    fun setStarted(started: Boolean) {
        this.started = started
    }

    private fun samFor(context : Context): Sam{
        // Creates a Sam only if initialize has not already set one; otherwise the context argument
        // is ignored.
        if (!::sam.isInitialized) sam = Sam.create(Sam.Factory, context)
        return sam
    }

    override fun keyDerivation() = samFor(appContext).crypto()

    override fun verifyToken(accessToken : String): Boolean {
        val samService = samFor(appContext)
        // Decode the hex-encoded token, two characters per byte
        val chars = accessToken.toCharArray()
        val length = chars.size
        // Rejects odd lengths such as "abc", since each byte needs two hex characters.
        if ((length and 1) != 0) {
            throw IllegalArgumentException("Odd number of characters: $accessToken")
        }
        val bytes = ByteArray(length shr 1)
        var index = 0
        var byteIndex = 0
        while (index < length) {
            // Character.digit gives -1 for a non-hex character, and -1 shl 4 is -16, so the
            // negative check still catches it.
            val high = Character.digit(chars[index], 16) shl 4
            if (high < 0) {
                throw IllegalArgumentException("Illegal hex: ${chars[index]}")
            }
            // A bad low character gives high or -1, which is -1; for "a3", 160 or 3 = 163, stored
            // as byte -93.
            val value = high or Character.digit(chars[index + 1], 16)
            if (value < 0) {
                throw IllegalArgumentException("Illegal hex: ${chars[index + 1]}")
            }
            index += 2
            bytes[byteIndex] = value.toByte()
            byteIndex++
        }
        return samService.verify(bytes)
    }

    /**
     * Suspends until SamStartCallback resumes it with the start result, which also sets started.
     */
    override suspend fun start(): Boolean = suspendCoroutine { cont -> samFor(appContext).setListener(SamStartCallback(cont)) }

    /**
     * When not yet started, it starts first, and the status is checked only if start returned
     * true.
     */
    override suspend fun isReady() = if (started) status() == SamStatus.PROVISIONED else start() && status() == SamStatus.PROVISIONED

    override fun status(): SamStatus = when(this.samFor(appContext).info()) {
        is SamState.Missing -> SamStatus.MISSING
        is SamState.Provisioned -> SamStatus.PROVISIONED
    }

    override fun personalizationStatus(): PersoStatus = when(val result = samFor(appContext).openSession()) {
        is VerifyResult.Success -> PersoStatus.LoggedIn
        is VerifyResult.WrongAttempts -> PersoStatus.LoggedOut(result.attemptsLeft)
    }

    override fun write() = samFor(appContext).write()

    override fun personalizationStep(): PersoStep {
        val step = samFor(appContext).versionAndCounter()
        return PersoStep(step.currentCounter, step.maxCounter, step.major, step.minor)
    }

    /**
     * Reads only while started, then clears the flag so a repeat call does nothing; a thrown
     * exception is logged, and started stays true.
     */
    override fun read() {
        try {
            if (started){
                samFor(appContext).read()
                started=false
            }
        }catch (e: Exception){
            Logger.error("SAMAdapter", "SAM already shutdown", e)
        }
    }

    fun mode(): SamMode = samFor(appContext).mode()
    override fun isAvailable(): Boolean = samFor(appContext).isValid()

    override fun isConnectionReady(): Boolean {
        // Builds a new connection each call, and reports ready only when initLgm returns Success.
        val checkReaderVersionCall = LogomotionSEConnection(appContext)
        return checkReaderVersionCall.initLgm() == LogomotionSEConnection.InitResult.Success
    }

}
