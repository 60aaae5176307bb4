/*
 * Runs the card repository's hash reset and returns its ApiResult unchanged. It adds only logging:
 * the success value at debug level, or the formatted error at info level.
 */
package o

class ResetHashesUseCase(
    cardRepository: CardRepository,
    dataSourceProvider: DataSourceProvider
) : BaseUseCase(
    cardRepository, dataSourceProvider
) {
    suspend fun resetHashes(): ApiResult<Unit> {
        log(TAG, "Execution started")
        return when (val result = cardRepository.resetHash()) {
            is ApiResult.Success -> {
                AppLogger.debug(TAG, result.value.toString())
                result
            }

            is ApiResult.Failure -> {
                val message = ErrorFormatter.format(result.error)
                AppLogger.info(TAG, "Failure running action. $message")
                result
            }
        }
    }

    companion object {
        private const val TAG = "ResetHashesUseCase"
    }
}
