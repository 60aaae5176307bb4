/*
 * Lists two responses, approved and declined, built with codes 1 and 0.
 */
package com.sylatix.compass.domain.models.card.oneapi

enum class SVATransactionResponseEntity(value: Int) {
    APPROVED(1),
    DECLINED(0)
}
