package o

import com.sylatix.compass.sam.sdk.NoSeException
import com.sylatix.compass.sam.sdk.SamMode

/**
 * This will throw an exception on all of its methods that require SE access.
 */
class UnavailableSam : SamService, KeyDerivation {

    /**
     * Reports no SAM mode; this is the only method that returns without throwing besides
     * keyDerivation.
     */
    override fun mode(): SamMode {
        return SamMode.NONE
    }

    /**
     * Returns itself, so derive, algorithm and wrap on the result also throw NoSeException.
     */
    override fun keyDerivation(): KeyDerivation {
        return this
    }

    /**
     * The callback is never invoked because the method throws first.
     */
    override fun start(callback: SamCallback) {
        throw NoSeException("No SE found, not able to start up")
    }

    @Throws(NoSeException::class)
    override fun stop() {
        throw NoSeException("No SE found, not able to shut down")
    }

    @Throws(NoSeException::class)
    override fun login(bytes: ByteArray): Boolean {
        throw NoSeException("No SE found, not able to log in")
    }

    override fun status(): SamStatus {
        throw NoSeException("No SE found, not able to get SAM status")
    }

    @Throws(NoSeException::class)
    override fun loginStatus(): LoginStatus {
        throw NoSeException("No SE found, not able to get log in status")
    }

    @Throws(NoSeException::class)
    override fun appletVersion(): AppletVersion {
        throw NoSeException("No SE found, not able to get SAM applet version")
    }

    @Throws(NoSeException::class)
    override fun checkAppletVersion(): Boolean {
        throw NoSeException("No SE found, not able to check applet version")
    }

    override fun terminate(): Boolean {
        throw NoSeException("No SE found, not able to terminate SAM")
    }

    @Throws(NoSeException::class)
    override fun derive(input: KeyDerivation.Input): ByteArray {
        throw NoSeException("No SE found, not able to perform crypto operations")
    }

    @Throws(NoSeException::class)
    override fun algorithm(type: KeyDerivation.Output): KeyDerivation.Algorithm {
        throw NoSeException("No SE found, not able to perform crypto operations")
    }

    @Throws(NoSeException::class)
    override fun wrap(data: KeyDerivation.Data): ByteArray {
        throw NoSeException("No SE found, not able to perform crypto operations")
    }
}
