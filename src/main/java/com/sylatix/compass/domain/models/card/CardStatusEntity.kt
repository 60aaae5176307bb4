package com.sylatix.compass.domain.models.card

/**
 * Possible states of a card
 */
enum class CardStatusEntity {
    /**
     * Exhaustive when expressions over this enum stop compiling when constants are added.
     */
    ACTIVE,
    INACTIVE,
    SUSPENDED,
    DELETED,
    BLACKLISTED,
    BLANK,
    UNKNOWN,
    BLOCKED,
    RESET,
}
