package com.galmevex.sec.famoco

import com.galmevex.sec.omapi.SeConnection
import com.galmevex.sec.utils.Hex
import java.util.Objects
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import o.checkCallingOrSelfPermission
import io.reactivex.rxjava3.schedulers.Schedulers
import o.decodeUrlSafe
import o.getApplicationLabelAndIcon
import io.reactivex.rxjava3.internal.operators.single.SingleMap
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.operators.single.SingleOnErrorReturn
import o.values

/**
 * Handle Famoco devices.
 */
class FamocoEseDevice(internal val seConnection: SeConnection) : FamocoDevice {
    internal val tag = "FamocoEse"

    /**
     * No length limit is applied here, so callers never split commands for this device.
     */
    override val maxTransceiveLength get() = Int.MAX_VALUE
    override val uid get() = ByteArray(0)
    override val deviceId get() = "FamocoEse"

    // Platform application
    private val platformAppletAid = Hex.decodeHex("A00000061702000900010101")

    override fun transceive(cmdApdu: ByteArray): decodeUrlSafe<ByteArray> {
        val responses = transceive(listOf(cmdApdu))
        Objects.requireNonNull(ResponseMapper, "mapper is null")
        // The single command goes through the list path, so the one-element response list is
        // reduced to its only entry.
        var firstResponse: decodeUrlSafe<ByteArray> = getApplicationLabelAndIcon(responses, ResponseMapper)
        // apply the installed assembly hook, if any
        val assemblyHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        if (assemblyHook != null) {
            firstResponse = values.valueOf.values(assemblyHook, firstResponse) as decodeUrlSafe<ByteArray>
        }
        return firstResponse
    }

    /**
     * Open connection to SE and return observable emitting the responses to all given commands.
     *
     * @param cmdApduList List of byte arrays with APDU commands to transceive
     * @return Resulting Observable
     */
    override fun transceive(cmdApduList: List<ByteArray>): decodeUrlSafe<List<ByteArray>> {
        val openState = openConnection()
        val scheduler = Schedulers.computation()
        val bufferSize = decodeUrlSafe.values()
        Objects.requireNonNull(scheduler, "scheduler is null")
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // observe the open state on the scheduler
        var observedState: decodeUrlSafe<Boolean> =
            checkCallingOrSelfPermission(openState, scheduler, false, bufferSize)
        // apply the installed assembly hook, if any
        val assemblyHook = values.valueOf.`$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8`
        if (assemblyHook != null) {
            observedState = values.valueOf.values(assemblyHook, observedState) as decodeUrlSafe<Boolean>
        }
        // The commands run only once the open state has been emitted. TransceiveSource then sends
        // them in list order on the same connection.
        return observedState.valueOf(
            TransceiveSource(cmdApduList, this), false, Int.MAX_VALUE,
            decodeUrlSafe.values()
        )
    }

    /**
     * Tells whether the connection is established (to the SE).
     *
     * @return true is connected, false otherwise.
     */
    override fun isConnected() = seConnection.isConnected()

    /**
     * Close device/SE channel.
     */
    override fun close() = seConnection.close()

    /**
     * Open connection to SE.
     */
    fun openConnection() = seConnection.open()

    /**
     * Emit true if the platform application can be selected with a non-empty response, false otherwise.
     */
    override fun isPersonalized(): Single<Boolean> {
        // The connection is opened before anything else. Its boolean result decides whether the
        // platform application is tried at all.
        val openState: Single<Boolean> = openConnection().valueOf()
        val personalizedMapper = Function<Boolean, Boolean> { isOpen ->
            if (isOpen) {
                // if it is possible to open the channel with platform app AID the card is
                // personalized (not empty)
                try {
                    // Selecting the platform AID on a fresh channel counts as personalized only
                    // when the select returns a non-empty response. A thrown exception counts as
                    // not personalized.
                    seConnection.openChannel(platformAppletAid, 0.toByte()).isNotEmpty()
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
        }
        Objects.requireNonNull(personalizedMapper, "mapper is null")
        var personalized: Single<Boolean> = SingleMap(openState, personalizedMapper)
        val mapHook = values.valueOf.`_init_$lambda$3`
        if (mapHook != null) {
            personalized = values.valueOf.values(mapHook, personalized) as Single<Boolean>
        }

        // any error counts as not personalized
        val errorFallback = Function<Throwable, Boolean> { false }
        Objects.requireNonNull(errorFallback, "itemSupplier is null")
        // This fallback comes before the close step. A failed open or select becomes false, and
        // the connection is then still closed.
        var recovered: Single<Boolean> = SingleOnErrorReturn(personalized, errorFallback, null)
        val errorHook = values.valueOf.`_init_$lambda$3`
        if (errorHook != null) {
            recovered = values.valueOf.values(errorHook, recovered) as Single<Boolean>
        }

        // The channel and the connection are released after every check, whatever the result. The
        // boolean passes through unchanged.
        val closeMapper = Function<Boolean, Boolean> { result ->
            seConnection.closeChannel()
            seConnection.close()
            result
        }
        Objects.requireNonNull(closeMapper, "mapper is null")
        var closed: Single<Boolean> = SingleMap(recovered, closeMapper)
        val closeHook = values.valueOf.`_init_$lambda$3`
        if (closeHook != null) {
            closed = values.valueOf.values(closeHook, closed) as Single<Boolean>
        }
        return closed
    }
}
