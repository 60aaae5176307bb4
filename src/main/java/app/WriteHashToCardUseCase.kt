/*
 * Writes per-modality hash bytes to a card through the repository inherited from CardUseCase. It
 * logs the start, the raw result, and then either success or the described failure. The
 * repository's result is returned unchanged.
 */
package app

import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import o.ApiResult as OperationResult
import o.CardRepository
import o.DataSourceProvider

class WriteHashToCardUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider
) : CardUseCase(cardRepository, dataSourceProvider) {

    suspend fun writeHashToCard(
        details: Map<IIDAdvanceModalityType, ByteArray>
    ): OperationResult<Unit> {
        logInfo(TAG, "Execution started")
        val result = cardRepository().writeHashes(details)
        Logger.debug(TAG, "Result : $result.")
        // This only logs, and the result is returned whichever branch runs.
        when (result) {
            is OperationResult.Success<*> ->
                Logger.info(TAG, "Hashes written to card.")

            is OperationResult.Failure ->
                Logger.error(
                    TAG,
                    "Failure running action. ${describe(result.error)}."
                )
        }
        return result
    }

    companion object {
        private const val TAG = "WriteHashToCardUseCase"
    }
}
