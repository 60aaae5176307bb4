/*
 * Manages one connection to a secure element whose reader name contains "eSE", and routes raw
 * command bytes to a basic channel or to numbered logical channels. open() starts the service
 * through the subclass's startService(), picks the single matching reader and opens a session,
 * which every channel method needs. transceive() classifies each command with ApduHelper.filter
 * and dispatches it to a select, open, close or transmit helper. Logical channel numbers are first
 * handed out as reservations in channelsToOpen and become real channels in logicalChannels only
 * when a select or command arrives for them. close() releases channels, then sessions, then the
 * service, and resets all state.
 */
package com.galmevex.sec.omapi

import android.content.Context
import android.os.Build
import android.util.Log
import com.galmevex.sec.utils.Hex
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import o.decodeUrlSafe
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

abstract class SeConnection {

    /**
     * Uses SeConnection's own simple name, so every subclass logs under the same tag.
     */
    val tag = SeConnection::class.java.simpleName

    /**
     * Volatile makes a value written on another thread visible to the open chain; it is null
     * before start and again after close().
     */
    @Volatile
    internal open var service: SEService? = null
    private var reader: Reader? = null
    private var session: Session? = null
    private var basicChannel: Channel? = null
    /**
     * Channel number to the logical channel actually opened on the session for it.
     */
    private var logicalChannels: MutableMap<Int, Channel> = HashMap()
    /**
     * Numbers already handed out by openLogicalChannel() that have no real channel yet.
     */
    private var channelsToOpen: MutableList<Int> = ArrayList()

    /**
     * Returns true at once when a session is already open; otherwise it runs the start, reader and
     * session steps in that order.
     */
    fun open(): decodeUrlSafe<Boolean> {
        return decodeUrlSafe.wrap((if (isConnected()) {
            Single.just(true)
        } else {
            // A failed service start is tried once more before reader and session are set up
            startService()
                    .doOnError { Log.e(tag, "Error starting service", it) }
                    .onErrorResumeNext {
                        startService()
                                .doOnError { Log.e(tag, "Error starting service", it) }
                    }
                    .andThen(Completable.defer { getReader() })
                    .andThen(Completable.defer { openSession() })
                    .andThen(Single.just(true))
                    .timeout(5, TimeUnit.SECONDS, Single.error(TimeoutException("SE connection timed out while opening")))
        }).toObservable())
    }

    /**
     * Channels are closed before sessions and sessions before the service shuts down, and then
     * every field is reset so a later open() starts from nothing.
     */
    fun close() {
        session?.let {
            it.closeChannels()
        }
        reader?.let {
            it.closeSessions()
        }
        basicChannel = null
        session = null
        reader = null
        logicalChannels = HashMap()
        channelsToOpen = ArrayList()
        service?.shutdown()
        service = null
    }

    fun isConnected(): Boolean {
        // A null session counts as closed, so this is false before open() and after close().
        return !(session?.isClosed ?: true)
    }

    private fun getReader(): Completable {
        val service = service

        if (service == null) {
            return Completable.error(IllegalStateException("No service started, not able to get reader"))
        } else {
            return Completable.create { emitter ->
                Log.d(tag, "Getting reader...")

                // The name match ignores case. Exactly one reader must match: both none and
                // several fail the Completable and leave reader null.
                val readers = service.getReaders().filter {
                    it.isSecureElementPresent && it.name.contains("eSE", true)
                }

                if (readers.isEmpty()) {
                    reader = null
                    emitter.onError(IllegalStateException("Error creating reader, no eSE was found"))
                } else if (readers.size > 1) {
                    reader = null
                    emitter.onError(IllegalStateException("Error creating reader, more than one eSE was found"))
                } else {
                    reader = readers[0]
                    Log.d(tag, "reader created")
                    emitter.onComplete()
                }
            }
        }
    }

    private fun openSession(): Completable {
        val reader = reader

        if (reader == null) {
            return Completable.error(IllegalStateException("No reader selected, not able to open session"))
        } else {
            return Completable.create { emitter ->
                Log.d(tag, "Opening session...")

                try {
                    // An IOException is logged as a connection problem and anything else as
                    // unknown; in both cases the same exception goes to the emitter.
                    session = reader.openSession()
                    emitter.onComplete()
                } catch (e: Exception) {
                    if (e is IOException) {
                        Log.e(tag, "Connection problem with reader or SE: " + e.message)

                    } else {
                        Log.e(tag, "Unknown error: " + e.message)
                    }
                    emitter.onError(e)
                }
            }
        }
    }

    /**
     * Any previous basic channel is closed first, so only one exists at a time. A null channel
     * from the session becomes IOException, and a missing select response yields an empty array.
     * Exceptions are logged with a reason from getOpenChannelErrorMessage and rethrown unchanged.
     */
    @Throws(IOException::class)
    fun openChannel(aid: ByteArray?, p2: Byte): ByteArray {
        val session = session
                ?: throw IllegalStateException("No session running, not able to open channel")

        try {
            basicChannel?.let {
                it.close()
            }
            Log.d(tag, "Opening new channel with AID: ${Hex.encodeHex(aid ?: byteArrayOf())}")
            basicChannel = session.openBasicChannel(aid, p2)
                    ?: throw IOException("Could not send command")
            return basicChannel?.selectResponse?.let {
                Log.d(tag, "Selected AID: ${Hex.encodeHex(it)}")
                it
            } ?: run {
                byteArrayOf()
            }
        } catch (e: Exception) {
            Log.d(tag, "Exception while opening new channel with AID: "
                    + Hex.encodeHex(aid ?: byteArrayOf())
                    + "\n messages: " + getOpenChannelErrorMessage(e))
            throw e
        }
    }

    /**
     * Turns a reserved number into a real logical channel, or closes and replaces the channel
     * already stored under that number. A number in neither collection throws
     * IllegalStateException before any call to the session. The new channel is stored under
     * channelNo, and its select response, or an empty array, is returned.
     */
    @Throws(IOException::class)
    fun openLogicalChannel(channelNo: Int, aid: ByteArray?, p2: Byte): ByteArray {
        val session = session

        if (session == null) {
            throw IllegalStateException("No session running, not able to open channel")
        }

        if (channelsToOpen.contains(channelNo)) {
            channelsToOpen.remove(channelNo)
        } else if (logicalChannels.containsKey(channelNo)) {
            logicalChannels[channelNo]?.let {
                it.close()
            }
        } else {
            throw IllegalStateException("Logical channel " + channelNo + " has not been opened")
        }

        try {
            Log.d(tag, "Opening new logical channel with AID: "
                    + Hex.encodeHex(aid ?: byteArrayOf()))
            return session.openLogicalChannel(aid, p2)?.let {
                logicalChannels[channelNo] = it
                it.selectResponse?.let {
                    Log.d(tag, "Selected AID: ${Hex.encodeHex(it)}")
                    it
                } ?: run {
                    byteArrayOf()
                }
            } ?: throw IOException("Could not send command")
        } catch (e: Exception) {
            Log.d(tag, "Exception while opening new channel with AID: "
                    + Hex.encodeHex(aid ?: byteArrayOf())
                    + "\n messages: " + getOpenChannelErrorMessage(e))
            throw e
        }
    }

    /**
     * Builds log text from the exception type only; callers still rethrow the original exception.
     */
    private fun getOpenChannelErrorMessage(e: Exception): String {
        return when (e) {
            is IOException -> "Communication problem with reader or SE: " + e.message + ")"
            is IllegalStateException -> "SE session may be closed: " + e.message + ")"
            is IllegalArgumentException -> "AID has not correct length: " + e.message + ")"
            is SecurityException -> "No granted access to this AID: " + e.message + ")"
            is NoSuchElementException -> "The AID is not available or can not be selected:" +
                    " " + e.message + ")"
            is UnsupportedOperationException -> "P2 parameter is not supported: " + e.message + ")"
            else -> "Unknown error: " + e.message
        }
    }

    @Throws(IOException::class)
    fun selectNext(): ByteArray {
        return basicChannel?.let {
            return selectNext(it)
        } ?: kotlin.run {
            throw IllegalStateException("No basic channel open, not able to select next one")
        }
    }

    @Throws(IOException::class)
    fun selectNext(channelNo: Int): ByteArray {
        return logicalChannels[channelNo]?.let {
            return selectNext(it)
        } ?: run {
            throw IllegalStateException("Channel " + channelNo + " not opened, not able to select next")
        }
    }

    /**
     * When no further match exists, this returns the fixed bytes 6A 82 instead of throwing. A true
     * result without a select response is an IOException.
     */
    @Throws(IOException::class)
    private fun selectNext(channel: Channel): ByteArray {
        if (channel.selectNext()) {
            val selectResponse = channel.selectResponse
                    ?: throw IOException("Did not get select response")
            Log.d(tag, "Selected AID: ${Hex.encodeHex(selectResponse)}")
            return selectResponse
        }
        return byteArrayOf(0x6A.toByte(), 0x82.toByte())
    }

    /**
     * When no basic channel is open, this only clears the field.
     */
    fun closeChannel() {
        basicChannel?.let {
            it.close()
        }
        basicChannel = null
    }

    /**
     * A number that is only reserved just loses its reservation, and an open one is closed and
     * removed. Either way the fixed bytes 90 00 are returned; an unknown number throws.
     */
    @Throws(Exception::class)
    fun closeLogicalChannel(channelNo: Int): ByteArray {
        if (channelsToOpen.contains(channelNo)) {
            channelsToOpen.remove(channelNo)
        } else if (logicalChannels.containsKey(channelNo)) {
            logicalChannels[channelNo]?.let {
                it.close()
            }
            logicalChannels.remove(channelNo)
        } else {
            throw Exception("Channel was not opened before")
        }
        return byteArrayOf(0x90.toByte(), 0x00.toByte())
    }

    @Throws(IOException::class)
    fun sendCommand(command: ByteArray): ByteArray {
        basicChannel?.let {
            return sendCommand(it, command)
        } ?: kotlin.run {
            throw IllegalStateException("No basic channel open, not able to send command")
        }
    }

    /**
     * A reserved number is first opened with a null AID and p2 0, so the first command sent to it
     * creates the real channel.
     */
    @Throws(IOException::class)
    fun sendCommand(channelNo: Int, command: ByteArray): ByteArray {
        if (channelsToOpen.contains(channelNo)) {
            openLogicalChannel(channelNo, null, 0.toByte())
        }
        return logicalChannels[channelNo]?.let {
            return sendCommand(it, command)
        } ?: kotlin.run {
            throw IllegalStateException("Channel " + channelNo + " is not opened, not able to send command")
        }
    }

    @Throws(IOException::class)
    private fun sendCommand(channel: Channel, command: ByteArray): ByteArray {
        // The full command and the response are logged as hex.
        Log.d(tag, "Send cmd...:  ${Hex.encodeHex(command)}")
        return channel.transmit(command).also {
            Log.d(tag, "Result: ${Hex.encodeHex(it)}")
        }
    }

    /**
     * Reserves the lowest number that is not taken, starting at 1, without opening anything. For
     * example: empty gives 1; {1,2,3} has its highest equal to the size, giving 3+1=4; {1,3} gives
     * 2; {2,3} gives 0+1=1.
     */
    fun openLogicalChannel(): ByteArray {
        // A set plus a list yields a set, so a number held in both is counted once.
        val openChannels = logicalChannels.keys + channelsToOpen
        var channelNum = 1
        if (openChannels.isNotEmpty()) {
            var sortedChannels = openChannels.sorted()
            val highestSlot = sortedChannels.last()
            if (highestSlot > openChannels.size) {
                // In the sorted distinct numbers, the elements equal to index+1 form the unbroken
                // run starting at 1; the run's last element plus one is the first gap.
                channelNum = sortedChannels.filterIndexed { index, i ->
                    i == index + 1
                }.lastOrNull() ?: 0
            } else {
                channelNum = openChannels.size
            }
            channelNum++
        }
        channelsToOpen.add(channelNum)
        // The reply is the new number as one byte, followed by 90 00.
        val responseByteArray = byteArrayOf(channelNum.toByte(), 0x90.toByte(), 0x00.toByte())
        Log.d(tag, Hex.encodeHex(responseByteArray))
        return responseByteArray
    }

    /**
     * The raw command is classified once by ApduHelper.filter, and channel 0 always goes to the
     * basic-channel variants.
     */
    @Throws(Exception::class)
    fun transceive(command: ByteArray): ByteArray {
        val apdu = ApduHelper.filter(command)

        return when (apdu) {
            is ApduHelper.ApduType.SelectIsd -> {
                // This case always selects this fixed AID with p2 0, on the basic channel or on
                // the logical channel given.
                val aid = Hex.decodeHex("A000000151000000")

                return if(apdu.channel == 0) {
                    openChannel(aid, 0x00.toByte())
                } else {
                    openLogicalChannel(apdu.channel, aid, 0x00.toByte())
                }
            }
            is ApduHelper.ApduType.SelectNext -> {
                return if (apdu.channel == 0) selectNext() else selectNext(apdu.channel)
            }
            is ApduHelper.ApduType.SelectAid -> {
                return if (apdu.channel == 0) openChannel(apdu.aid, apdu.p2) else {
                    openLogicalChannel(apdu.channel, apdu.aid, apdu.p2)
                }
            }
            // OpenChannel is matched as a single value rather than a type, carries no channel, and
            // only reserves a number.
            ApduHelper.ApduType.OpenChannel -> {
                return openLogicalChannel()
            }
            is ApduHelper.ApduType.CloseChannel -> {
                return closeLogicalChannel(apdu.channel)
            }
            is ApduHelper.ApduType.Other -> {
                // Unclassified commands are passed on unchanged as full bytes.
                return if (apdu.channel == 0) {
                    sendCommand(command)
                } else {
                    sendCommand(apdu.channel, command)
                }
            }
        }
    }

    /**
     * open() calls this up to twice and then reads service, so the returned Completable should
     * complete only once service is set.
     */
    internal abstract fun startService(): Completable

    companion object {
        /**
         * SDK level 28 and above gets AndroidSeConnection with a new single-thread executor on
         * every call; lower levels get SimallianceSeConnection.
         */
        fun getImplementation(context: Context): SeConnection {
            return if (Build.VERSION.SDK_INT >= 28)
                AndroidSeConnection(context, Executors.newSingleThreadExecutor())
            else SimallianceSeConnection(context)
        }
    }

    class SeConnectionException(message: String, cause: Throwable? = null) : Exception(message, cause)
}
