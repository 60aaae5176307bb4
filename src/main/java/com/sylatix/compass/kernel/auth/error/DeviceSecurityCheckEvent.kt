/*
 * Lists the progress and result states of a device security check.
 */
package com.sylatix.compass.kernel.auth.error

internal enum class DeviceSecurityCheckEvent {
    INPROGRESS,
    SUCCESS,
    COMPROMISED,
    NOT_HARDWARE_BACKED,
    NFC_DISABLED
}
