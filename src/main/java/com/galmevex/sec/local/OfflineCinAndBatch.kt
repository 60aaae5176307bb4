package com.galmevex.sec.local

import com.galmevex.sec.devices.Device
import com.galmevex.sec.local.models.DeviceCinBatch
import com.galmevex.sec.utils.Hex
import io.reactivex.rxjava3.core.Single
import java.io.IOException

/**
 * The device's CIN read from the device itself, without the device-info server: the card image
 * number (GlobalPlatform card data tag 45) from GET DATA on the issuer security domain. Offline
 * there is no batch to learn, so the batch is the default one (0).
 */
fun getOfflineCinAndBatch(device: Device): Single<DeviceCinBatch> =
    device.transceive(listOf(Hex.decodeHex("00A4040000"), Hex.decodeHex("80CA004500"))).firstOrError().map { responses ->
        val response = responses[1]
        val sw = response.takeLast(2).map { it.toInt() and 0xFF }
        if (response.size < 4 || sw != listOf(0x90, 0x00) || response[0] != 0x45.toByte()) {
            throw IOException("No CIN on the device: ${Hex.encodeHex(response)}")
        }
        DeviceCinBatch(response.copyOfRange(2, 2 + response[1]), 0)
    }
