package com.sylatix.palm_recognition_sdk

import o.DeviceDescriptionResponseKt

/**
 * Nothing is cached here: every invoke calls DeviceDescriptionResponseKt.create<Any?>() again.
 */
object PalmSdkLazyInit : () -> Any? {
    override fun invoke(): Any? = DeviceDescriptionResponseKt.create<Any?>()
}
