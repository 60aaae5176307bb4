/*
 * Distinguishes two token kinds: identification and verification.
 */
package com.sylatix.compass.domain.models.token

enum class TokenType {
    IDENTIFICATION,
    VERIFICATION
}
