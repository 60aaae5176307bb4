/*
 * Turns the SDK's SVA records, SVA operation results and card application records into the domain
 * models of the same names, field by field. Each of the three functions stands alone and shares no
 * state. The two that carry a signing input or a chunk pass it through ChunkEncoder.encode before
 * building the model.
 */
package o

import com.sylatix.compass.domain.models.card.oneapi.SVAOperationResult
import com.sylatix.compass.domain.models.card.oneapi.SVARecordModel
import com.sylatix.compass.domain.models.card.oneapi.SVATransactionDataModel
import com.sylatix.compass.domain.models.card.request.ApplicationRecord
import com.sylatix.compass.model.sva.SVAOperationType
import com.sylatix.compass.model.sva.SVAPurseType
import com.sylatix.compass.model.sva.SVARecord
import com.sylatix.compass.model.sva.SVATransactionResponse

/**
 * The card's SVA records, SVA operation results and application records as the unified responses
 * carry them (these stood in SurfaceOutputImpl's companion, a CameraX copy they are no part of).
 */
object ResponseConverter {
    @JvmStatic
    fun toRecordModels(listOfRecords: List<SVARecord>): List<SVARecordModel> {
        val list: MutableList<SVARecordModel> = ArrayList()
        for (record in listOfRecords) {
            // Only INCREASE and DECREASE map by name. Any other operation, or a record with no
            // last transaction, falls to UPDATE; in the second case the value goes unused.
            val operationType = when (record.lastTransaction?.operation) {
                SVAOperationType.INCREASE -> com.sylatix.compass.domain.models.card.oneapi.SVAOperationTypeEntity.INCREASE
                SVAOperationType.DECREASE -> com.sylatix.compass.domain.models.card.oneapi.SVAOperationTypeEntity.DECREASE
                else -> com.sylatix.compass.domain.models.card.oneapi.SVAOperationTypeEntity.UPDATE
            }
            // Only APPROVED maps to APPROVED; every other response, or none, becomes DECLINED.
            val response = when (record.lastTransaction?.response) {
                SVATransactionResponse.APPROVED -> com.sylatix.compass.domain.models.card.oneapi.SVATransactionResponseEntity.APPROVED
                else -> com.sylatix.compass.domain.models.card.oneapi.SVATransactionResponseEntity.DECLINED
            }
            // POINT and COMMODITY map by name; any other purse type becomes FINANCIAL.
            val purseType = when (record.purseType) {
                SVAPurseType.POINT -> com.sylatix.compass.domain.models.card.oneapi.SVAPurseTypeEntity.POINT
                SVAPurseType.COMMODITY -> com.sylatix.compass.domain.models.card.oneapi.SVAPurseTypeEntity.COMMODITY
                else -> com.sylatix.compass.domain.models.card.oneapi.SVAPurseTypeEntity.FINANCIAL
            }
            // A record without a last transaction gets no transaction data model.
            val lastTransaction = record.lastTransaction
            val transactionData = if (lastTransaction != null) {
                // Keeps the SDK transaction's values, except that dateTime is passed as its time
                // value and the operation and response are the ones chosen above.
                SVATransactionDataModel(
                    lastTransaction.amount,
                    lastTransaction.balance,
                    lastTransaction.dateTime.time,
                    operationType,
                    lastTransaction.poiDeviceId,
                    response,
                    lastTransaction.transactionsCounter,
                    lastTransaction.unit
                )
            } else {
                null
            }
            // One model per record, in input order, so an empty input gives an empty list.
            list.add(
                SVARecordModel(
                    record.unit,
                    purseType,
                    record.transactionCount,
                    transactionData,
                    record.currentBalance
                )
            )
        }
        return list
    }

    @JvmStatic
    fun toOperationResult(result: com.sylatix.compass.model.sva.SVAOperationResult): SVAOperationResult {
        // The signed data and the POI device id pass through as they are; only the signing input
        // is encoded.
        return SVAOperationResult(
            ChunkEncoder.encode(result.signingInput),
            result.signedData,
            result.poiDeviceId
        )
    }

    @JvmStatic
    fun toApplicationRecords(listOfRecords: Array<com.sylatix.compass.model.card.ApplicationRecord>):
            Array<ApplicationRecord> {
        // Keeps the count and order of the records: each chunk is encoded, and the index and
        // shared flag are copied.
        return listOfRecords.map {
            ApplicationRecord(
                it.index,
                ChunkEncoder.encode(it.chunk),
                it.isShared
            )
        }.toTypedArray()
    }
}
