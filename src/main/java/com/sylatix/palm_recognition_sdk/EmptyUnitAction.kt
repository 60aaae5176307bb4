package com.sylatix.palm_recognition_sdk

import kotlin.jvm.internal.Lambda
import o.zzea

/**
 * Shared no-op callback for callers that require a zzea<Unit> but have nothing to run.
 */
internal object EmptyUnitAction : Lambda<Unit>(0), zzea<Unit> {
    override fun invoke() {}
}
