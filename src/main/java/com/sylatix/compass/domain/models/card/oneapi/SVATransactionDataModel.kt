/*
 * Describes one transaction by its operation kind, response, amount and resulting balance; the
 * device id and unit may be null.
 */
package com.sylatix.compass.domain.models.card.oneapi

data class SVATransactionDataModel(
    val amount: Int,
    val balance: Int,
    val dateTime: Long,
    val operation: SVAOperationTypeEntity,
    val poiDeviceId: String?,
    val response: SVATransactionResponseEntity,
    val transactionsCounter: Int,
    val unit: String?,
)
