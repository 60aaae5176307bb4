/*
 * Connects to the platform's secure element service (android.se.omapi) and adapts its service,
 * reader, session and channel objects to this package's interfaces. startService returns a
 * Completable that finishes at once when a connected service exists. Otherwise it creates a new
 * platform SEService, stores its wrapper in service, and completes once the connection callback
 * has fired. Each wrapper class forwards its calls to the platform object it holds.
 */
package com.galmevex.sec.omapi

import android.content.Context
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.internal.operators.completable.CompletableTimeout
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers

class AndroidSeConnection(
    private val context: Context,
    private val executor: Executor
) : SeConnection() {

    override fun startService(): Completable {
        val connect = if (service?.isConnected == true) {
            Completable.complete()
        } else {
            // close() runs when startService is called, not when the returned Completable is
            // subscribed.
            close()
            var isServiceConnected = false
            var isServiceInstantiated = false
            val flagLock = Any()

            // The connection callback can run on executor either before or after the constructor
            // returns and service is assigned. Two flags guarded by flagLock settle which side
            // completes the emitter: whichever of the two steps finishes second calls onComplete.
            Completable.create { emitter ->
                android.se.omapi.SEService(context, executor) {
                    synchronized(flagLock) {
                        isServiceConnected = true
                        // Completes here only if the service object was already stored
                        if (service?.isConnected == true && isServiceInstantiated) {
                            emitter.onComplete()
                        }
                    }
                }.also {
                    service = AndroidSEService(it)
                }
                // If the callback has already fired, this path completes the emitter. Otherwise
                // the callback completes it later, once it finds isServiceInstantiated set.
                synchronized(flagLock) {
                    isServiceInstantiated = true
                    if (isServiceConnected) {
                        emitter.onComplete()
                    }
                }
            }
        }
        // Fails with a TimeoutException if the service does not connect within two seconds
        val unit = TimeUnit.SECONDS
        val fallback = Completable.error(TimeoutException("startService timed out while connecting"))
        Objects.requireNonNull(fallback, "fallback is null")
        val scheduler = Schedulers.io()
        Objects.requireNonNull(unit, "unit is null")
        Objects.requireNonNull(scheduler, "scheduler is null")
        // The timer runs on Schedulers.io, so a timeout error is delivered on an io thread rather
        // than on executor.
        var timed: Completable = CompletableTimeout(connect, 2L, unit, scheduler, fallback)
        val hook = RxJavaPlugins.getOnCompletableAssembly()
        if (hook != null) {
            timed = hook.apply(timed)
        }
        return timed
    }

    class AndroidSEService(private val seService: android.se.omapi.SEService) : SEService {
        override fun isConnected(): Boolean =
            seService.isConnected

        override fun shutdown() {
            seService.shutdown()
        }

        /**
         * Wraps each platform reader in an AndroidReader and keeps the platform's order.
         */
        override fun getReaders(): Array<Reader> =
            seService.readers.map<android.se.omapi.Reader, Reader> { AndroidReader(it) }.toTypedArray()
    }

    class AndroidReader(private val reader: android.se.omapi.Reader) : Reader {
        override fun openSession(): Session {
            return AndroidSession(reader.openSession())
        }

        override fun isSecureElementPresent() = reader.isSecureElementPresent

        override fun getName(): String =
            reader.name

        override fun closeSessions() {
            reader.closeSessions()
        }

    }

    class AndroidSession(private val session: android.se.omapi.Session) : Session {
        override fun isClosed(): Boolean {
            return session.isClosed
        }

        override fun close() {
            session.close()
        }

        /**
         * A null channel from the platform is passed on as null, and any other channel is wrapped
         * in an AndroidChannel.
         */
        override fun openBasicChannel(aid: ByteArray?, p2: Byte): Channel? {
            return session.openBasicChannel(aid, p2)?.let { AndroidChannel(it) }
        }

        override fun openLogicalChannel(aid: ByteArray?, p2: Byte): Channel? {
            return session.openLogicalChannel(aid, p2)?.let { AndroidChannel(it) }
        }

        override fun closeChannels() {
            session.closeChannels()
        }

    }

    class AndroidChannel(private val channel: android.se.omapi.Channel) : Channel {
        override fun close() {
            channel.close()
        }

        override fun getSelectResponse(): ByteArray? =
            channel.selectResponse

        override fun transmit(command: ByteArray): ByteArray {
            return channel.transmit(command)
        }

        override fun selectNext() = channel.selectNext()
    }
}
