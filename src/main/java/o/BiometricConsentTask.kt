/*
 * Captures a biometric consent through a use case built from the service locator's consent
 * repository and API handler and the host delegate's current session and linking data. It then
 * folds the API result into a ConsentResponse with status, message, error code and, on success,
 * the consent id.
 */
package o

import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.model.consent.Consent
import com.sylatix.compass.model.consent.ConsentResponse

class BiometricConsentTask(
    private val host: RegistrationHost,
    private val biometricConsent: Consent,
) {
    suspend fun run(): ConsentResponse {
        var apiResponse = ConsentResponse()

        // Each lookup throws if the service locator has no instance, so this task must run only
        // after it is set up.
        val api = ServiceLocator.instanceOrNull()
            ?: throw UninitializedPropertyAccessException("lateinit property mInstance has not been initialized")
        val sdkApi = api.consentRepository.value

        val instance = ServiceLocator.instanceOrNull()
            ?: throw UninitializedPropertyAccessException("lateinit property mInstance has not been initialized")
        val handler = instance.apiHandler.value

        val delegate = host.delegate()
        val result = CaptureBiometricConsentUseCase(sdkApi, handler, delegate.sessionProvider.current(), delegate.linkingDataSource())
            .execute(biometricConsent)

        val context = host.context()
        when(result) {
            is ApiResult.Error -> {
                apiResponse.responseStatus = ResponseStatus.ERROR
                // The error is mapped with the host context, and its message must be non-null
                // because the next line asserts it.
                val errorView = ErrorMapper.toErrorView(result.error, context)
                apiResponse.message = errorView.message!!
                apiResponse.errorCode = errorView.errorCode
            }

            is ApiResult.Success -> {
                // Success data is cast to ConsentModel, and its audit id becomes the consent id.
                apiResponse.consentId = (result.data as ConsentModel).auditId
                apiResponse.responseStatus = ResponseStatus.SUCCESS
                apiResponse.message = "Biometric Consent captured successfully"
                apiResponse.errorCode = 0
            }
        }

        return apiResponse
    }
}
