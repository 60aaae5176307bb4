/*
 * Passes each delivery update through unchanged and closes the device only when a Finished update
 * arrives, so earlier updates leave it open.
 */
package com.galmevex.sec.samsung

import com.galmevex.sec.delivery.models.DeliveryUpdate
import com.galmevex.sec.devices.Device

import io.reactivex.rxjava3.functions.Function

/**
 * Connection closer on [DeliveryUpdate.Finished]
 */
class CloseDeviceOnFinished(private val device: Device) : Function<DeliveryUpdate, DeliveryUpdate> {
    override fun apply(update: DeliveryUpdate): DeliveryUpdate = update.also {
        if (update is DeliveryUpdate.Finished) {
            device.close()
        }
    }
}
