package o

import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.model.card.CardRequest

/*
 * The SVA purse creation (o/Response, the create-SVA use case) under the names it gives [CardUseCase]'s checks and the
 * card's program.
 */

/** The card's profile the checks passed, for the KPI record. */
typealias AccountInfo = CardProfile

/** The checks of the purse to create ([ValidatorBuilder]): validate gives the first failure. */
typealias SvaEntityValidator = ValidatorBuilder

/** A purse needs a unit (the card SDK takes at most two characters, and answers longer ones itself). */
class UnitRule(private val unit: String) : Validator {
    override fun validate(): ValidationResult =
        if (unit.isBlank()) ValidationResult(200, "SVA unit should not be empty") else ValidationResult()
}

/** The program of [request]'s space created on the card ([createProgramOnCard]). */
suspend fun CardRepository.createProgram(request: CreateProgramRequest): ApiResult<Unit> = createProgramOnCard(request)

/** The card profile's account id, and as the KPI record's consumer device number. */
val ProfileBuilder.id: String?
    get() = cardId

fun CardUseCase.toPayerId(id: String): String = consumerDeviceNumberOf(id)

/** The unit as the log shows it. */
fun CardUseCase.formatUnit(unit: String?): String? = unit?.trim()

fun CardUseCase.loadProgramConfiguration(programGuid: String): ProgramConfigurationResult? = getProgramConfiguration(programGuid)

/** The request names a program, the reliant app and ([checkRid]) an rID. */
fun CardUseCase.checkCard(request: CardRequest, checkRid: Boolean): ValidationResult =
    CardUseCase.validateRequest(request, skipRidCheck = !checkRid)

fun CardUseCase.checkProgramConfiguration(request: CardRequest, programConfiguration: ProgramConfigurationResult?): ValidationResult =
    CardUseCase.validateProgramConfiguration(request, programConfiguration)

/** The card's profile as read, or the card's error. */
suspend fun CardUseCase.selectAccount(): Pair<ValidationResult, AccountInfo?> = fetchCardProfile()

fun CardUseCase.createAccountPair(account: AccountInfo) = getBlackListPair(account)

/** The profile's checks: a profile (711), an active card (704), not blacklisted (702). */
fun CardUseCase.checkAccountPair(account: AccountInfo, blacklist: Pair<LocalBlacklistCardEntity?, BlackListData?>,
                                 programGuid: String): ValidationResult =
    CardUseCase.validateCardProfile(account, blacklist, programGuid = programGuid)

/** The chain that binds the card's profile to the request's program ([bind]). */
fun CardUseCase.svaBinder(request: CardRequest): ValidatorBuilder = ValidationFactory.builderFor(request)

fun CardUseCase.resolveReliantAppGuid(programGuid: String): String? = getProgramSpaceId(programGuid)

fun CardUseCase.resolveProgramSpace(programGuid: String): String = getProgramName(programGuid)

fun CardUseCase.checkProgramSpaceAccess(request: CardRequest, access: ProgramSpaceAccess): ValidationResult = validateAccess(request, access)

fun CardUseCase.checkAccess(request: CardRequest): ValidationResult = validateAppDetail(request)

fun CardUseCase.toErrorInfo(result: ValidationResult): String = ErrorFormatter.format(result)

fun CardUseCase.toResult(result: ValidationResult): ApiResult.Failure = ApiResult.Failure(result)
