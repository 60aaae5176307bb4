/*
 * Registers a passcode user for a program. It checks device state, then the program id and its
 * configuration. It then creates a profile under a fresh account id and a generated relationship
 * id, and returns that id. It saves a KPI log on every exit: a failure log carries the failing
 * ValidationResult, and a success log carries the relationship and account ids.
 */
package o

import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import java.util.UUID
import o.ApiResult as Result2

class RegistrationUseCase(
    private val userProfileRepo: UserProfileRepository,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val deviceStateValidator: DeviceStateValidator,
    private val programConfigurationRepository: ProgramConfigurationRepository,
    private val guidGenerator: GuidGenerator
) {

    suspend fun register(programId: String?): Result2<String> {
        Logger.debug("UserRegistrationWithPasscodeUseCase", "Request: ${programId}")

        // When tracking is enabled, any running measurement is stopped and timing restarts from
        // now.
        if (PerformanceTracker.enabled) {
            PerformanceTracker.stop()
            PerformanceTracker.startTime = System.nanoTime()
        }

        val deviceState = deviceStateValidator.validate()
        // A nonzero errorCode ends registration before the program is looked at.
        if (deviceState.errorCode != 0) {
            reportKpi(programId, validation = deviceState)
            return Result2.Failure(deviceState)
        }

        val programState = validateProgram(programId)
        if (programState.errorCode != 0) {
            reportKpi(programId, validation = programState)
            return Result2.Failure(programState)
        }

        // The pair is ordered (relationship id, account id), matching what buildRelationship
        // returns.
        val (resultRid, resultCpAccount) = buildRelationship(programId)

        Logger.debug(
            "UserRegistrationWithPasscodeUseCase",
            "Relationship Identifier: $resultRid"
        )

        reportKpi(programId, resultRid, resultCpAccount)

        // Stop is called only on the success path; failure returns skip it.
        PerformanceTracker.stop()

        return Result2.Success(resultRid)
    }

    /**
     * Runs two one-rule chains in order, fetching the configuration only after the id rule passes.
     * It returns the first failing result, or a fresh ValidationResult when both pass.
     */
    private fun validateProgram(programId: String?): ValidationResult {
        val idChain: ValidationChain = RegistrationValidationChain()
        idChain.rules.add(ProgramIdValidator(programId, 200, "ProgramID"))
        val idResult = idChain.execute()
        if (idResult.errorCode != 0) {
            return idResult
        }

        val config: ProgramConfigurationResult? = programConfigurationRepository.getConfiguration(programId)
        val configChain: ValidationChain = RegistrationValidationChain()
        configChain.rules.add(ProgramConfigValidator(config))
        val configResult = configChain.execute()
        if (configResult.errorCode != 0) {
            return configResult
        }

        return ValidationResult()
    }

    /**
     * A random UUID becomes the account id; the relationship id is derived from it and the program
     * id. The profile lists the passcode modality only.
     */
    private fun buildRelationship(programId: String?): Pair<String, String> {
        val cpAccount = UUID.randomUUID().toString()

        Logger.info("UserRegistrationWithPasscodeUseCase", "CP Account ID : $cpAccount")

        val resultRid = guidGenerator.generateRid(cpAccount, programId)

        Logger.info("UserRegistrationWithPasscodeUseCase", "R-ID generated : $resultRid")

        val modalities = listOf(Modality.Passcode().type)
        userProfileRepo.createProfile(
            cpAccount,
            null,
            null,
            programId,
            null,
            resultRid,
            ModalitySet(modalities, null)
        )

        return Pair(resultRid, cpAccount)
    }

    /**
     * All extras default to null, so failure calls pass only the validation, and the success call
     * passes only the ids.
     */
    private fun reportKpi(
        programId: String?,
        rid: String? = null,
        cpAccount: String? = null,
        validation: ValidationResult? = null
    ) {
        val programData = KpiLogsUtils.BasicDataRequest(programId, rid)

        val modalities = listOf(Modality.Passcode().type)
        val userData = KpiLogsUtils.ProfileDataRequest(modalities, cpAccountId = cpAccount)

        val kpi = KpiLogsUtils.SaveKpiLogsRequest(
            programData,
            userData,
            TransactionType.BASIC,
            FormFactor.NONE,
            EventType.REGISTRATION,
            validation
        )

        KpiLogsUtils.saveKpiLogs(kpi, reportingLogsRepository)
    }

    companion object
}
