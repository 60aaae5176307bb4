/*
 * Response outcome; UNDEFINED is BaseResponse's starting status before any result is set.
 */
package com.sylatix.compass.base

enum class ResponseStatus {
    SUCCESS, ERROR, UNDEFINED
}
