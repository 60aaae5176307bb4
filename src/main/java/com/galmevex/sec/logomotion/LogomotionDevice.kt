/*
 * Exposes a card reached through an LgmSession as a Device whose transceive calls return RxJava
 * streams. Each subscription opens the session on demand through startConnection, sends every
 * payload as an LgmCommand tagged with the chosen ICC's request type, and emits all responses at
 * once. The session stays open until close() is called.
 */
package com.galmevex.sec.logomotion

import android.content.Context
import com.galmevex.sec.devices.Device
import com.telbetia.microsd.exceptions.LGMException
import com.telbetia.microsd.platform.LGMAndroidPlatform
import java.util.Objects
import core.LgmCommand
import core.LgmSession
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.functions.Function

class LogomotionDevice(
    private val context: Context,
    icc: ICC = ICC.ICC1,
    private val maxTransmitIdle: Long? = null,
    private val keepAliveInterval: Int? = null
) : Device {
    override val maxTransceiveLength: Int
        get() = Integer.MAX_VALUE
    override val uid: ByteArray
        get() = byteArrayOf()
    override val deviceId: String
        get() = "LgmCard"

    private val tag = LogomotionDevice::class.java.simpleName
    private val lgmCardInstance = LgmSession.create()
    /**
     * Holds the Throwable from a failed startConnection so that transceive can pass it on as the
     * stream's error.
     */
    private var startError: Throwable? = null
    /**
     * Request type sent with every command: ICC1 gives 1 and ICC2 gives 2.
     */
    private val requestType: Byte = when (icc) {
        ICC.ICC1 -> 1
        ICC.ICC2 -> 2
    }

    sealed class CardState {
        class CardNotFound(val reason: Throwable): CardState()
        object CardPresent : CardState()
    }

    // Closes the card connection after looking for its presence.
    fun isCardPresent(): CardState {
        // Any Throwable from setting the platform, starting or stopping yields CardNotFound with
        // that cause, and a found card leaves the session stopped.
        return try {
            LgmSession.platform = LGMAndroidPlatform(this.context)
            lgmCardInstance.start()
            lgmCardInstance.stop()
            CardState.CardPresent
        } catch(t: Throwable){
            CardState.CardNotFound(t)
        }
    }

    fun startConnection(): Boolean {
        // Returns early while the session runs, so the platform is not replaced and the idle and
        // keep-alive settings are not applied again.
        if (isConnected()) return true
        return try {
            LgmSession.platform = LGMAndroidPlatform(context)
            lgmCardInstance.start()
            // Optional settings are applied only after start succeeds, and a null constructor
            // argument leaves the session's own value.
            maxTransmitIdle?.also {
                lgmCardInstance.maxTransmitIdle = it
            }
            keepAliveInterval?.also {
                lgmCardInstance.keepAlive.interval = it
            }
            true
        } catch (e: Throwable) {
            startError = e
            false
        }
    }

    override fun close() {
        lgmCardInstance.stop()
    }

    override fun isConnected() = lgmCardInstance.isRunning

    override fun transceive(payload: ByteArray): Observable<ByteArray> {
        val source = transceive(listOf(payload))
        // Index 0 always exists because the list overload emits one response per payload, and here
        // there is one payload.
        val mapper = Function<List<ByteArray>, ByteArray> { it[0] }
        Objects.requireNonNull(mapper, "mapper is null")
        var mapped: Observable<ByteArray> = ObservableMap(source, mapper)
        // Let the assembly hook wrap the mapped stream, if one is set
        val hook = RxJavaPlugins.getOnObservableAssembly()
        if (hook != null) {
            mapped = hook.apply(mapped) as Observable<ByteArray>
        }
        return mapped
    }

    override fun transceive(payloadList: List<ByteArray>): Observable<List<ByteArray>> =
        Observable.create { emitter ->
            val response = mutableListOf<ByteArray>()
            if (!startConnection()) {
                emitter.onError(startError ?: IllegalStateException("Card connection could not be started"))
                return@create
            }
            // Commands go out one at a time in list order, so response i answers payload i. The
            // first LGMException ends the stream with that error, and later payloads are not sent.
            payloadList.forEach { data ->
                val command = LgmCommand(requestType, data)

                try {
                    val resp = lgmCardInstance.transmit(command).data
                    response.add(resp)
                }catch (ex: LGMException){
                    emitter.onError(ex)
                    return@create
                }
            }
            // Nothing is emitted until every payload has an answer, and an empty payloadList emits
            // an empty list.
            emitter.onNext(response)
            emitter.onComplete()

        }

    enum class ICC {
        ICC1,
        ICC2
    }
}
