/*
 * Enumerates the form factors a consumer device can take, including NONE.
 */
package com.sylatix.compass.domain.models.device

enum class ConsumerDeviceFormFactor {
    NONE,
    CARD,
    QR
}
