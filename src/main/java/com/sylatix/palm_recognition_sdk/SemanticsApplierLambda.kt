/*
 * Semantics block that passes the receiver and the stored config to a single static call and adds
 * no logic of its own.
 */
package com.sylatix.palm_recognition_sdk

import o.computeHorizontalScrollOffset
import o.computeVerticalScrollOffset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/** Applies [config] to the semantics receiver. */
class SemanticsApplierLambda(
    val config: computeHorizontalScrollOffset
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        computeVerticalScrollOffset.values(semantics, config)
    }
}
