package com.sylatix.compass.domain.models.card

/**
 * Types of SVA purse
 */
enum class SVAPurseTypeEntity {
    /**
     * POINT is declared first, unlike PurseSubType, so the ordinals of the two enums do not line
     * up.
     */
    POINT,
    COMMODITY,
    FINANCIAL
}
