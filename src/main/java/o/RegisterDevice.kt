package o

/**
 * The messenger registration's register-device use case as the kernel's start installs it: the
 * reliant app's instance fetched from the cloud and stored with its keys ([instances]); a failure
 * answers the repository's code (601 app not installed, 600 any other).
 */
class RegisterDevice(private val instances: ReliantAppInstanceSource) : CompassDriver.RegisterDeviceUseCase {
    override suspend fun execute(request: RegisterDeviceRequest): Result2<RegisterDeviceResponse> =
        when (val result = instances.fetchReliantAppInstanceId(ReliantAppRequest(request.raGuid, request.raPublicKey,
            request.appId, request.appVersionName, request.appVersionCode))) {
            is ApiResult.Success -> with(result.data) {
                Result2.Success(RegisterDeviceResponse(instanceId, maCompassGuid, jwtIntegrityKey, svaIntegrityKey, poiDeviceId))
            }
            is ApiResult.Failure -> Result2.Failure(ValidationResult(result.error.code(), result.error.message()))
        }
}
