/*
 * Lists two e-voucher kinds, commodity or point, without PurseSubType's FINANCE.
 */
package com.sylatix.compass.domain.models.card

enum class EVoucherTypeEntity {
    COMMODITY,
    POINT
}
