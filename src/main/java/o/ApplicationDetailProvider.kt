package o

import com.sylatix.compass.data.model.service.response.ApplicationDetailResponse

class ApplicationDetailProvider(
    private val applicationConfigDetailDao: ApplicationConfigDetailDao,
    private val contentCryptoService: ContentCryptoService
) {
    /**
     * Certificates are held encrypted; apply decrypts in place on the entity the DAO returned.
     */
    fun getById(appId: String): ApplicationConfigDetail? =
        applicationConfigDetailDao.getById(appId)?.apply {
            certificate = contentCryptoService.decrypt(certificate)
        }

    /**
     * Returns the certificate exactly as the DAO holds it, without decrypting.
     */
    fun getByGuids(programGUID: String, reliantAppGUID: String): ApplicationConfigDetail? =
        applicationConfigDetailDao.getByGuids(programGUID, reliantAppGUID)

    fun getDetailResponse(
        reliantAppGuid: String,
        programGuid: String
    ): ApplicationDetailResponse? =
        applicationConfigDetailDao.getDetailByGuids(reliantAppGuid, programGuid)?.let {
            ApplicationDetailResponse(
                it.reliantAppGuid,
                it.programGuid,
                contentCryptoService.decrypt(it.certificate),
                it.appName,
                it.isDefault,
                it.isEnabled,
                it.programSpaceAccess,
                it.isActive
            )
        }
}
