package com.sylatix.compass.domain.models

/**
 * The DeviceSEState enum represents the possible states of the device's SE.
 * PERSONALIZED: The device's SE is personalized.
 * NOT_PERSONALIZED: The device's SE is not personalized.
 * PROVISIONED: The device's SE is provisioned.
 * NOT_PROVISIONED: The device's SE is not provisioned.
 * UNKNOWN: The state of the device's SE is unknown.
 * EXTERNAL_SE_MISSING: The external SE is missing.
 */
enum class DeviceSEState {
    /**
     * Personalization and provisioning share this one enum, so a single value cannot express both
     * at once.
     */
    PERSONALIZED,
    NOT_PERSONALIZED,
    PROVISIONED,
    NOT_PROVISIONED,
    UNKNOWN,
    EXTERNAL_SE_MISSING
}
