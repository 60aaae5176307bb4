/*
 * Checks whether a card read request may access application data, and records KPI logs for such
 * reads. readApplicationData first validates the account according to the selection mode. It then
 * adds either program-space checks or a reader check to a validator, and returns that validator's
 * error when its status is nonzero. A default InternalError, status 0, marks a pass throughout.
 * The method stores cardProfile and programSpaceAccess on the instance, and addKpiReport reads
 * them later, so logs carry profile and access data only after readApplicationData has run on the
 * same instance.
 */
package o

import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.CardRequest

abstract class BaseReadApplicationDataUseCase<T>(
    cardRepository: CardRepository,
    private val programConfigRepository: ProgramConfigRepository,
    dataSourceProvider: DataSourceProvider,
    private val reportingLogsRepository: ReportingLogsRepository
) : BaseUseCase(cardRepository, dataSourceProvider) {

    /**
     * Null until readApplicationData assigns it; addKpiReport then logs null profile fields.
     */
    private var cardProfile: CardProfile? = null
    /**
     * Assigned only on the sharing branch of readApplicationData; read by addKpiReport for shared
     * RAF reads.
     */
    private var programSpaceAccess: ProgramSpaceAccess? = null
    protected suspend fun readApplicationData(
        request: CardRequest,
        isSharingApplicationData: Boolean,
        accountSelection: AccountSelection
    ): InternalError {
        // SINGLE mode takes the profile from checkAccess with ignoreAC set. Other modes take the
        // selection's builder, and only BATCH_V1 binds and validates it; any other mode passes on
        // to the access checks.
        val validation = when (accountSelection.mode) {
            CardOperationMode.SINGLE -> when (val result = checkAccess(request, true, ignoreAC = true)) {
                is Result.Failure -> result.error as InternalError
                is Result.Success -> {
                    // The non-null assertion throws if a Success carries null data.
                    cardProfile = result.data!! as CardProfile
                    InternalError()
                }
            }

            else -> {
                // The builder must be non-null for every mode other than SINGLE, or this throws.
                cardProfile = accountSelection.builder!!
                if (accountSelection.mode == CardOperationMode.BATCH_V1) {
                    createValidator(request)
                        .bind(cardProfile!!, request.programGuid!!)
                        .toValidationResult()
                } else {
                    InternalError()
                }
            }
        }
        // A nonzero status is a failure, so the access checks below are skipped.
        if (validation.status != 0) return validation
        log(
            TAG,
            "Validating if RA has shared application data access " +
                "and the sharedReliantAppGuid is present started"
        )
        val validator = createValidator(request)
        // Sharing requires the program's space id and READ access to the program space; otherwise
        // a reader for the program and reliant app pair is checked.
        if (isSharingApplicationData) {
            // This is null when the program has no stored info, and it is passed to the check as
            // is.
            val programSpaceId = programConfigRepository.programInfoDao.getProgramInfo(request.programGuid!!)
                ?.programSpaceId
            programSpaceAccess = programConfigRepository.getProgramSpaceAccess(
                request.programGuid!!, request.reliantAppGuid!!
            )
            validator.checks.add(ProgramSpaceIdCheck(programSpaceId))
            validator.checks.add(ProgramSpaceAccessCheck(programSpaceAccess, ProgramSpaceAccess.READ))
        } else {
            val reader = dataSourceProvider.applicationDetailProvider().readerFor(
                request.programGuid!!, request.reliantAppGuid!!
            )
            validator.checks.add(ReaderCheck(reader))
        }
        val validationResult: InternalError = validator.toValidationResult()
        log(
            TAG,
            "Validating if RA has shared application data access " +
                "and the sharedReliantAppGuid is present completed"
        )
        return if (validationResult.status != 0) {
            validationResult
        } else {
            InternalError()
        }
    }

    /**
     * With sharing, this returns the program's space id and throws if the program info or its id
     * is missing; without sharing, it returns the reliant app guid.
     */
    internal fun resolveProgramSpaceId(cardRequest: CardRequest, sharingAppData: Boolean): String {
        return if (sharingAppData) {
            val programSpaceId = programConfigRepository.programInfoDao
                .getProgramInfo(cardRequest.programGuid!!)?.programSpaceId
            programSpaceId!!
        } else {
            cardRequest.reliantAppGuid!!
        }
    }

    internal fun addKpiReport(
        cardRequest: CardRequest,
        result: InternalError?,
        sharedAppData: Boolean,
        isSharedRAF: Boolean = false
    ) {
        // Shared application data reads produce no KPI log at all.
        if (!sharedAppData) {
            val entity = KpiLogsUtils.BasicDataRequest(
                programGuid = cardRequest.programGuid,
                rId = cardRequest.rid,
                reliantApplicationGuid = cardRequest.reliantAppGuid
            )
            val cardInfo = KpiLogsUtils.ProfileDataRequest(
                consumerDeviceNumber = cardProfile?.dsId?.let {
                    formatDsId(it)
                },
                cpAccountId = cardProfile?.name,
                authType = cardProfile?.let {
                    accountListOf(it).items
                }
            )
            val of = KpiLogsUtils.SaveKpiLogsRequest(
                basicDataRequest = entity,
                profileDataRequest = cardInfo,
                transactionType = TransactionType.READ,
                formFactor = FormFactor.CARD,
                eventType = EventType.CARD_OPERATIONS,
                error = result
            )
            // Switches the log to a program-space read and adds the lowercased access level, which
            // is null unless readApplicationData took its sharing branch on this instance.
            if (isSharedRAF) {
                of.programSpaceAccessLevel = programSpaceAccess?.toString()
                    ?.lowercase()
                of.transactionType = TransactionType.PROGRAMSPACE_READ
            }
            KpiLogsUtils.saveKpiLogs(of, reportingLogsRepository)
        }
    }

    private companion object {
        private const val TAG = "ReadApplicationDataUseCase"
    }
}
