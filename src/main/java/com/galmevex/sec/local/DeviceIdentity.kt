package com.galmevex.sec.local

import com.galmevex.sec.devices.Device
import com.galmevex.sec.local.models.DeviceCinBatch
import com.galmevex.sec.local.models.DeviceDescription
import com.galmevex.sec.utils.Hex
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import retrofit2.Call

/** GET DATA on the issuer security domain for a GlobalPlatform card data object (tag 45: CIN; 9F7F: CPLC). */
private fun Device.readData(tag: String): Single<ByteArray> =
    transceive(listOf(Hex.decodeHex("00A4040000"), Hex.decodeHex("80CA${tag.padStart(4, '0')}00"))).firstOrError().map { responses ->
        val response = responses[1]
        val sw = response.takeLast(2).map { it.toInt() and 0xFF }
        val tagLength = tag.length / 2
        if (response.size < tagLength + 3 || sw != listOf(0x90, 0x00) || Hex.encodeHex(response.copyOf(tagLength)) != tag) {
            throw IOException("No $tag data object on the device: ${Hex.encodeHex(response)}")
        }
        response.copyOfRange(tagLength + 1, tagLength + 1 + (response[tagLength].toInt() and 0xFF))
    }

/**
 * The device's CIN read from the device itself, without the device-info server: the card image
 * number from GET DATA on the issuer security domain. Offline there is no batch to learn, so the
 * batch is the default one (0).
 */
fun getOfflineCinAndBatch(device: Device): Single<DeviceCinBatch> =
    device.readData("45").map { cin -> DeviceCinBatch(cin, 0) }

/**
 * The device as the device-info server describes it: the server identifies the device by the CPLC
 * the device reports, then describes the device with that CIN and batch.
 */
fun Device.getDescription(client: DeviceInfoClient = DeviceInfoClientFactory.getClient()): Single<DeviceDescription> =
    readData("9F7F").map { cplc ->
        val batch = answer(client.getImplicitBatch(Hex.encodeHex(cplc), null))
        val cin = batch.cin ?: throw IOException("The device-info server does not know this device")
        answer(client.getDeviceDescription(cin, batch.batchId)).device
            ?: throw IOException("The device-info server has no description of $cin")
    }

private fun <T> answer(call: Call<T>): T {
    val response = call.execute()
    return response.body() ?: throw IOException("Device-info server answered ${response.code()} ${response.message()}")
}
