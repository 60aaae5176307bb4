/*
 * Closes the device on any error, then rethrows the same throwable unchanged so that the failure
 * still reaches downstream.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.delivery.models.DeliveryUpdate
import com.galmevex.sec.devices.Device

import io.reactivex.rxjava3.functions.Function

/**
 * Connection closer on error
 */
class CloseDeviceOnError(private val device: Device) : Function<Throwable, DeliveryUpdate> {
    override fun apply(error: Throwable): DeliveryUpdate {
        device.close()
        throw error
    }
}
