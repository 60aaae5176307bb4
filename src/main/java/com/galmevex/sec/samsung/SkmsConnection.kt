/*
 * Binds to the agent service and reports readiness as a stream that emits true once the service
 * connects, then sends typed requests to the bound agent. Callers run open, wait on its stream,
 * call sendCommand, and call close to unbind and drop the broadcast receiver. open and the
 * connection callback share isReadySubject. The callback also sets skmsAgent and mBound, which
 * isReady reads along with receiver. Results and errors come back through decodeUrlSafe.wrap.
 */
package com.galmevex.sec.samsung

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.RemoteException

import com.quavotix.android.agent.SKMSData

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import o.ISKMSAgent as SkmsAgent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.ReplaySubject
import io.reactivex.rxjava3.subjects.Subject
import o.decodeUrlSafe

class SkmsConnection(private val context: Context) {
    private val tag = "SkmsConnection"
    private var skmsAgent: SkmsAgent? = null
    /**
     * Set only in onServiceConnected and cleared on unbind, not on disconnect.
     */
    private var mBound = false
    /**
     * Records that bindService returned true, so close unbinds only after a bind request that
     * succeeded.
     */
    private var mBindRequested = false
    private val skmsIntent = "com.quavotix.android.agent.SKMSAgentService"
    private val skmsPackage = "com.quavotix.android.agent"
    private lateinit var isReadySubject: Subject<Boolean>
    private var receiver: SkmsAgentReceiver? = null

    /**
     * A disconnect sets skmsAgent to null but leaves mBound true, so this can still report ready.
     */
    fun isReady(): Boolean {
        return mBound && receiver != null
    }

    fun open(): decodeUrlSafe<Boolean> {
        // Each open gets a fresh subject, made before binding: when open runs off the main
        // thread, the connection callback can come before bindService has returned.
        isReadySubject = ReplaySubject.create()
        return decodeUrlSafe.wrap(if (bindSKMSAgentService()) {
            // The receiver is registered only when the bind request was accepted.
            registerReceiver()
            // If no connection arrives within five seconds, the stream fails with TimeoutException
            // instead of waiting forever.
            isReadySubject
                .timeout(5, TimeUnit.SECONDS, Schedulers.computation(), Observable.error(TimeoutException("SKMS connection timed out while opening")))
        } else {
            // mBindRequested stays false here, so a later close skips unbinding.
            Observable.error(SKMSException("Unable to bind SKMS Agent"))
        })
    }

    fun sendCommand(command: Int, serviceId: String = "", mFCId: String = ""): decodeUrlSafe<String> {
        // skmsAgent is read when sendCommand is called, not on subscription. A command built
        // before the connection fails with Agent not ready even if it is subscribed afterwards.
        return decodeUrlSafe.wrap(skmsAgent.let { agent ->
            Observable.create {
                if (agent != null) {
                    val data = SKMSData().run {
                        this.type = command
                        this.description = serviceId
                        this.uri = mFCId
                        this
                    }
                    try {
                        // The request runs on whichever thread subscribes.
                        val result = agent.request(data)
                        it.onNext(result)
                        it.onComplete()
                    } catch (e: RemoteException) {
                        // Only RemoteException becomes onError, and a null message gets fixed
                        // text.
                        it.onError(SKMSException(e.message ?: "Remote SKMS exception"))
                    }
                } else {
                    it
                        .onError(SKMSException("Agent not ready!"))
                }
            }
        })
    }

    fun close() {
        // Both steps are guarded, so close is harmless after a failed open or a second call.
        unbindSKMSAgentService()
        unRegisterReceiver()
    }

    private val mServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            skmsAgent = SkmsAgent.Stub.asInterface(service)
            mBound = true
            // ReplaySubject keeps this value for subscribers that arrive after the callback.
            isReadySubject.onNext(true)
            isReadySubject.onComplete()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            skmsAgent = null
        }
    }

    private fun bindSKMSAgentService(): Boolean {
        val intent = Intent(skmsIntent)
        intent.setPackage(skmsPackage)
        //Bind service
        return context
            .bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
            .also { mBindRequested = it }
    }

    private fun unbindSKMSAgentService() {
        // Unbind service
        if (mBindRequested) {
            context.unbindService(mServiceConnection)
            mBindRequested = false
            mBound = false
        }
    }

    private fun registerReceiver() {
        val pIntentFilter = IntentFilter().apply {
            addAction("com.quavotix.android.agent.action.UPDATE_PROGRESS_STATE")
        }

        receiver = SkmsAgentReceiver()
        // From API 33 the receiver is registered as not exported.
        if (Build.VERSION.SDK_INT >= 33)
            context.registerReceiver(receiver, pIntentFilter, Context.RECEIVER_NOT_EXPORTED)
        else
            context.registerReceiver(receiver, pIntentFilter)
    }

    private fun unRegisterReceiver() {
        // With no receiver registered, this does nothing.
        receiver?.also {
            context.unregisterReceiver(it)
            receiver = null
        }
    }

    companion object {
        // Success code for SKMS
        const val SKMSSuccessCode = "00000001"
    }

}
