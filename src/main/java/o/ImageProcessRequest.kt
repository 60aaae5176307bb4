/*
 * Starts personalization work asynchronously and converts SDK card entries into domain summaries.
 * attachCompleter hands the config, owner and completer together to a PersonalizationParameters
 * task on the config's executor and returns without waiting for it. summarize maps an SvaEntry's
 * raw numeric codes onto entity enums, with a fallback value for every unmatched code.
 */
package o

import com.dramevik.compass.sdk.data.SvaEntry
import com.sylatix.compass.domain.models.card.SVAOperationTypeEntity
import com.sylatix.compass.domain.models.card.SVAPurseTypeEntity
import com.sylatix.compass.domain.models.card.SVATransactionResponseEntity

/**
 * Runs [PersonalizationParameters] on the config's executor once a completer is attached.
 */
class ImageProcessRequest(
    /**
     * Configuration for personalization.
     */
    val config: PersonalizationConfig,
    val owner: TabContainer.Owner
) : ChildClosestToEnd.Completable {
    override fun attachCompleter(completer: ChildClosestToEnd.Completer): Any {
        config.executor.execute(
            PersonalizationParameters(
                config,
                owner,
                completer
            )
        )
        // Returns a descriptive label rather than a result, tagged with the owner's hash code.
        return "InternalImageProcessor#process ${owner.hashCode()}"
    }

    companion object {
        /**
         * Converts `SvaEntry` to `CardSummary`.
         */
        @JvmStatic
        fun summarize(entry: SvaEntry): CardSummary {
            return CardSummary(
                entry.unit,
                when (entry.purseType) {
                    // Purse type 1 gives POINT and 2 gives COMMODITY; any other code falls back to
                    // FINANCIAL.
                    1 -> SVAPurseTypeEntity.POINT
                    2 -> SVAPurseTypeEntity.COMMODITY
                    else -> SVAPurseTypeEntity.FINANCIAL
                },
                entry.transactionCount,
                entry.lastTransaction?.let {
                    // Built only when a last transaction exists; a null lastTransaction yields a
                    // null transaction summary.
                    TransactionSummary(
                        amount = it.amount,
                        balance = it.balance,
                        datetime = it.datetime,
                        operation = when (it.operation) {
                            // Operation code 48 maps to INCREASE and 50 to DECREASE; every other
                            // code becomes UPDATE.
                            48 -> SVAOperationTypeEntity.INCREASE
                            50 -> SVAOperationTypeEntity.DECREASE
                            else -> SVAOperationTypeEntity.UPDATE
                        },
                        poiDeviceId = it.poiDeviceId,
                        response = when (it.response) {
                            // Only response code 64 counts as APPROVED; any other value, for
                            // example 65, is reported as DECLINED.
                            64 -> SVATransactionResponseEntity.APPROVED
                            else -> SVATransactionResponseEntity.DECLINED
                        },
                        transactionsCounter = it.transactionsCounter,
                        unit = it.unit
                    )
                },
                entry.currentBalance
            )
        }
    }
}
