/*
 * Lists the two SVA transaction outcomes: approved or declined.
 */
package com.sylatix.compass.domain.models.card

enum class SVATransactionResponseEntity {
    APPROVED,
    DECLINED
}
