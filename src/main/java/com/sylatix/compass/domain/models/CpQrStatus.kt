package com.sylatix.compass.domain.models

/**
 * The CpQrStatus enum represents the possible statuses of a QR code in a card operations.
 * ACTIVE: The QR code is active and can be used for operations.
 * BLACKLISTED: The QR has been blacklisted and cannot be used.
 * UNKNOWN: The status of the QR code is unknown.
 * BLOCKED: The QR code has been blocked and cannot be used.
 */
enum class CpQrStatus {
    /**
     * UNKNOWN sits between BLACKLISTED and BLOCKED, so ordinal order does not reflect severity.
     */
    ACTIVE,
    BLACKLISTED,
    UNKNOWN,
    BLOCKED
}
