/*
 * Requests an instance id through the use case and publishes the outcome on the instanceIdResult
 * LiveData. fetchInstanceId builds the use-case request from the caller's request plus the intent
 * extras, runs it, and passes the ApiResult to handleInstanceIdResult. That method turns success
 * into a ReliantAppInstanceIdResponse and failure into an error mapped against the view context.
 * Missing extras skip the use case and post validation code 201 instead. Every outcome is
 * delivered with postValue, so the suspend function may run on any thread.
 */
package o

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import core.ReliantAppInstanceIdUseCase

import com.sylatix.compass.jwt.CompassEncodedKeySpec
import com.sylatix.compass.model.ServerPublicKey
import com.sylatix.compass.model.instanceId.ReliantAppInstanceIdRequest
import com.sylatix.compass.model.instanceId.ReliantAppInstanceIdResponse
import com.sylatix.compass.model.sva.SVADataIntegrityKeyResponse

import kotlinx.coroutines.Dispatchers
import o.ApiResult as Result2
import o.InstanceIdRequestModel as InstanceIdRequest
import o.InstanceIdResponseModel as InstanceIdData

class InstanceIdViewModel(
    private val reliantAppInstanceIdUseCase: ReliantAppInstanceIdUseCase,
    private val viewContext: ViewContext
) : ViewModel() {

    val ioDispatcher = Dispatchers.IO

    /**
     * Receives either Success carrying the response or Failure carrying the mapped error;
     * observers get posted values asynchronously on the main thread.
     */
    val instanceIdResult = MutableLiveData<InstanceIdResult<*>>()

    suspend fun fetchInstanceId(extras: Bundle?, request: ReliantAppInstanceIdRequest) {
        if (extras != null) {
            val instanceIdRequest = buildFragment(request, extras)
            val result = reliantAppInstanceIdUseCase.execute(instanceIdRequest)
            handleInstanceIdResult(result)
        } else {
            Logger.warn(TAG, "Instance id request missing")
            // Code 201 goes through the same mapping as use-case failures, so observers handle
            // both alike.
            val error = map(ValidationResult(201), viewContext.context)
            instanceIdResult.postValue(InstanceIdResult.Failure(error))
        }
    }

    private fun handleInstanceIdResult(result: Result2<InstanceIdData>) {
        when (result) {
            is Result2.Success -> {
                val data = result.data

                // This local name shadows the LiveData property, which is why the post below needs
                // the this. qualifier.
                val instanceIdResult =
                    ReliantAppInstanceIdResponse(
                        data.instanceId,
                        ServerPublicKey(data.maCompassGuid, data.jwtIntegrityKey),
                        SVADataIntegrityKeyResponse(data.svaIntegrityKey, data.poiDeviceId)
                    )

                this.instanceIdResult.postValue(InstanceIdResult.Success(instanceIdResult))
            }
            is Result2.Failure -> {
                Logger.error(TAG, "Error in fetching instance id ${describe(result.error)}")
                val error = map(result.error, viewContext.context)
                instanceIdResult.postValue(InstanceIdResult.Failure(error))
            }
        }
    }

    companion object {
        private const val TAG = "InstanceIdViewModel"

        private fun buildFragment(
            request: ReliantAppInstanceIdRequest,
            bundle: Bundle
        ): InstanceIdRequest {
            val reliantAppGuid = request.reliantAppGuid
            // If the encoding yields null, the request carries an empty string instead.
            val clientPkey = CompassEncodedKeySpec.encodeToString(request.clientPublicKey.key)
            // A missing app_id or app_ver_name becomes an empty string, and a missing app_ver
            // reads as 0 through Bundle.getInt.
            val appId = bundle.getString("app_id", "")
            val appName = bundle.getString("app_ver_name", "")
            val appVersion = bundle.getInt("app_ver")
            return InstanceIdRequest(
                raGuid = reliantAppGuid,
                encodedPublicKey = clientPkey ?: "",
                appId = appId,
                appVersionName = appName,
                appVersionCode = appVersion
            )
        }
    }
}
