package com.galmevex.sec.devices

import io.reactivex.rxjava3.core.Observable

/**
 * A secure element that service delivery sends its APDUs to (Samsung eSE, Famoco eSE, Logomotion
 * microSD).
 */
interface Device {
    /** The longest command APDU the device takes. */
    val maxTransceiveLength: Int

    /** The element's unique id, empty when it has none to tell. */
    val uid: ByteArray

    /** A name for the kind of device. */
    val deviceId: String

    fun isConnected(): Boolean

    fun close()

    /** Sends one command APDU; emits its response APDU. */
    fun transceive(payload: ByteArray): Observable<ByteArray>

    /** Sends the command APDUs in order; emits their responses, one each, in the same order. */
    fun transceive(payloadList: List<ByteArray>): Observable<List<ByteArray>>
}
