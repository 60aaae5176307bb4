package o

import com.sylatix.compass.domain.models.ConsentType

/** The consents stored on the device (ConsentDataRepository): read one, check for a newer one, save one. */
interface ConsentRepository {
    fun getConsent(consentId: String): ConsentModel?

    fun isNewerConsentPresent(consentId: String, consentType: ConsentType, timestamp: String): Boolean

    fun saveConsent(consent: ConsentModel): Boolean
}
