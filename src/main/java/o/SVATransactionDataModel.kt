/*
 * Immutable data record for one SVA transaction: amount, balance, time, operation type and
 * response, plus a counter; device id and unit may be null.
 */
package o

import com.sylatix.compass.domain.models.card.SVAOperationTypeEntity
import com.sylatix.compass.domain.models.card.SVATransactionResponseEntity
import java.util.Date

data class SVATransactionDataModel
constructor(
    val amount: Int,
    val balance: Int,
    val dateTime: Date,
    val operation: SVAOperationTypeEntity,
    val poiDeviceId: String?,
    val response: SVATransactionResponseEntity,
    val transactionsCounter: Int,
    val unit: String?)
