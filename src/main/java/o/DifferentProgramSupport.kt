package o

import com.sylatix.compass.model.card.CardRequest

/*
 * The registration of the card's CP account in another program (BasicUserRegisterDifferentProgramUseCase) under the
 * names it gives the card's profile (CardProfileEntity), the CP accounts and [CardUseCase]'s steps.
 */

/** The profile a card use case works on ([AllowableAccounts]): a batch's, or the card in the field's. */
typealias CardOperationData = AllowableAccounts

val AllowableAccounts.cardProfileEntity: CardProfileEntity?
    get() = builder?.toCardProfileEntity()

typealias AuthenticationInfo = AuthMethods

/** The card's profile: C3's CP account and private GUID, DF46, the rows (rIDs), the header's auth methods. */
fun ProfileBuilder.toCardProfileEntity(): CardProfileEntity = CardProfileEntity(cardId,
    privateGuid ?: consumerDeviceId?.drop(36)?.ifEmpty { null }, cardStatus, consumerDeviceId ?: serialNumber, records,
    PersonalizationConfig.from(options.items))

/** [CardProfileEntity] as the card holds it (no CP account: a blank card). */
fun CardProfileEntity.toProfileBuilder(): ProfileBuilder = ProfileBuilder(null, cpAccountId?.let { consumerDeviceId }, cardStatus, "",
    listOfRIDs, AdditionalData(listOfRIDs.size, authMethods.authMethods), privateGuid)

val CardProfileEntity.relationshipIds: List<String>
    get() = listOfRIDs

/** The card's private GUID. */
val CardProfileEntity.cpan: String?
    get() = privateGuid

fun CardUseCase.log(tag: String, message: String) = logStep(tag, message)

/** The request names a program; [skipRid] and [skipApp] leave out its rID and reliant app checks (200). */
fun CardUseCase.validateCardRequest(request: CardRequest, skipRid: Boolean, skipApp: Boolean) = checkRequest(request, skipRid, skipApp)

fun CardUseCase.accountsFor(programId: String) = getProgramConfiguration(programId)

fun CardUseCase.checkProgramRegistration(request: CardRequest, program: com.sylatix.compass.data.model.ProgramConfigurationResult?) =
    checkProgram(request, program)

suspend fun CardUseCase.loadCardProfile(): Pair<ValidationResult, CardProfileEntity?> =
    fetchCardProfile().let { (result, profile) -> Pair(result, profile?.toCardProfileEntity()) }

/** The card's rows on this device's and the server's blacklists. */
fun CardUseCase.buildPair(profile: CardProfileEntity) = getBlackListPair(profile.toProfileBuilder())

/** The card holds a profile (711), is active (704) and not blacklisted (702). */
fun CardUseCase.verifyCardProfile(profile: CardProfileEntity, holders: Pair<LocalBlacklistCardEntity?, BlackListData?>, programGuid: String) =
    CardUseCase.validateCardProfile(profile.toProfileBuilder(), holders, programGuid = programGuid)

/** The rID of a CP account in a program. */
fun `AccountPicker$AccountChooserOptions`.generate(cpAccountId: String, programGuid: String): String =
    RegistrationIdGenerator.generate(cpAccountId, programGuid)

/** The local CP accounts and their rIDs, as the registration reads and writes them. */
val UserProfileRepository.relationshipDataSource: WebSocketManager.CpAccountMetadataAdapter
    get() = rIdDao

fun WebSocketManager.CpAccountMetadataAdapter.findByRid(rid: String) = getByRId(rid)

val UserProfileRepository.accountDataSource: app.AccountsByRid
    get() = accountDao

fun app.AccountsByRid.findByRid(rid: String) = getAccountByRid(rid)

/** The local CP account [cpAccountId] registered in [programGuid]: its rID there. */
fun UserProfileRepository.registerProgram(programGuid: String, accountIdentifier: String?, cpAccountId: String) =
    saveMetadata(cpAccountId, programGuid, accountIdentifier, RegistrationIdGenerator.generate(cpAccountId, programGuid))

/** A CP account new to the device (its private GUID and vault id), registered with [rId]. */
fun UserProfileRepository.registerUser(cpAccountId: String, privateGuid: String?, bioTokenVaultId: String?, programId: String,
                                       accountIdentifier: String?, rId: String, auth: AuthMethods) =
    insertCpAccount(cpAccountId, bioTokenVaultId, privateGuid, programId, accountIdentifier, rId, auth)

fun UserProfileRepository.saveAuthentication(cpAccountId: String, auth: AuthMethods) = updateAuthMethods(cpAccountId, auth)

/** The header's auth methods and the modalities it names, as the KPI record and the account take them. */
class CardAuthentication(val authenticationTokens: List<String>, val biometricTokens: List<String>?)

/** The registration's conversions. */
object CardMappers {
    fun describeError(result: AppError): String = ErrorFormatter.format(result)

    fun toFailureResult(result: ValidationResult): ApiResult<Nothing> = result.toErrorResult()

    fun containsRid(rIds: List<String>, rId: String): Boolean = rIdExists(rIds, rId)

    /** A private GUID's vault id. */
    fun toTokenIdentifier(privateGuid: String?): String? = privateGuid?.let { `AccountPicker$AccountChooserOptions`.hashGuid(it) }

    fun authenticationOf(profile: CardProfileEntity) =
        CardAuthentication(profile.authMethods.authMethods, profile.authMethods.extraAuthMethods)
}
