/*
 * Describes one purse's state, pairing its balance and transaction count with an optional last
 * transaction.
 */
package com.sylatix.compass.domain.models.card.oneapi

data class SVARecordModel(
    val unit: String,
    val purseType: SVAPurseTypeEntity,
    val transactionCount: Int,
    val lastTransaction: SVATransactionDataModel?,
    val currentBalance: Int,
)
