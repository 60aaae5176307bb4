/*
 * Drives the SAM through samAdapterInterface: readiness, shutdown, provisioning state, termination
 * and a staged initialization. initializeSam calls read(), then start(), then checks status,
 * applet availability, usage counters and login state. Only when every check passes does it return
 * the value of keyDerivation(). Each failed check maps to its own ValidationResult code, and
 * exceptions raised after read() are turned into failure results. Login uses session's
 * galmevexAccessToken, the same field DeviceSeRepository.fetchAccessToken writes.
 */
package o

import com.sylatix.compass.data.datasource.sam.SamStatus
import com.sylatix.compass.sam.sdk.NoSeException
import java.io.IOException

/**
 * Repository that initializes the SAM and reports its state.
 */
class SamRepository(
    private val samAdapterInterface: PersoStatus.Succeeded,
    private val kernelConfiguration: KernelConfiguration,
    private val session: SecureSettingsStore?,
) : InstanceStatusSource {
    override val isReady: Boolean
        get() = samAdapterInterface.isConnectionReady()

    override fun shutdown() {
        samAdapterInterface.read()
    }

    override suspend fun checkAvailability(): Boolean = samAdapterInterface.isReady()

    /**
     * Terminates the SAM applet (KernelDeactivatorImpl, on a provisioned device); true once the
     * applet reports itself terminated.
     */
    /** Whether the SAM applet is personalized (KernelDeactivatorImpl terminates it only then). */
    suspend fun isProvisioned(): Boolean = samAdapterInterface.status() == SamStatus.PROVISIONED

    /**
     * Returns write()'s result directly.
     */
    fun terminate(): Boolean = samAdapterInterface.write()

    override suspend fun initializeSam(): ApiResult<SamCrypto> {
        // This runs outside both try blocks, so an exception from read() reaches the caller
        // instead of becoming a failure result.
        samAdapterInterface.read()

        try {
            // A false start() returns 801 before any status check.
            if (!samAdapterInterface.start()) {
                return ApiResult.Failure(ValidationResult(801, "Failed to initialize SAM"))
            }

            try {
                val validate =
                    when (samAdapterInterface.status()) {
                        SamStatus.PROVISIONED -> {
                            if (!samAdapterInterface.isAvailable()) {
                                ApiResult.Failure(ValidationResult(905, "SAM Applet version is outdated"))
                            } else {
                                val instancesStatus = samAdapterInterface.personalizationStep()
                                // Worked example: with maxCounter 100, a currentCounter from 0
                                // through 80 passes; 81 or any negative count yields 906.
                                val usageLimit = instancesStatus.maxCounter
                                val usageCount = instancesStatus.currentCounter
                                // Usable only while the count stays at least 20 below the limit
                                if (usageCount >= 0 && usageCount <= usageLimit - 20) {
                                    when (val control = samAdapterInterface.personalizationStatus()) {
                                        is PersoStatus.LoggedOut -> {
                                            // Login is tried only while attemptsLeft is above
                                            // zero, so 0 gives 904 without trying and a rejected
                                            // token gives 903. If session is null, the !! throws
                                            // and the catch below turns that into 902 or 908.
                                            if (control.attemptsLeft > 0) {
                                                if (!samAdapterInterface.verifyToken(session!!.galmevexAccessToken)) {
                                                    ApiResult.Failure(ValidationResult(903, "Could not log in to SAM Applet."))
                                                } else {
                                                    ApiResult.Success(true)
                                                }
                                            } else {
                                                ApiResult.Failure(ValidationResult(904, "Attempts threshold reached for SAM login."))
                                            }
                                        }

                                        is PersoStatus.LoggedIn -> ApiResult.Success(true)
                                    }
                                } else {
                                    ApiResult.Failure(ValidationResult(906, "Sam usage reached to max limit"))
                                }
                            }
                        }

                        SamStatus.MISSING -> ApiResult.Failure(ValidationResult(901, "SAM status: Missing."))
                    }

                // Only a Success from the checks reaches keyDerivation, whose value becomes the
                // result.
                if (validate is ApiResult.Failure) {
                    return validate
                }
                return ApiResult.Success(samAdapterInterface.keyDerivation())
            } catch (ex: Throwable) {
                AppLogger.error(TAG, "Error while initializing SAM.", ex)
                // The result is 902 only when the applet is also unavailable and the cause is not
                // an IOException; every other case is 908. isAvailable() runs again here, and if
                // it throws, the outer catch handles it.
                return if (!samAdapterInterface.isAvailable() && ex.cause !is IOException) {
                    ApiResult.Failure(ValidationResult(902, "Could not connect to SAM"))
                } else {
                    ApiResult.Failure(ValidationResult(908, "Could not connect to LGM SAM"))
                }
            }
        } catch (e: Exception) {
            AppLogger.warn(TAG, "Error while SAM Connection: $e")
            // The outer catch gets exceptions from start() and from the inner catch's own
            // handling. NoSeException maps to 907 and anything else to 901.
            return if (e is NoSeException) {
                ApiResult.Failure(ValidationResult(907, "SAM Init Failed : $e"))
            } else {
                ApiResult.Failure(ValidationResult(901, "SAM Init Failed : $e"))
            }
        }
    }

    companion object {
        private const val TAG = "SamRepositoryImpl"
    }
}
