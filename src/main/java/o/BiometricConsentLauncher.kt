/*
 * Checks the registration host on the caller's context, then runs a biometric consent task on the
 * background dispatcher and returns its consent response.
 */
package o

import com.sylatix.compass.model.consent.Consent
import com.sylatix.compass.model.consent.ConsentResponse
import kotlinx.coroutines.withContext

class BiometricConsentLauncher constructor(
    private val host: RegistrationHost,
    private val biometricConsent: Consent
) {
    suspend fun launch(): ConsentResponse {
        host.check()
        return withContext(AppDispatchers.background()) {
            BiometricConsentTask(host, biometricConsent).run()
        }
    }
}
