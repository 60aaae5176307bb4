/*
 * Implements CardTransport over an LgmSession and sends every APDU on one logical channel picked
 * from the settings. initLgm installs the Android platform, then starts and stops the session once
 * as a probe. connect(callback) installs the platform only if it is missing and reports success.
 * connect() starts the session, applies the optional idle and keep-alive overrides, and wraps any
 * failure in SAMStateException. exchange transmits through that session and logs the command and
 * the response, and disconnect stops the session.
 */
package com.sylatix.compass.sam.sdk

import android.content.Context
import com.telbetia.microsd.exceptions.LGMException
import com.telbetia.microsd.platform.LGMAndroidPlatform
import java.util.concurrent.CompletableFuture
import o.ApduUtils
import o.SamListener
import core.LgmCommand
import core.LgmSession
import o.CardTransport

class LogomotionSEConnection(private val context: Context, private val settings: LgmSettings) : CardTransport {
    data class LgmSettings(
        val icc: ICC = ICC.ICC1,
        val maxTransmitIdle: Long? = null,
        val keepAliveInterval: Int? = null
    )

    enum class ICC {
        ICC1,
        ICC2
    }

    private val tag = "LogomotionSEConnection"
    private val lgm = LgmSession.create()
    /**
     * ICC1 maps to channel byte 1 and ICC2 to byte 2, and exchange sends every command on this
     * byte.
     */
    private val logicalChannel = when (settings.icc) {
        ICC.ICC1 -> 1.toByte()
        ICC.ICC2 -> 2.toByte()
    }

    /**
     * Uses default settings: ICC1 and no idle or keep-alive overrides.
     */
    constructor(context: Context) : this(context, LgmSettings())

    sealed class InitResult {
        object Success: InitResult()
        class Failure(val reason: Throwable): InitResult()
    }

    fun initLgm(): InitResult {
        return try {
            LgmSession.platform = LGMAndroidPlatform(context)
            with (lgm) {
                // Starting and then stopping checks that the card can be reached without leaving
                // the session open, and any Throwable becomes a Failure instead of escaping.
                start()
                stop()
            }

            InitResult.Success
        } catch (ex: Throwable) {
            InitResult.Failure(ex)
        }
    }

    override fun connect(callback: SamListener): CompletableFuture<Boolean> {
        if (LgmSession.platform == null)
            LgmSession.platform = LGMAndroidPlatform(context)

        // Nothing is started here; the session opens only in connect().
        callback.onResult(true)
        return CompletableFuture.completedFuture(true)
    }

    @Throws(SAMStateException::class)
    override fun connect(): CompletableFuture<Boolean> {
        try {
            if (!lgm.isRunning) {
                lgm.start()
                // Overrides are applied only when the session is newly started and only when they
                // are set, so a null leaves the session's value unchanged.
                settings.maxTransmitIdle?.let { lgm.maxTransmitIdle = it }
                settings.keepAliveInterval?.let { lgm.keepAlive.interval = it }
            }

            return CompletableFuture.completedFuture(true)
        } catch (ex: LGMException) {
            throw SAMStateException("Could not find LGM card, maybe storage access permissions have not been granted", ex)
        }
        catch (ex: Throwable) {
            throw SAMStateException("Exception encountered when opening channel to LGM card, maybe SD card is not inserted", ex)
        }
    }

    override fun exchange(command: ByteArray): ByteArray {
        ApduUtils.dump(command)
        val response = lgm.transmit(LgmCommand(logicalChannel, command)).data
        ApduUtils.dump(response)

        return response
    }

    override fun disconnect(): CompletableFuture<Boolean> {
        lgm.stop()
        return CompletableFuture.completedFuture(true)
    }
}
