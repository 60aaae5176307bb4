/*
 * Zero-argument factory that calls DeviceDescriptionResponseKt.create anew on every invoke and
 * returns the result untyped.
 */
package com.sylatix.face_recognition_sdk

import kotlin.jvm.internal.Lambda
import o.DeviceDescriptionResponseKt

object DeviceDescriptionProvider : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return DeviceDescriptionResponseKt.create<Any?>()
    }
}
