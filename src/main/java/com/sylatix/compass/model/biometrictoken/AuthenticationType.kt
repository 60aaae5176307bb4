/*
 * Enumerates four authentication kinds: NONE, CARD_PRESENT, PASSCODE and BIO.
 */
package com.sylatix.compass.model.biometrictoken

enum class AuthenticationType {
    NONE,
    CARD_PRESENT,
    PASSCODE,
    BIO
}
