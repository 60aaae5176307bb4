/*
 * Kinds of key exchange; KeyExchangeRequest parcels the ordinal, so entry order matters.
 */
package com.sylatix.compass.model

enum class KeyExchange {
    PROGRAM_SPACE
}
