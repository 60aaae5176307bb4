/*
 * Handles one incoming Messenger message whose Intent asks to register the device. It reads the
 * reply Messenger, request id and JSON data from the extras, then runs registration on a coroutine
 * that uses the supplied executor. call() returns as soon as the coroutine is launched, so any
 * reply arrives later. A success reply carries the registered ids, both public keys and error code
 * 0; a failure reply carries only the error's code. Both go back as an Intent addressed to
 * packageName, wrapped in a Message whose what is CPK_TRANSACTION.
 */
package o

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Messenger

import com.sylatix.compass.jwt.CompassEncodedKeySpec

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch

internal class MessageProcessor(
    private val message: Message,
    private val packageName: String,
    private val intentExecutor: ExecutorService
) : Callable<Unit> {

    override fun call() {
        // The cast throws if obj is null or is not an Intent, so senders must always put an Intent
        // there.
        val intent = message.obj as Intent
        KernelLog.debug(TAG, "unsupported request = " + message.what)
        if (ACTION_REGISTER == intent.action) {
            KernelLog.info(TAG, "register intent received")
            val extras = intent.extras
            if (extras != null) {
                // A missing Messenger does not stop registration; it only means sendResponse sends
                // nothing.
                val replyTo = extras.getParcelable<Messenger?>(MESSENGER)
                // getInt yields 0 when the extra is absent, so a reply for such a request carries
                // request id 0.
                val requestId = extras.getInt(REQUEST_ID)
                val data = extras.getString(DATA)
                KernelLog.debug(TAG, "received request for $requestId")
                // Without the data string the request is dropped with no reply at all.
                if (data != null) {
                    // Each call builds a fresh scope whose dispatcher runs on intentExecutor; no
                    // Job is kept, so nothing here cancels the work once launched.
                    CoroutineScope(intentExecutor.asCoroutineDispatcher()).launch {
                    val compassRequest = parseRequest(data, extras)
                        val compassDriver = CompassDriver.getInstance()
                        val result = compassDriver.registerDeviceUseCase().execute(compassRequest)
                        sendResponse(replyTo, result, requestId)
                    }
                }
            }
        }
    }

    /**
     * The reply names the same Messenger as its replyTo, so the receiver can answer on that
     * channel.
     */
    private fun createResponse(replyTo: Messenger, data: String, requestId: Int): Message {
        KernelLog.debug(TAG, "sending response for  $requestId")
        val message = Message.obtain()
        message.replyTo = replyTo
        val intent = Intent()
        intent.setPackage(packageName)
        intent.putExtra(DATA, data)
        intent.putExtra(REQUEST_ID, requestId)
        message.obj = intent
        message.what = CPK_TRANSACTION
        return message
    }

    /**
     * Only Success and Failure produce a reply, and only when a Messenger was supplied; any other
     * result is ignored.
     */
    private fun sendResponse(messenger: Messenger?, result: Result2<RegisterDeviceResponse>, requestId: Int) {
        if (result is Result2.Success) {
            if (messenger != null) {
                val response = result.data
                // Both public keys are encoded to strings before going into the JSON, and
                // errorCode 0 marks the success case.
                val data = JsonPayload()
                    .put("instanceId", response.instanceId)
                    .put("maCompassGuid", response.maCompassGuid)
                    .put(
                        "encodedPublicKey",
                        CompassEncodedKeySpec.encodeToString(response.encodedPublicKey)
                    )
                    .put(
                        "svaEncodedPublicKey",
                        CompassEncodedKeySpec.encodeToString(response.svaEncodedPublicKey)
                    )
                    .put(
                        "poiDeviceId",
                        response.poiDeviceId
                    )
                    .put("errorCode", COM_MASTERCARD_OK)
                    .toString()
                messenger.send(createResponse(messenger, data, requestId))
            }
        } else if (result is Result2.Failure && messenger != null) {
            val error = result.error
            val data: String
            data = JsonPayload()
                .put("errorCode", error.code())
                .toString()
            messenger.send(createResponse(messenger, data, requestId))
        }
    }

    /**
     * token is the JSON text from the DATA extra and supplies the two ra_ fields; the app fields
     * come from the Bundle, where missing app_id or app_ver_name become "" and a missing app_ver
     * becomes 0.
     */
    private fun parseRequest(token: String, bundle: Bundle): RegisterDeviceRequest {
        val registerDeviceUseCaseRequest = JsonPayload(token)
        val raGuid = registerDeviceUseCaseRequest.get("ra_guid")
        val raPublicKey = registerDeviceUseCaseRequest.get("ra_public_key")
        val appId = bundle.getString("app_id", "")
        val appVersionName = bundle.getString("app_ver_name", "")
        val appVersion = bundle.getInt("app_ver")
        return RegisterDeviceRequest(
            raGuid = raGuid,
            raPublicKey = raPublicKey,
            appId = appId,
            appVersionName = appVersionName,
            appVersionCode = appVersion
        )
    }

    companion object {
        private const val TAG = "MessageProcessor"
        private const val ACTION_REGISTER = "com.sylatix.compass.intent.REGISTER"
        private const val MESSENGER = "compass.messenger"
        private const val REQUEST_ID = "request_id"
        private const val DATA = "data"
        /**
         * Every reply Message is sent with this what value, whether registration succeeded or
         * failed.
         */
        private const val CPK_TRANSACTION = 101
        private const val COM_MASTERCARD_OK = 0
    }
}
