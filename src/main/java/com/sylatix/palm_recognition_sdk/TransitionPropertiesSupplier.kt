package com.sylatix.palm_recognition_sdk

import o.getTransitionProperties

internal class TransitionPropertiesSupplier : () -> Any {

    override fun invoke(): Any {
        return getTransitionProperties.ReaderException(getTransitionProperties.values)
    }

    /**
     * The class holds no state, so one shared instance serves every caller.
     */
    companion object {
        @JvmField
        val INSTANCE_SUPPLIER = TransitionPropertiesSupplier()
    }
}
