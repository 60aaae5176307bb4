/*
 * Enumerates three form factors, NONE, CARD and QR, with no behaviour.
 */
package com.sylatix.compass.model.biometrictoken

enum class FormFactor {
    NONE,
    CARD,
    QR
}
