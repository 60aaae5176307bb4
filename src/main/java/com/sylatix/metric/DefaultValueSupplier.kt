package com.sylatix.metric

import o.getTransitionProperties

object DefaultValueSupplier : () -> Any {
    /**
     * The result is typed Any, so callers must cast it.
     */
    override fun invoke(): Any = getTransitionProperties.ReaderException(getTransitionProperties.values)
}
