package com.sylatix.face_recognition_sdk

import kotlin.jvm.internal.Lambda
import o.DeviceDescriptionResponseKt
import kotlin.Function0 as zzea

/**
 * Each invoke calls ReaderException again; nothing is cached here.
 */
object DeviceDescriptionProvider : Lambda<Any?>(0), zzea<Any?> {
    override fun invoke(): Any? {
        return DeviceDescriptionResponseKt.create<Any?>()
    }
}
