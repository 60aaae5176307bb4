/*
 * Converts between the consent records held by a ConsentDataSource and the ConsentModel values
 * used through ConsentRepository. Reads copy the stored fields into a new model. The newer-consent
 * check counts matching rows through the source's consentDao. Saves build an entity from the model
 * and decide success from the id that insert returns.
 */
package o

import com.sylatix.compass.data.datasource.local.entity.ConsentEntity
import com.sylatix.compass.domain.models.ConsentType

class ConsentDataRepository(
    private val consentDataSource: ConsentDataSource,
) : ConsentRepository {
    override fun getConsent(consentId: String): ConsentModel? =
        consentDataSource.getConsent(consentId)?.run {
            ConsentModel(
                consentId = this.consentId,
                consentType = consentType,
                consentValue = consentValue,
                timeStamp = timeStamp,
                programId = programId,
            )
        }

    override fun isNewerConsentPresent(
        consentId: String,
        consentType: ConsentType,
        timestamp: String,
    ): Boolean {
        with(consentDataSource) {
            Logger.log("ConsentDataService", "checking isNewerConsentPresent")
            // A count of 1 or more returns true, and 0 returns false.
            return consentDao.isNewerConsentPresent(consentId, consentType, timestamp) > 0
        }
    }

    override fun saveConsent(consent: ConsentModel): Boolean {
        with(consentDataSource) {
            // cpAccountMetadataId is passed as null. Only a positive returned id counts as saved, so zero or a
            // negative id reports false.
            val id = insert(ConsentEntity(
                consentId = consent.consentId,
                cpAccountMetadataId = null,
                consentType = consent.consentType,
                consentValue = consent.consentValue,
                timeStamp = consent.timeStamp,
                programId = consent.programId,
            ))
            return id > 0
        }
    }
}
