/*
 * Lists the status values that a consumer device form factor can have.
 */
package com.sylatix.compass.domain.models.device

enum class ConsumerDeviceFormFactorStatus {
    ACTIVE,
    BLACKLISTED,
    UNKNOWN,
    BLOCKED
}
