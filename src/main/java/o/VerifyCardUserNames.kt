package o

import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType

/** A request's checks, as the card verification names them: the first failing one's result, else success. */
typealias RequestChecks = OptionalPendingResultImpl

typealias CommonRequestChecks = OptionalPendingResultImpl

/** The auth methods of a card profile's DF11 header, as the card write support builds them. */
typealias CardPersonalization = app.CardPersonalization

/** A failed check as its log line. */
fun ValidationResult.toMessage(): String = ErrorFormatter.format(this)

/** A failed check as the use case's result. */
fun ValidationResult.toResult(): ApiResult<Nothing> = toErrorResult()

fun AppError.toErrorString(): String = ErrorFormatter.format(this)

/** The hashes of [modalities] that the card holds (a type without a hash is left out). */
suspend fun CardRepository.readHashes(modalities: List<IIDAdvanceModalityType>): ApiResult<Map<IIDAdvanceModalityType, ByteArray>> =
    readHashesByType(modalities)

/** The checks of the auth methods the card's profile holds. */
fun CardProfile.toAuthMethodValidator(): BaseCardUseCase.AuthMethodChecks = BaseCardUseCase.AuthMethodChecks(cardProfile())

fun BaseCardUseCase.AuthMethodChecks.requireMethod(method: String): OptionalPendingResultImpl = this[method]

/*
 * The card profile's fields as the verification request takes them (CaptureBiometricVerificationRequest): the
 * account's private GUID (C3's second GUID, as the card repository reads it), the CP account id, the consumer device number, and the rIDs of the programs on the card.
 */
val CardProfile.cardSerialNumber: String?
    get() = privateGuid ?: consumerDeviceId?.drop(36)?.ifEmpty { null }

val CardProfile.profileUid: String?
    get() = cardId

val CardProfile.trustLevel: String
    get() = consumerDeviceNumberOf(consumerDeviceId!!)

val CardProfile.syncedAppProfiles: List<String>
    get() = rIds

/** The auth method names of the header. */
val app.CardPersonalization.rawConfig: List<String>
    get() = names

/** The DF11 header of the auth methods [names]. */
fun PersonalizationConfig.Companion.parse(names: List<String>): AdditionalData = AdditionalData(names.size, names)

/** The program configurations as the verification reads them. */
val ProgramConfigurationRepositoryImpl.programConfigurationSource: ProgramConfigurationsDataSource
    get() = mProgramConfigurationsDataSource

fun ProgramConfigurationsDataSource.getByProgramId(programId: String): ProgramConfigurationResult? = getProgramConfiguration(programId)

/** A program's (order, modality) entries. */
fun ProgramConfigurationRepositoryImpl.Companion.toModalityPairs(modalities: ModalityMetaDataResponse?) = parseModalityOrders(modalities)
