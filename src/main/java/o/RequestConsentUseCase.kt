/*
 * Validates a consent request and stores it as a biometric consent, returning Success with the
 * stored model or Failure with a ValidationResult. requestConsent runs its checks in a fixed
 * order: device state, request parameters, then program configuration. The first failing check
 * returns at once, so later checks and the save never run.
 */
package o

import com.sylatix.compass.domain.models.ConsentType
import com.sylatix.compass.model.consent.Consent
import java.util.Calendar
import o.ApiResult as Result2

class RequestConsentUseCase(
    private val apiRequestParameterValidator: ApiRequestParameterValidator,
    private val programConfigurationRepository: ProgramConfigurationsDataSource,
    private val consentRepository: ConsentRepository,
    private val deviceStateValidator: DeviceStateValidator
) {

    /**
     * A validator result with code 0 passes; any other code is returned unchanged inside Failure.
     */
    suspend fun requestConsent(consent: Consent): Result2<ConsentModel> {
        // When monitoring is on, any earlier measurement is stopped and timing restarts from this
        // call.
        if (PerformanceMonitor.enabled) {
            PerformanceMonitor.stop()
            PerformanceMonitor.startTime = System.nanoTime()
        }
        AppLog.log("ConsentUseCase", "Request: $consent")

        var deviceStateValidated = deviceStateValidator.validate()
        if (deviceStateValidated.code != 0) {
            return Result2.Failure(deviceStateValidated)
        }

        var apiTransactionValidated = ApiRequestParameterValidator.validate(consent)
        if (apiTransactionValidated.code != 0) {
            return Result2.Failure(apiTransactionValidated)
        }

        if (!programConfigurationRepository.isAvailable(consent.programID)) {
            PerformanceMonitor.stop()
            return Result2.Failure(ValidationResult(300, "Program configuration not available."))
        }

        // The consent type is always BIOMETRIC whatever the request holds, and the timestamp is
        // formatted in DateFormatter's time zone.
        val consentModel = ConsentModel(
            consentId = UuidUtils.generate(),
            consentType = ConsentType.BIOMETRIC,
            consentValue = ConsentValueMapper.toConsentValue(consent.consentValue),
            timeStamp = DateFormatter.format(Calendar.getInstance().also { it.timeZone = DateFormatter.timeZone() }.time),
            programId = consent.programID
        )

        // Success is returned only when saveConsent reports true; otherwise the result is Failure
        // with code 720.
        return if (consentRepository.saveConsent(consentModel)) {
            PerformanceMonitor.stop()
            Result2.Success(consentModel)
        } else {
            Result2.Failure(ValidationResult(720, "Failed"))
        }
    }
}
