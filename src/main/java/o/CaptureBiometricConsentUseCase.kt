package o

import com.sylatix.compass.model.consent.Consent

/**
 * Captures a reliant app's biometric consent for a program: the consent use case (RequestConsentUseCase:
 * device checks, the request's, the program's configuration, then the consent stored) over the
 * collaborators in the order the consent task gives them.
 */
class CaptureBiometricConsentUseCase(
    private val consentRepository: ConsentRepository,
    private val requestValidator: ApiRequestParameterValidator,
    private val programConfigurations: ProgramConfigurationsDataSource,
    private val deviceStateValidator: DeviceStateValidator,
) {
    suspend fun execute(consent: Consent): ApiResult<ConsentModel> =
        RequestConsentUseCase(requestValidator, programConfigurations, consentRepository, deviceStateValidator).requestConsent(consent)
}

/** The consent's id, as the consent task answers it. */
val ConsentModel.auditId: String
    get() = consentId

/** The consent value of a reliant app's request as the kernel stores it. */
object ConsentValueMapper {
    fun toConsentValue(value: com.sylatix.compass.base.ConsentValue) =
        com.sylatix.compass.domain.models.ConsentValue.valueOf(value.name)
}

/** Whether the kernel holds the program's configuration. */
fun ProgramConfigurationsDataSource.isAvailable(programId: String): Boolean = getProgramConfiguration(programId) != null

/** The errors as the core tasks map them. */
typealias ErrorMapper = core.ErrorMapper

typealias PerformanceMonitor = app.PerformanceTracker

/** Reports the time since the tracker's start. */
fun app.PerformanceTracker.stop() = report()
