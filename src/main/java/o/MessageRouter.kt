package o

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sylatix.compass.base.Actions
import com.sylatix.compass.base.Errors
import com.sylatix.compass.model.card.CardRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Routes the page's web messages: parses them, keeps the session that runs each invoked method as a card
 * operation ([CardUseCaseFactoryHolder.instance]) and sends its JSON reply through the broker's stub.
 */
class MessageRouter(private val context: Activity) {
    var method: String? = ""
    var ready = false
    var session: Session? = null
    private var broker: MessageBroker? = null

    /** Where parse failures are reported (this router). */
    val receiver: MessageRouter
        get() = this

    val attachedSession: Session
        get() = session!!

    fun attach(broker: MessageBroker) {
        this.broker = broker
        session = Session(context, this)
        ready = true
    }

    /** The message's JSON object, or null when it is not one. */
    fun parse(input: String): MutableMap<String, Any?>? = try {
        Gson().fromJson<MutableMap<String, Any?>>(input, object : TypeToken<MutableMap<String, Any?>>() {}.type)
    } catch (e: RuntimeException) {
        null
    }

    fun report(method: String, result: Any?) {
        broker?.stub?.onDataReceived(Gson().toJson(mapOf("invokeMethod" to method, "result" to result)))
    }

    /** The page's session: its saved message ([cache]) and the call it waits on ([callbackId]). */
    class Session(val activity: Activity, private val router: MessageRouter) {
        var active = false
        var cache: MutableMap<String, Any?> = mutableMapOf()
        val pending = mutableListOf<String>()
        val telemetry = Handler(Looper.getMainLooper())
        var connected = false
        var callbackId: String? = null

        /** Runs [method] (a card action) with the request fields of the cached message; the reply comes on the main thread. */
        fun execute(method: String, callbackId: String, apiName: String, saveState: Boolean, extra: String) {
            this.callbackId = method
            active = true
            val action = Actions.values().firstOrNull { it.name == method }
            if (action == null) {
                reply(method, errorResult(Errors.ERROR_CODE_CARD_OPERATION_ABORTED, "$method is not available"))
                return
            }
            val request = CardRequest(method, cache["programGuid"]?.toString(), passcode = cache["passcode"]?.toString(),
                reliantAppGuid = cache["reliantAppGuid"]?.toString())
            CoroutineScope(Dispatchers.IO).launch {
                val result = try {
                    CardUseCaseFactoryHolder.instance.execute(action, request)
                } catch (e: Exception) {
                    ApiResult.Failure(ValidationResult(Errors.ERROR_CODE_CARD_CONNECTION_ERROR, e.message ?: "Card connection Error"))
                }
                telemetry.post {
                    when (result) {
                        is ApiResult.Success -> reply(method, mapOf("status" to "SUCCESS", "data" to result.data))
                        is ApiResult.Failure -> reply(method, errorResult(result.error.code, result.error.message ?: ""))
                    }
                }
            }
        }

        fun reply(method: String, result: Any?) {
            callbackId = null
            active = false
            router.report(method, result)
        }
    }

    companion object {
        const val defaultMessage = "No session is attached"

        @JvmStatic
        fun errorResult(code: Int, message: String): Map<String, Any> = mapOf("status" to "ERROR", "errorCode" to code, "errorMessage" to message)
    }
}
