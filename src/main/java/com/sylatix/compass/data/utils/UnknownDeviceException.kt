/*
 * An exception whose message is supplied by the constructor and exposed through the overridden
 * message property.
 */
package com.sylatix.compass.data.utils

class UnknownDeviceException(override val message: String) : Exception()
