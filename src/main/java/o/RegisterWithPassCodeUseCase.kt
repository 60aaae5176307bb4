package o

import com.sylatix.compass.kernel.core.report.KpiLogsUtils
import com.sylatix.compass.kernel.core.util.EventType
import com.sylatix.compass.kernel.core.util.TransactionType
import com.sylatix.compass.model.biometrictoken.FormFactor
import java.util.UUID

/** How a user registered without biometrics authenticates: the auth method the new account gets. */
enum class RegistrationMode(val authMethod: String) {
    PASS_CODE("Passcode")
}

/**
 * Registers a new user of a program who authenticates with a pass code: after the device checks,
 * for a program that is configured and enrols pass codes, a new CP account with the mode's auth
 * method and its relationship id (rID) for the program (the answer), reported as a registration.
 */
class RegisterWithPassCodeUseCase(
    private val userProfileRepository: UserProfileRepository,
    private val deviceStateValidator: DeviceStateValidator,
    private val programConfigurations: ProgramConfigurationsDataSource,
    private val reportingLogsRepository: ReportingLogsRepository,
    private val mode: RegistrationMode,
) {
    suspend fun execute(programGuid: String): ApiResult<String> {
        val deviceState = deviceStateValidator.validate()
        if (deviceState.code != 0) return deviceState.toErrorResult()
        val program = programConfigurations.getProgramConfiguration(programGuid)
            ?: return ValidationResult(300, "Program configuration not available").toErrorResult()
        if (!program.isPasscodeEnrollment) {
            return ValidationResult(302, "Program does not support passcode enrollment").toErrorResult()
        }

        val cpAccountId = UUID.randomUUID().toString()
        val auth = listOf(mode.authMethod)
        val rId = userProfileRepository.createCpAccount(cpAccountId, null, null, AuthMethods(auth), programGuid, null)
        Logger.info("RegisterWithPassCodeUseCase", "registered cpAccountId: $cpAccountId | rid: $rId")
        KpiLogsUtils.saveKpiLogs(
            KpiLogsUtils.SaveKpiLogsRequest(
                KpiLogsUtils.BasicDataRequest(programGuid, rId), KpiLogsUtils.ProfileDataRequest(auth, cpAccountId = cpAccountId),
                TransactionType.PASSCODE, FormFactor.NONE, EventType.REGISTRATION,
            ),
            reportingLogsRepository,
        )
        return ApiResult.Success(rId)
    }
}

/** The error's message as a failed call answers it: its own, or its code. */
fun AppError.errorMessage(): String = message() ?: code().toString()
