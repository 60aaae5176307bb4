/*
 * Declaration order matters, because EVoucherSVA parcels these by ordinal.
 */
package com.sylatix.compass.model.sva

enum class EVoucherType {
    COMMODITY,
    POINT
}
