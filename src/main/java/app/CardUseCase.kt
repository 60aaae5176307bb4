package app

import com.sylatix.compass.base.Errors
import com.sylatix.compass.data.datasource.local.entity.CPAccountEntity
import com.sylatix.compass.data.datasource.local.entity.LocalBioDataEntity
import com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity
import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.domain.models.card.CardStatusEntity
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.biometrics.model.CardProfile
import com.sylatix.compass.model.card.CardRequest
import o.ApiResult
import o.AuthMethods
import o.BaseUseCase
import o.CardProfileData
import o.CardRepository
import o.DataSourceProvider
import o.ErrorFormatter
import o.ProgramIdRule
import o.RequestValidator
import o.UserProfileRepository
import o.ValidationResult
import o.Validator

/**
 * A card use case that writes to the card for a CP account: the request, program and rID checks, the profile that
 * an account gives the card, and the names the card and the local data give the same things.
 */
abstract class CardUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider
) : BaseUseCase(cardRepository, dataSourceProvider) {

    /** The card, under the name the hash write calls it by. */
    protected fun cardRepository(): CardRepository = cardRepository

    protected fun logInfo(tag: String, message: String) = log(tag, message)

    protected fun describe(error: o.AppError): String = describeError(error)

    /** The request names a program and a reliant app and, with [validateRid], an rID. */
    protected fun validateRequest(request: CardRequest, validateRid: Boolean = false): ErrorInfo = RequestValidator().apply {
        rules.add(ProgramIdRule(request.programGuid))
        rules.add(Validator {
            if (request.reliantAppGuid.isNullOrBlank()) ErrorInfo(200, "Reliant app GUID is null or empty") else ErrorInfo()
        })
        if (validateRid) rules.add(Validator {
            if (request.rID.isNullOrBlank()) ErrorInfo(200, "rID is null or empty") else ErrorInfo()
        })
    }.validate()

    /** The program's configuration on the device, null when the device holds none. */
    protected fun getProgram(programGuid: String): ProgramConfigurationResult? =
        dataSourceProvider.programConfigurationsDataSource().getProgramConfiguration(programGuid)

    /** The device holds the program's configuration and the program uses the card. */
    protected fun validateProgram(request: CardRequest, program: ProgramConfigurationResult?): ErrorInfo = when {
        program == null -> ErrorInfo(Errors.ERROR_CODE_PROGRAM_CONFIG_DATA_NOT_AVAILABLE, "No configuration for program ${request.programGuid}")
        !program.isCompassCard -> ErrorInfo(Errors.ERROR_CODE_PROGRAM_DOES_NOT_SUPPORT_CARD, "Program does not support the card")
        else -> ErrorInfo()
    }

    /** The request's rID is the one of the CP account [accountIdentifier] in the request's program. */
    protected fun validateCardAction(request: CardRequest, accountIdentifier: String?): ErrorInfo =
        o.RidMatchValidator(request, accountIdentifier?.let { UserProfileRepository.generateAccountId(it, request.programGuid!!) } ?: "")
            .validate()

    protected fun errorMessageOf(result: ValidationResult): String = ErrorFormatter.format(result)

    protected fun describeError(error: o.AppError): String = ErrorFormatter.format(error)

    protected fun failureOf(result: ValidationResult): ApiResult<Nothing> = result.toErrorResult()

    /** The checks of the profile read from the card; [CardDataValidator.cardData] is that profile. */
    protected fun profileValidatorOf(profile: CardProfileData) = CardDataValidator(profile)

    protected fun deviceValidatorOf(profile: CardProfileData) = CardDataValidator(profile)

    /** The card's status as a device check: its code (0 for a card that may be written) and message. */
    protected fun getConsumerDeviceConfig(profile: CardProfileData): Pair<Int, String> = when (profile.cardStatus) {
        CardStatusEntity.BLOCKED -> Pair(Errors.ERROR_CODE_CARD_BLOCKED, "Card is blocked.")
        CardStatusEntity.BLACKLISTED -> Pair(Errors.ERROR_CODE_CARD_BLACKLISTED, "Card is blacklisted.")
        else -> Pair(0, "")
    }

    /** The profile a local CP account gives the card: its rIDs as the rows, its auth methods in the header. */
    protected fun localCardProfileOf(account: CPAccountEntity, consumerDeviceId: String?, auth: AuthMethods?): CardProfile =
        CardProfile(account.accountIdentifier, account.privateGUID, account.bioTokenVaultId, CardStatusEntity.ACTIVE,
            consumerDeviceId ?: account.accountIdentifier, rIdsOf(account.accountIdentifier), auth?.authMethods.orEmpty(), auth?.extraAuthMethods)

    /** The profile a CP account of the remote profiles gives the card. */
    protected fun remoteCardProfileOf(account: RemoteCPAccountEntity, consumerDeviceId: String?, auth: AuthMethods?): CardProfile =
        CardProfile(account.accountIdentifier, null, account.bioTokenVaultId, CardStatusEntity.ACTIVE,
            consumerDeviceId ?: account.accountIdentifier, rIdsOf(account.accountIdentifier), auth?.authMethods.orEmpty(), auth?.extraAuthMethods)

    private fun rIdsOf(accountIdentifier: String): List<String> =
        dataSourceProvider.accountMetadataDataSource().getAllByCpAccountId(accountIdentifier).map { it.rId }

    /** [profile] as the card holds it. */
    protected fun cardProfileDataOf(profile: CardProfile): CardProfileData = CardProfileData(
        null, profile.consumerDeviceId, profile.cardStatus, "", profile.listOfRIDs,
        o.AdditionalData(profile.listOfRIDs.size, CardPersonalization.from(profile.type, profile.modalityType).names),
        profile.privateGuid
    )

    protected fun modalityNamesOf(modalities: List<String>): List<String> = modalities.map { getModResponseById(it).name }

    protected fun getModResponseById(modality: String): IIDAdvanceModalityType = advanceModalityTypeOf(modality)

    protected fun advanceModalityTypeOf(modality: String): IIDAdvanceModalityType = IIDAdvanceModalityType.valueOf(modality)

    /** The local hashes by modality, as the card keeps them. */
    protected fun bioHashesOf(bioData: List<LocalBioDataEntity>): Map<IIDAdvanceModalityType, ByteArray> =
        bioData.associate { advanceModalityTypeOf(it.modality) to it.hash }

    /** The payment device id of a card: the first 8 bytes of its consumer device id, as hex. */
    protected fun paymentDeviceIdOf(consumerDeviceId: String?): String =
        consumerDeviceId!!.replace("-", "").take(16).uppercase()
}

/** The validator chain ([o.OptionalPendingResultImpl]: rules in order, the first failure is the outcome) of a profile read from the card. */
class CardDataValidator(val cardData: CardProfileData) : o.OptionalPendingResultImpl()
