/*
 * Checks a request for a reliant app's data integrity key and, if it passes, returns the app's
 * public key and the encoded device alias. Checks run in order: device state, then blank fields,
 * then whether the stored raGuid for the instance ID matches the request. A device failure is
 * returned as is, and the other failures use code 200. An exception while reading keys becomes a
 * Failure with code 106. When TimeTracker is enabled, it reports and restarts its clock at entry.
 */
package core

import android.util.Log
import com.sylatix.compass.model.sva.SVADataIntegrityKeyRequest
import com.sylatix.compass.model.sva.SVADataIntegrityKeyResponse
import o.ApiResult as Result2

class SVADataIntegrityKeyUseCase(
    private val deviceStateValidator: DeviceStateValidator,
    private val instanceIdRepository: InstanceIdRepository
) {

    suspend fun fetchDataIntegrityKey(request: SVADataIntegrityKeyRequest): Result2<SVADataIntegrityKeyResponse> {
        Log.d(TAG, "Request: $request")
        if (TimeTracker.enabled) {
            TimeTracker.report()
            TimeTracker.startTime = System.nanoTime()
        }

        // Any nonzero device code ends the call with that validation result unchanged.
        val deviceValidationResult = deviceStateValidator.validate()
        if (deviceValidationResult.code != 0) {
            Log.i("ReliantAppInstanceIdUseCase", "device state validation failed")
            return Result2.Failure(deviceValidationResult)
        }

        var errorCode = 0
        if (request.reliantAppGuid.isBlank() || request.reliantAppInstanceId.isBlank()) {
            Log.w(TAG, "request params - raGuid or instanceId are blank")
            errorCode = 200
        }
        // This check always runs. A match keeps the earlier code, so blank fields still fail with
        // 200. An unknown instance ID gives null and counts as a mismatch.
        errorCode = if (instanceIdRepository.getFeature(request.reliantAppInstanceId)?.raGuid == request.reliantAppGuid) {
            errorCode
        } else {
            Log.w(TAG, "instance id doesn't exist or raGuid doesn't match with instance")
            200
        }

        val error = ValidationResult(errorCode)
        if (error.code != 0) {
            return Result2.Failure(error)
        }

        return try {
            // The success line is logged before the repository reads, so it appears even when they
            // throw.
            Log.i(TAG, "SVA keys fetch successfully")
            Result2.Success(
                SVADataIntegrityKeyResponse(
                    instanceIdRepository.getPublicKey(request.reliantAppGuid),
                    instanceIdRepository.getEncodedDeviceAlias()
                )
            ).also {
                TimeTracker.report()
            }
        } catch (exception: Exception) {
            TimeTracker.report()
            Log.e(
                TAG,
                "Exception occurred while retrieving sva data integrity key",
                exception
            )
            Result2.Failure(ValidationResult(106))
        }
    }

    companion object {
        private const val TAG = "SVADataIntegrityKeyUseCase"
    }
}
