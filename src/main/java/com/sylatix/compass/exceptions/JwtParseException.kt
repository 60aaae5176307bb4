/*
 * Plain Exception subclass whose message is the error string passed in.
 */
package com.sylatix.compass.exceptions

class JwtParseException(error: String) : Exception(error)
