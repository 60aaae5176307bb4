/*
 * Enumerates the two kinds of sync object, as enum constants.
 */
package com.sylatix.compass.data.model

enum class SyncObjectType {
    CP_ACCOUNTS,
    BLACKLISTED_FORM_FACTORS,
}
