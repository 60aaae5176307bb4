/*
 * Outcome of a transaction, parcelled by ordinal, so constant order matters.
 */
package com.sylatix.compass.model.sva

public enum class SVATransactionResponse {
    APPROVED,
    DECLINED
}
