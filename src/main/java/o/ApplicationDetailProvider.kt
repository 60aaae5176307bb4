/*
 * Reads application config rows from ApplicationConfigDetailDao and, in two of its three lookups,
 * decrypts the stored certificate fingerprint through ContentCryptoService before handing it out.
 */
package o

import com.sylatix.compass.data.model.service.response.ApplicationDetailResponse

class ApplicationDetailProvider(
    private val applicationConfigDetailDao: ApplicationConfigDetailDao,
    private val contentCryptoService: ContentCryptoService
) {
    fun getById(appId: String): ApplicationConfigDetailEntity? =
        applicationConfigDetailDao.findByAppId(appId)?.apply {
            // Overwrites the field on the entity object the DAO returned, so the caller gets the
            // decrypted fingerprint in that same object; a null row skips decryption.
            appCertificateFingerprint = contentCryptoService.decrypt(appCertificateFingerprint)
        }

    /**
     * Returns the certificate fingerprint exactly as the DAO holds it, without decrypting.
     */
    fun getByGuids(programGUID: String, reliantAppGUID: String): ApplicationConfigDetailEntity? =
        applicationConfigDetailDao.findByProgramIdAndAppGuid(programGUID, reliantAppGUID)

    /**
     * The DAO call here takes the app GUID first and the program GUID second, the reverse of the
     * order getByGuids passes.
     */
    fun getDetailResponse(
        reliantAppGuid: String,
        programGuid: String
    ): ApplicationDetailResponse? =
        applicationConfigDetailDao.findByAppGuidAndProgramId(reliantAppGuid, programGuid)?.let {
            // Copies the row into a response, decrypting only the fingerprint; every other field
            // passes through unchanged.
            ApplicationDetailResponse(
                it.appId,
                it.applicationName,
                contentCryptoService.decrypt(it.appCertificateFingerprint),
                it.appGuid,
                it.isSharingAllowed,
                it.isDelegationAllowed,
                it.programSpaceAccess,
                it.isApplicationSpaceEnabled
            )
        }
}
