package com.sylatix.face_recognition_sdk

import kotlin.jvm.internal.Lambda
import o.getTransitionProperties

/**
 * Computes a fresh result from getTransitionProperties.values on each invoke; nothing is cached.
 */
object TransitionPropertiesProvider : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return getTransitionProperties.ReaderException(getTransitionProperties.values)
    }
}
