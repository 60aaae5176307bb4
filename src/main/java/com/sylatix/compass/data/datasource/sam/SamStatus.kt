package com.sylatix.compass.data.datasource.sam

/**
 * Enum used to represent the status of an SAM module.
 *
 */
enum class SamStatus {
    PROVISIONED,
    MISSING
}
