/*
 * Sam and SamCrypto implementation for devices with no secure element. mode reports SamMode.NONE
 * and crypto returns this same object, and these are the only two methods that answer. Every other
 * method throws NoSeException at once, with a message naming the action that could not run.
 * Because crypto returns itself, authenticate, sessionKeys and purseKey are reached through it and
 * fail the same way.
 */
package o

import com.sylatix.compass.sam.sdk.NoSeException
import com.sylatix.compass.sam.sdk.SamMode

/**
 * This will throw an exception on all of its methods that require SE access.
 */
class UnavailableSam : Sam, SamCrypto {

    override fun mode(): SamMode {
        return SamMode.NONE
    }

    override fun crypto(): SamCrypto {
        return this
    }

    override fun setListener(listener: SamListener) {
        throw NoSeException("No SE found, not able to start up")
    }

    @Throws(NoSeException::class)
    override fun read() {
        throw NoSeException("No SE found, not able to shut down")
    }

    @Throws(NoSeException::class)
    override fun verify(data: ByteArray): Boolean {
        throw NoSeException("No SE found, not able to log in")
    }

    override fun info(): SamState {
        throw NoSeException("No SE found, not able to get SAM status")
    }

    @Throws(NoSeException::class)
    override fun openSession(): VerifyResult {
        throw NoSeException("No SE found, not able to get log in status")
    }

    @Throws(NoSeException::class)
    override fun versionAndCounter(): SamVersionAndCounter {
        throw NoSeException("No SE found, not able to get SAM applet version")
    }

    @Throws(NoSeException::class)
    override fun isValid(): Boolean {
        throw NoSeException("No SE found, not able to check applet version")
    }

    override fun write(): Boolean {
        throw NoSeException("No SE found, not able to terminate SAM")
    }

    /**
     * The three crypto methods share one message, so the exception text does not show which
     * operation was attempted.
     */
    @Throws(NoSeException::class)
    override fun authenticate(request: SamCrypto.AuthenticationRequestDataObject): ByteArray {
        throw NoSeException("No SE found, not able to perform crypto operations")
    }

    @Throws(NoSeException::class)
    override fun sessionKeys(request: SamCrypto.SessionKeysRequestDataObject): SamCrypto.SessionKeySet {
        throw NoSeException("No SE found, not able to perform crypto operations")
    }

    @Throws(NoSeException::class)
    override fun purseKey(request: SamCrypto.PurseKeyRequestDataObject): ByteArray {
        throw NoSeException("No SE found, not able to perform crypto operations")
    }
}
