/*
 * Open base for responses: a mutable status, UNDEFINED until set, and a message.
 */
package com.sylatix.compass.base

open class BaseResponse {
    var responseStatus = ResponseStatus.UNDEFINED
    var message: String = ""
}
