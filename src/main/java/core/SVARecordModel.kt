/*
 * Data class holding a purse's unit, purse type, transaction count and current balance, with a
 * nullable last transaction.
 */
package core

import com.sylatix.compass.domain.models.card.SVAPurseTypeEntity
import o.SVATransactionDataModel as TransactionRecord

data class SVARecordModel(
    val unit: String,
    val purseType: SVAPurseTypeEntity,
    val transactionCount: Int,
    val lastTransaction: TransactionRecord?,
    val currentBalance: Int
)
