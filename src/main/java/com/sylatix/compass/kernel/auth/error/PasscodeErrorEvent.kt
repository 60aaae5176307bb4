/*
 * Passcode validation states, each giving its error string resource id; NONE keeps the default id
 * 0.
 */
package com.sylatix.compass.kernel.auth.error

import com.sylatix.compass.base.R

import common.ErrorResourceProvider

internal enum class PasscodeErrorEvent(private val resourceId: Int = 0) : ErrorResourceProvider {
    NONE, EMPTY(R.string.error_enter_your_password), INVALID_LIMIT(R.string.error_admin_passcode_length);

    override fun getErrorResource() = resourceId
}
