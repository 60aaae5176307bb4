package o

import com.sylatix.compass.sam.sdk.SamMode

/**
 * The SAM applet's commands over one secure-element connection (SamServiceImpl); SeSam offers them
 * as a Sam.
 */
interface SamService {
    val samMode: SamMode

    /** Set by connect: whether the SAM applet is there. */
    val state: SamState

    val crypto: SamCrypto

    /** Connects to the secure element and selects the SAM; the listener gets the outcome. */
    fun connect(listener: SamListener)

    fun close()

    fun verifyAccessToken(token: ByteArray): Boolean

    fun isWritable(): Boolean

    fun verify(): VerifyResult

    fun version(): SamVersionAndCounter

    fun needsUpdate(): Boolean
}
