/*
 * Maps each error kind to a string code; code is a var, so a change is seen everywhere.
 */
package com.sylatix.compass.base

enum class ResponseErrorType(var code: String) {
    EMAIL_AND_ACTIVATION_CODE_MISMATCH("CP0005"),
    INVALID_KERNEL_VERSION("CP0004")
}
