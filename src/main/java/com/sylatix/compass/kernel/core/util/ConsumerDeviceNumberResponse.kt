package com.sylatix.compass.kernel.core.util

/**
 * Model for an api get consumer device number
 * @param consumerDeviceNumber the consumer device number
 */
data class ConsumerDeviceNumberResponse(val consumerDeviceNumber: String)
