/*
 * Purse categories, parcelled by ordinal, so reordering constants changes decoding.
 */
package com.sylatix.compass.model.sva

enum class SVAPurseType {
    POINT,
    COMMODITY,
    FINANCIAL,
}
