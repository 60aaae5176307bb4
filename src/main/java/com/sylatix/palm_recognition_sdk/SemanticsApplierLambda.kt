package com.sylatix.palm_recognition_sdk

import o.computeHorizontalScrollOffset
import o.computeVerticalScrollOffset
import o.getPostOnViewCreatedAlpha

/** Applies [config] to the semantics receiver. */
class SemanticsApplierLambda(
    val config: computeHorizontalScrollOffset
) : (getPostOnViewCreatedAlpha) -> Unit {
    /**
     * Receiver goes first and the stored config second, once per semantics pass.
     */
    override fun invoke(semantics: getPostOnViewCreatedAlpha) {
        computeVerticalScrollOffset.values(semantics, config)
    }
}
