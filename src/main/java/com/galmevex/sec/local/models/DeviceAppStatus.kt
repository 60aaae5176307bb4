package com.galmevex.sec.local.models

/**
 * The state of an application on a device, as the device-info server reports it.
 */
enum class DeviceAppStatus {
    /** Not on the device. */
    NOT_INSTALLED,
    /** Loaded on the secure element, not personalized. */
    INSTALLED,
    /** Installed and personalized for this device. */
    PERSONALIZED,
    /** Installed but locked. */
    LOCKED
}
