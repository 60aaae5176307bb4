/*
 * Enumerates device types for provisioning, including a NoEseFound value.
 */
package com.sylatix.compass.data.provision

enum class DeviceType{
    SAMSUNG,
    FAMOCO_ESE,
    LGM,
    NoEseFound;
}
