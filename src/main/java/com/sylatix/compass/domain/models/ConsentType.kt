/*
 * Lists the two kinds of consent, biometric and PII.
 */
package com.sylatix.compass.domain.models

enum class ConsentType {
    BIOMETRIC,
    PII
}
