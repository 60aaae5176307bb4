/*
 * A single shared (Throwable) -> Unit callback, so every caller gets the same instance.
 */
package com.sylatix.face_recognition_sdk

import kotlin.jvm.internal.Lambda

object NullChecksHelper : Lambda<Unit>(1), (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // The error is ignored.
    }
}
