/*
 * Tags API event outcomes with string resource ids; NONE reports 0 and ERROR reports -1.
 */
package com.sylatix.compass.kernel.auth.error

import com.sylatix.compass.base.R

import common.ErrorResourceProvider

internal enum class APIEventStatus(private val resourceId: Int = 0) :
    ErrorResourceProvider {
    NONE,
    SUCCESS(R.string.success),
    ERROR(-1)
    ;


    override fun getErrorResource() = resourceId
}
