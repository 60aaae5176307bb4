/*
 * Bridges stored and in-memory program configuration. When run, the worker only hands a new
 * ProgramConfigurationTask built from its listener to the executor returned by
 * BackgroundExecutors.executor(). The top-level functions convert data: modality metadata goes to
 * and from encrypted JSON through Gson and a ContentCryptoService, a stored configuration entity
 * is decrypted field by field into a ProgramConfigurationResult, and three mappers copy fields
 * between types without any crypto.
 */
package o

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylatix.compass.data.datasource.local.entity.ProgramConfigurationResultEntity
import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse
import com.sylatix.compass.domain.models.CryptoException
import java.io.StringReader
import java.lang.reflect.Type

class ProgramConfigurationWorker(@JvmField val listener: ProgramConfigurationListener) : Runnable {

    /**
     * Returns as soon as the task is submitted; the listener is passed along to the task, not
     * called here.
     */
    override fun run() {
        BackgroundExecutors.executor().execute(ProgramConfigurationTask(listener))
    }
}

fun encryptModalityData(
    modalityMetaDataResponse: ModalityMetaDataResponse,
    contentCryptoService: ContentCryptoService
): String? {
    return try {
        val type: Type = object : TypeToken<ModalityMetaDataResponse>() {}.type
        val modalityDataString = Gson().toJson(modalityMetaDataResponse, type)
        // Encryption runs on the whole JSON text; a CryptoException is logged and turned into
        // null, while any other exception propagates to the caller.
        contentCryptoService.encrypt(modalityDataString)
    } catch (e: CryptoException) {
        AppLogger.log(
            "ProgramConfigurationsDataSource",
            "Exception modality data to string encryption",
            e
        )
        null
    }
}

private fun decryptModalityData(modalityData: String?, contentCryptoService: ContentCryptoService): ModalityMetaDataResponse? {
    return try {
        // modalityData must be non-null: the !! throws NullPointerException, which escapes because
        // only CryptoException is caught below.
        val decryptedModalityData = contentCryptoService.decrypt(modalityData!!)
        val type: Type = object : TypeToken<ModalityMetaDataResponse>() {}.type
        val jsonConverter = Gson()
        val typeHolder = TypeToken.get(type)
        // A null decrypt result short-circuits to null before Gson runs; otherwise Gson parses the
        // plaintext JSON back into the response type.
        if (decryptedModalityData == null) {
            null
        } else {
            jsonConverter.fromJson(StringReader(decryptedModalityData), typeHolder) as ModalityMetaDataResponse?
        }
    } catch (e: CryptoException) {
        AppLogger.log(
            "ProgramConfigurationsDataSource",
            "Exception string to modality data decryption",
            e
        )
        null
    }
}

fun ProgramConfigurationResultEntity.toProgramConfigurationResult(
    contentCryptoService: ContentCryptoService
): ProgramConfigurationResult {
    // Integer.parseInt throws NumberFormatException if the decrypted text is null or not a base-10
    // integer, and nothing here catches it.
    val id =
        Integer.parseInt(contentCryptoService.decrypt(this.id))
    val version =
        Integer.parseInt(contentCryptoService.decrypt(this.version))
    // programId is copied as stored, without decryption, as are programSpaceConfig and
    // onSoilTransactionType below.
    val programId = this.programId
    val programName = contentCryptoService.decrypt(this.programName)
    // Boolean.parseBoolean yields true only for the text "true" in any letter case, so a null or
    // any other decrypted value becomes false; the same holds for every flag below.
    val consent = java.lang.Boolean.parseBoolean(
        contentCryptoService.decrypt(this.isPIIConsent)
    )
    val compassCard = java.lang.Boolean.parseBoolean(
        contentCryptoService.decrypt(this.isCompassCard)
    )
    val biometricsEnabled = java.lang.Boolean.parseBoolean(
        contentCryptoService.decrypt(this.isBiometricConsent)
    )
    val pinEnrollment = java.lang.Boolean.parseBoolean(
        contentCryptoService.decrypt(this.isPasscodeEnrollment)
    )
    val bioTokenEnabled = java.lang.Boolean.parseBoolean(
        contentCryptoService.decrypt(this.isBioToken)
    )
    val delegationEnabled = java.lang.Boolean.parseBoolean(
        contentCryptoService.decrypt(this.isDelegation)
    )
    // Each modality field decrypts into a response object or null, and a CryptoException on one
    // yields null for that field without stopping the others.
    val modalityRegistration =
        decryptModalityData(this.modalityRegistration, contentCryptoService)
    val modalityVerification =
        decryptModalityData(this.modalityVerification, contentCryptoService)
    val bioTokenModalityGeneration = decryptModalityData(
        this.bioTokenModalityGeneration, contentCryptoService
    )
    val bioTokenModalityVerification = decryptModalityData(
        this.bioTokenModalityVerification, contentCryptoService
    )
    val programSpaceConfig = this.programSpaceConfig
    val cpUserProfile = java.lang.Boolean.parseBoolean(
        contentCryptoService.decrypt(this.isCpUserProfile)
    )
    // A missing group-id list becomes an empty list, so the result never receives null here.
    val activeGroupIdList = this.activeGroupIds ?: emptyList()
    val onSoilTransactionType = this.onSoilTransactionType
    return ProgramConfigurationResult(
        id,
        version,
        programId,
        programName,
        consent,
        compassCard,
        biometricsEnabled,
        pinEnrollment,
        bioTokenEnabled,
        delegationEnabled,
        modalityRegistration,
        modalityVerification,
        bioTokenModalityGeneration,
        bioTokenModalityVerification,
        programSpaceConfig,
        cpUserProfile,
        activeGroupIdList,
        onSoilTransactionType
    )
}

/**
 * Copies the three flags positionally: isDataEncrypted, isDataIntegrityProtected and
 * isDataValidationRequired fill the first, second and third constructor arguments respectively.
 */
fun PushProvisioningFailedReason.toProvisioningFailureFlags(): ProvisioningFailureFlags {
    val requestTACAfterTokenLimitReached = this.isDataEncrypted
    val tokenLimitReached = this.isDataIntegrityProtected
    val requestTACTokenAlreadyExists = this.isDataValidationRequired
    return ProvisioningFailureFlags(
        requestTACAfterTokenLimitReached,
        tokenLimitReached,
        requestTACTokenAlreadyExists
    )
}

/**
 * Copies the eight face, fingerprint and palm order and vendor fields one for one, passing them
 * positionally.
 */
fun ModalityMetaDataResponse.toFirstPartyScopes(): FirstPartyScopes {
    val faceId = this.faceOrder
    val faceVendor = this.faceVendor
    val fingerPrint = this.fingerprintOrder
    val fingerPrintVendor = this.fingerprintVendor
    val leftPalm = this.leftPalmOrder
    val rightPalm = this.rightPalmOrder
    val leftPalmVendor = this.leftPalmVendor
    val rightPalmVendor = this.rightPalmVendor
    return FirstPartyScopes(
        faceId,
        faceVendor,
        fingerPrint,
        fingerPrintVendor,
        leftPalm,
        rightPalm,
        leftPalmVendor,
        rightPalmVendor
    )
}

/**
 * Performs the same eight-field positional copy in the reverse direction.
 */
fun FirstPartyScopes.toModalityMetaDataResponse(): ModalityMetaDataResponse {
    val faceId = this.faceOrder
    val faceVendor = this.faceVendor
    val fingerPrint = this.fingerprintOrder
    val fingerPrintVendor = this.fingerprintVendor
    val leftPalm = this.leftPalmOrder
    val rightPalm = this.rightPalmOrder
    val leftPalmVendor = this.leftPalmVendor
    val rightPalmVendor = this.rightPalmVendor
    return ModalityMetaDataResponse(
        faceId,
        faceVendor,
        fingerPrint,
        fingerPrintVendor,
        leftPalm,
        rightPalm,
        leftPalmVendor,
        rightPalmVendor
    )
}
