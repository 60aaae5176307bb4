/*
 * States a form factor can have, parcelled by name in responses.
 */
package com.sylatix.compass.model.blacklist

enum class FormFactorStatus {
    ACTIVE, BLACKLISTED, UNKNOWN, BLOCKED
}
