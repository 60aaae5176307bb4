/*
 * Exception that carries only a message string, with no cause.
 */
package com.galmevex.sec.samsung

class SKMSException(errorMsg: String) : Exception(errorMsg)
