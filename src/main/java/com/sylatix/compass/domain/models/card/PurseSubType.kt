/*
 * Lists three purse sub-types, one of which each SvaDataEntity holds.
 */
package com.sylatix.compass.domain.models.card

enum class PurseSubType{
    COMMODITY,
    POINT,
    FINANCE
}
