/*
 * Implements CardTransport over the Open Mobile API and requires exactly one reader named eSE with
 * a secure element present. connect(callback) starts an SE service, using the platform one from
 * API 28 and the org.simalliance one below that, and caches the reader once the service connects.
 * connect() then opens a session on that reader. exchange turns each SELECT APDU into a logical
 * channel opened on the session and sends all other APDUs over the current channel. serviceHandle,
 * cachedReader, channelOpener and activeChannel are built up in that order, and disconnect tears
 * them down in reverse.
 */
package com.sylatix.compass.sam.sdk

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import java.io.IOException
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import org.simalliance.openmobileapi.SEService
import o.ApduUtils
import o.ChannelOpener
import o.SamListener
import o.SeServiceAdapter
import o.ApduChannel
import o.CardTransport
import o.CardLink
import o.SeReaderList
import o.CardSession
import o.TimeoutFutures

class OmapiSEConnection(private val context: Context) : CardTransport {
    private companion object {
        /**
         * exchange compares the first three bytes of each command with this header, and a P2 of 2
         * marks a select-next request.
         */
        private val selectPrefix = ApduUtils.hexToBytes("00A404")
        private val selectIsdApdu = ApduUtils.hexToBytes("00A4040000")
        private const val selectNextP2 = 2.toByte()
        /**
         * Takes Lc from byte 4, the AID from the Lc bytes after it and P2 from byte 3: 00 A4 04 00
         * 02 A1 B2 gives AID A1 B2 and P2 00. A short command or an Lc above 0x7F makes
         * copyOfRange throw, and that is rethrown as IllegalArgumentException.
         */
        private fun parseSelect(command: ByteArray): Pair<ByteArray, Byte> {
            return try {
                val aid = command.copyOfRange(5, 5 + command[4].toInt())
                val p2 = command[3]

                Pair(first = aid, second = p2)
            } catch (ex: Exception) {
                throw IllegalArgumentException("SELECT command was not constructed correctly", ex)
            }
        }

        private enum class ApduType {
            SelectIsd,
            SelectAid,
            SelectNext,
            NotSelect
        }
    }

    // One thread for the service listener of every connect: SEService hands the listener to it
    // again when the service reconnects, so it is not shut down.
    private val connectedExecutor = Executors.newSingleThreadExecutor()

    /**
     * Written on the caller's thread and read by the service listener on connectedExecutor.
     */
    @Volatile
    private var serviceHandle: CardSession? = null
    private var cachedReader: CardLink? = null
    private var channelOpener: ChannelOpener? = null   // opener is the session
    private var activeChannel: ApduChannel? = null       // channel is sub-session

    /**
     * A missing or duplicate eSE reader completes both the callback and the future with false,
     * while a null or disconnected handle throws SAMStateException instead.
     */
    private fun onServiceConnected(callback: SamListener, future: CompletableFuture<Boolean>) {
        val handle = serviceHandle
        if (handle == null || !handle.isConnected()) {
            throw SAMStateException("SEService could not be started")
        }

        try {
            cachedReader = findEseReader(handle)
            callback.onResult(true)
            future.complete(true)
        }  catch (ex: IllegalStateException) {
            cachedReader = null
            callback.onResult(false)
            future.complete(false)
        }
    }

    override fun connect(callback: SamListener): CompletableFuture<Boolean> {
        // A live service is reused, and any other service is shut down before a new one replaces
        // it.
        if (serviceHandle?.isConnected() == true) {
            callback.onResult(true)
            return CompletableFuture.completedFuture(true)
        }

        serviceHandle?.shutdown()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return connectOnApi28(callback)
        }

        val future = CompletableFuture<Boolean>()
        // On this path the future completes only when the service callback fires.
        val connectCallback = SEService.CallBack { onServiceConnected(callback, future) }
        serviceHandle = SeServiceAdapter(SEService(context, connectCallback))

        return future
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private fun connectOnApi28(callback: SamListener): CompletableFuture<Boolean> {
        val future = CompletableFuture<Boolean>()
        // The listener may run before the constructor returns and before serviceHandle is
        // assigned, so each side checks both flags and whichever sees both set calls
        // onServiceConnected.
        val serviceConnected = AtomicBoolean(false)
        val serviceHandleInstantiated = AtomicBoolean(false)

        val listener = android.se.omapi.SEService.OnConnectedListener {
            serviceConnected.set(true)
            if (serviceHandle?.isConnected() == true && serviceHandleInstantiated.get()) {
                onServiceConnected(callback, future)
            }
        }

        serviceHandle = SeReaderList(android.se.omapi.SEService(context, connectedExecutor, listener))
        serviceHandleInstantiated.set(true)

        if (serviceConnected.get() && serviceHandle?.isConnected() == true) {
            onServiceConnected(callback, future)
        }

        // The returned future completes with whichever of the connection result and
        // TimeoutFutures.createWithTimeout() finishes first.
        return future.applyToEither(TimeoutFutures.createWithTimeout()) { b -> b }
    }

    @Throws(SAMStateException::class)
    override fun connect(): CompletableFuture<Boolean> {
        val future = CompletableFuture<Boolean>()
        // Requires connect(callback) first. The fallback lookup runs outside the try, so its
        // IllegalStateException for zero or several readers is not wrapped.
        val handle = serviceHandle ?: throw IllegalStateException("Service has not been started")
        val reader = cachedReader ?: findEseReader(handle)

        try {
            channelOpener = reader.openSession()
            future.complete(true)
            return future
        } catch (ex: Exception) {
            // SecurityException and NoSuchElementException both produce the access message.
            val message = when (ex) {
                is IOException -> "SE exception: ${ex.message})"
                is IllegalStateException -> "Illegal state: ${ex.message})"
                is IllegalArgumentException -> "Illegal argument: ${ex.message})"
                is SecurityException -> "No granted access to this AID: ${ex.message})"
                is NoSuchElementException -> "No granted access to this AID: ${ex.message})"
                is UnsupportedOperationException -> "P2 parameter is not supported: ${ex.message})"
                else -> "SEConnection error"
            }

            throw SAMStateException(message, ex)
        }
    }

    override fun exchange(command: ByteArray): ByteArray {
        if (command.size < 4) {
            throw IllegalArgumentException("APDU too short, minimal APDU size is 4 bytes.")
        }

        // A 4-byte 00 A4 04 00 or the 5-byte 00 A4 04 00 00 counts as SelectIsd. Any other 00 A4
        // 04 command needs P2 of 0 (SelectAid) or 2 (SelectNext) and throws otherwise.
        val type = when {
            command.copyOfRange(0, 3).contentEquals(selectPrefix) -> {
                when {
                    command.size <= 5 && command.contentEquals(selectIsdApdu.copyOfRange(0, command.size)) -> ApduType.SelectIsd
                    command[3] == 0.toByte() -> ApduType.SelectAid
                    command[3] == selectNextP2 -> ApduType.SelectNext
                    else -> throw IllegalArgumentException("APDU was not built correctly")
                }
            }
            else -> ApduType.NotSelect
        }

        val response = when (type) {
            // Answers with a fixed status word and does not touch the secure element.
            ApduType.SelectIsd -> {
                // OmapiSeConnection does not support selecting ISD
                byteArrayOf(0x69, 0x99.toByte())
            }

            ApduType.SelectAid -> {
                // The previous channel is closed first, so at most one channel is open. If
                // openChannel throws, activeChannel stays null and later commands fail until a new
                // SELECT succeeds.
                activeChannel?.close()
                activeChannel = null
                val select = parseSelect(command)
                activeChannel = openChannel(select.first, select.second)

                if (activeChannel == null) {
                    throw IllegalStateException("No channel open, not able to get select response")
                }

                val selectResponse = activeChannel?.selectResponse() ?: throw IOException("Did not get select response")
                ApduUtils.dump(selectResponse)

                selectResponse
            }

            ApduType.SelectNext -> {
                // Keeps the current channel, and when selectNext returns false it returns a fixed
                // status word instead of throwing.
                val channel = activeChannel ?: throw IllegalStateException("No channel open, not able to select next one")

                if (channel.selectNext()) {
                    channel.selectResponse() ?: throw IOException("Did not get select response")
                } else {
                    byteArrayOf(0x6A, 0x82.toByte())
                }
            }

            ApduType.NotSelect -> {
                // Only a channel opened by an earlier SELECT can carry other commands.
                val channel = activeChannel ?: throw IllegalStateException("No channel open, not able to send command: ${ApduUtils.dump(command)}")
                ApduUtils.dump(command)
                val apduResponse = channel.transmit(command)
                ApduUtils.dump(apduResponse)

                apduResponse
            }
        }

        return response
    }

    override fun disconnect(): CompletableFuture<Boolean> {
        // Releases the innermost object first and nulls each field, so a later connect(callback)
        // builds a fresh service. The result is always true because cachedReader was just cleared.
        activeChannel?.close()
        activeChannel = null
        channelOpener?.close()
        channelOpener = null
        CompletableFuture.completedFuture(activeChannel == null)
        cachedReader?.closeSessions()
        cachedReader = null
        serviceHandle?.shutdown()
        serviceHandle = null
        return CompletableFuture.completedFuture(cachedReader == null)
    }

    private fun findEseReader(handle: CardSession): CardLink {
        // The reader name is compared ignoring case, and the reader must report a secure element
        // present.
        val eseReaders = handle.readers().filter { it.isSecureElementPresent && it.name.equals("eSE", ignoreCase = true) }

        if (eseReaders.isEmpty()) {
            cachedReader = null
            throw IllegalStateException("No eSE readers found with eSE present")
        } else if (eseReaders.size > 1) {
            cachedReader = null
            throw IllegalStateException("More than one eSE reader was found")
        }

        return eseReaders[0]
    }

    @Throws(SAMStateException::class)
    private fun openChannel(aid: ByteArray, p2: Byte): ApduChannel? {
        // A null from the opener becomes an IOException, so every failure inside the try surfaces
        // as SAMStateException and the method never returns null.
        val opener = channelOpener ?: throw IllegalStateException("No session in place, not able to open channel")

        try {
            ApduUtils.dump(aid)
            return opener.openChannel(aid, p2) ?: throw IOException("Could not open channel")
        } catch (ex: Exception) {
            val message = when (ex) {
                is IOException -> "Not able to open channel, SE exception: ${ex.message})"
                is SecurityException -> "Not able to open channel, no granted access to this AID: ${ex.message})"
                else -> "Not able to open channel, SEConnection error: ${ex.message}"
            }

            throw SAMStateException(message, ex)
        }
    }
}
