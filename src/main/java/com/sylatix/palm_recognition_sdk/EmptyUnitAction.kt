package com.sylatix.palm_recognition_sdk

import kotlin.jvm.internal.Lambda

/**
 * Shared no-op callback for callers that require a () -> Unit but have nothing to run.
 */
internal object EmptyUnitAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {}
}
