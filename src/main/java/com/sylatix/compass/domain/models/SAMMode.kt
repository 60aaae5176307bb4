/*
 * Chooses between an embedded SE mode and a mock mode.
 */
package com.sylatix.compass.domain.models

enum class SAMMode {
    EMBEDDED_SE,
    MOCK
}
