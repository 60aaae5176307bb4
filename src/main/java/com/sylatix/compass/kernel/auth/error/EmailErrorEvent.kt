/*
 * Email validation states, each giving its error string resource id; NONE gives the default 0.
 */
package com.sylatix.compass.kernel.auth.error

import com.sylatix.compass.base.R

import common.ErrorResourceProvider

internal enum class EmailErrorEvent(private val resourceId: Int = 0) : ErrorResourceProvider {
    NONE, EMPTY(R.string.error_empty_field), INVALID(R.string.error_invalid_email);

    override fun getErrorResource() = resourceId
}
