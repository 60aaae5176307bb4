package com.sylatix.compass.data.model

/**
 * Enum representing the NFC connection status.
 */
enum class NfcConnectionStatus {
    CONNECTED,
    FAILED,
    CLOSED,
    DISCONNECTED
}
