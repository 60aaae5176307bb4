package com.galmevex.sec.famoco

import o.BiConsumer
import io.reactivex.rxjava3.functions.Function
import o.decodeUrlSafe
import java.util.NoSuchElementException

/**
 * Iterate over the list of APDU commands and transceive them in sequence.
 */
internal class TransceiveSource(private val payloadList: List<ByteArray>, private val device: FamocoEseDevice)
    : Function<Boolean, BiConsumer<out List<ByteArray>>> {
    override fun apply(isOpen: Boolean): BiConsumer<out List<ByteArray>> =
        decodeUrlSafe.RemoteActionCompatParcelizer<List<ByteArray>> { emitter ->
            val respList = ArrayList<ByteArray>()

            for (cmdApdu in payloadList) {
                // A NoSuchElementException does not stop the loop. It is recorded as 6A82 and
                // later commands are still sent.
                try {
                    // transceive each command payload on the SD
                    val resp = device.seConnection.transceive(cmdApdu)
                    respList.add(resp)
                } catch (e: NoSuchElementException) {
                    // return error code '6A82' (FILE_NOT_FOUND)
                    respList.add(byteArrayOf(0x6A.toByte(), 0x82.toByte()))
                } catch (e: Exception) {
                    // return empty response on other errors
                    respList.add(ByteArray(0))
                    // and final the Observable with onError
                    emitter.onError(e)
                    // Any other exception ends the stream with that error. Remaining commands are
                    // not sent, and the partial list is never emitted.
                    return@RemoteActionCompatParcelizer
                }
            }
            // Only on full success is the list emitted, once, with one response per command in
            // input order.
            emitter.onNext(respList)
            emitter.onComplete()
        }
}
