/*
 * Builds a pass code registration use case from the service locator's account repository and the
 * host delegate's device, linking and API handler sources. It registers for the program guid and
 * maps the result into a RegisterWithPassCodeResponse.
 */
package o

import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.model.passcode.RegisterWithPassCodeResponse

/**
 * Registers the user with a pass code for the given program.
 */
class RegisterPassCodeTask constructor(
    private val host: RegistrationHost,
    private val programGuid: String,
) {
    suspend fun run(): RegisterWithPassCodeResponse {
        val response = RegisterWithPassCodeResponse()

        // This throws if the service locator is not yet set up.
        val api = ServiceLocator.instanceOrNull()
            ?: throw UninitializedPropertyAccessException("lateinit property mInstance has not been initialized")
        val sdkApi = api.cpAccountRepository.value

        val delegate = host.delegate()
        val result = RegisterWithPassCodeUseCase(
            sdkApi,
            delegate.deviceDataSource,
            delegate.linkingDataSource(),
            delegate.apiHandler,
            RegistrationMode.PASS_CODE
        ).register(programGuid)

        when(result) {
            is ApiResult.Error -> {
                response.responseStatus = ResponseStatus.ERROR
                response.message = result.error.errorMessage()
                // On error, rId is set to an empty string rather than left null.
                response.rId = ""
            }

            is ApiResult.Success -> {
                response.responseStatus = ResponseStatus.SUCCESS
                response.message = "User registration is successful"
                // Success data is cast to a nullable String, so a null id passes through
                // unchanged.
                response.rId = result.data as String?
            }
        }

        return response
    }
}
