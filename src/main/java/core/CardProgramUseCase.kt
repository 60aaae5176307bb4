/*
 * Resolves a card's program and records KPI logs for card operations, and also reads biometric
 * hashes and loads the user profile. CardProgramUseCase.resolveProgram gets program info, either
 * by validating the card or from the profile, then checks it with a binder chosen for the request.
 * The result is stored in programInfo, which addKpiReport later reads, so KPI program details stay
 * null until resolveProgram has assigned it. ReadHashByTypeUseCase and ReadProfileUseCase each
 * call the card repository once per step and log the outcome. They return the repository result
 * unchanged.
 */
package core

import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.domain.models.card.CardOperationMode
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.kernel.core.card.usecases.ReadHashBy
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import com.sylatix.compass.model.card.CardRequest
import o.Result2

/**
 * Base for card use cases that resolve the card's program and report KPI logs.
 */
internal abstract class CardProgramUseCase<T>(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider,
    private val reportingLogsRepository: ReportingLogsRepository,
) : BaseRepository(cardRepository, dataSourceProvider) {
    /**
     * Read only by addKpiReport; when it is null, or its onSoilTransactionType list has no SVA
     * entry, the restriction flag sent with the KPI log is false.
     */
    protected var programConfigurationResult: ProgramConfigurationResult? = null
    /**
     * Assigned by resolveProgram and read by addKpiReport, so the two calls share state across one
     * instance.
     */
    private var programInfo: ProgramInfo? = null

    /**
     * Returns the first failure, either a failed card validation or a binder result with a
     * non-zero code, and otherwise a default ValidationResult.
     */
    protected suspend fun resolveProgram(request: CardRequest, profileResult: ProfileStatus): ValidationResult {
        // A validation failure returns before this assignment, so programInfo keeps any earlier
        // value; other modes require profileResult.programInfo to be non-null or the !! throws.
        programInfo = when (profileResult.mode) {
            CardOperationMode.SINGLE -> {
                // The failure's error is cast to ValidationResult, so any other error type throws;
                // a successful result with null data also throws.
                when (val result = validateCard(
                    request = request,
                    checkActivationStatus = true,
                )) {
                    is Result2.Failure -> return result.error as ValidationResult
                    is Result2.Success -> result.data!!
                }
            }

            else -> profileResult.programInfo!!
        }

        // A null programGuid throws NullPointerException before the binder validates anything.
        val isVdcv = ProgramApiHelper.binderFor(request).bind(
            programInfo!!,
            request.programGuid ?: throw NullPointerException()
        ).validate()
        // If code is 3, that result is returned as is, yet programInfo is already set, so a later
        // KPI report still carries the program.
        if (isVdcv.code != 0) {
            return isVdcv
        }

        return ValidationResult()
    }

    /**
     * The result may be omitted, in which case null is passed to the KPI log.
     */
    fun addKpiReport(request: CardRequest, result: ValidationResult? = null) {

        val requestInfo = KpiLogsUtils.BasicDataRequest(
            request.programGuid,
            request.rid,
            request.reliantAppGuid
        )

        // Both fields are null when resolveProgram has not yet assigned programInfo.
        val programDetails = KpiLogsUtils.ProfileDataRequest(
            consumerDeviceNumber = programInfo?.programId?.let(ProgramApiHelper::encodeGuid),
            cpAccountId = programInfo?.programName,
        )
        // Transaction type and form factor are fixed, whatever the request holds.
        val paymentTransactionType = TransactionType.SVA
        val consumerDeviceFormFactor = FormFactor.CARD

        // The restriction flag is true only if some entry equals TransactionType.SVA.type ignoring
        // case, so an entry differing from it only in letter case still counts.
        KpiLogsUtils.saveKpiLogs(
            KpiLogsUtils.SaveKpiLogsRequest(
                requestInfo,
                programDetails,
                paymentTransactionType,
                consumerDeviceFormFactor,
                EventType.CARD_OPERATIONS,
                result,
                isOnSoilTransactionRestricted =
                    programConfigurationResult?.onSoilTransactionType
                        ?.firstOrNull { it.equals(TransactionType.SVA.type, ignoreCase = true) } != null,
            ),
            reportingLogsRepository
        )
    }
}

class ReadHashByTypeUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider,
) : BaseRepository(cardRepository, dataSourceProvider) {
    /**
     * Reads the face and palm hashes, by type or by value depending on [readBy].
     */
    suspend fun readHashes(
        readBy: ReadHashBy,
    ): Result2<Map<IIDAdvanceModalityType, ByteArray>> {
        logStart(TAG, "Execution started")

        // The same three modalities, in this order, are passed whichever read mode is chosen.
        val userAccountProvisionOptions =
            ArrayList<IIDAdvanceModalityType>().apply {
                add(IIDAdvanceModalityType.FACE)
                add(IIDAdvanceModalityType.PALM_LEFT)
                add(IIDAdvanceModalityType.PALM_RIGHT)
            }
        return cardRepository
            .let {
                // Only ReadHashBy.TYPE reads by type; every other value reads by value.
                if (readBy != ReadHashBy.TYPE) {
                    it.readHashByValue(
                        modalities = userAccountProvisionOptions
                    )
                } else {
                    it.readHashByType(
                        modalities = userAccountProvisionOptions
                    )
                }
            }
            .also {
                // The also blocks only log, so the repository result is returned unchanged.
                Logger.debug(TAG, "Result : $it")
            }.also { result ->
                when (result) {
                    is Result2.Success -> {
                        // contentToString renders each hash as a list of signed bytes, for example
                        // bytes 1 and 2 as "[1, 2]".
                        result.data.forEach { (modality, hash) ->
                            val hashString = hash.contentToString()
                            Logger.debug(
                                TAG,
                                "$modality hash: $hashString"
                            )
                        }
                        Logger.info(
                            TAG,
                            "Successfully read Hash by $readBy"
                        )
                    }

                    is Result2.Failure -> Logger.info(
                        TAG,
                        "Failure running action. ${ProgramApiHelper.describe(result.error)}"
                    )
                }
            }
    }

    companion object {
        private const val TAG = "ReadHashByTypeUseCase"
    }
}

class ReadProfileUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider,
) : BaseRepository(cardRepository, dataSourceProvider) {
    suspend fun fetchProfile(): Result2<ProgramInfo> {
        logStart(TAG, "Execution started")
        // The program list is loaded only after the profile loads successfully.
        val profileResult = cardRepository.loadProfile()
        when (profileResult) {
            is Result2.Success -> {
                // The program list result is only logged, and its failure does not change what
                // fetchProfile returns.
                val programListResult = cardRepository.loadPrograms()
                when (programListResult) {
                    is Result2.Success -> {
                        Logger.debug(
                            TAG,
                            "Program List : ${programListResult.data}"
                        )
                    }

                    is Result2.Failure -> {
                        val errorCode = programListResult.error.code()
                        val errorMessage = programListResult.error.message()
                        Logger.error(
                            TAG,
                            "Error: $errorCode : $errorMessage"
                        )
                    }
                }
                Logger.debug(
                    TAG,
                    "${profileResult.data}"
                )
            }

            is Result2.Failure -> Logger.error(
                TAG,
                "Failure running action. " +
                        "Error Code - ${profileResult.error.code()}"
            )
        }
        // Returns the profile result as loaded, whether or not the program list succeeded.
        return profileResult
    }

    companion object {
        private const val TAG = "ReadProfileUseCase"
    }
}
