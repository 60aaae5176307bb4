/*
 * Saves a write profile by calling the repository's updateProfile with false, logs the data on
 * success or the error code on failure, and returns the repository result unchanged.
 */
package o

import o.ApiResult as Result

class CreateWriteProfileUseCase(
    cardRepository: CardRepository, dataSourceProvider: DataSourceProvider
) : BaseUseCase(cardRepository, dataSourceProvider) {

    /**
     * Creates a write profile.
     *
     * @param builder the card profile
     */
    suspend fun createWriteProfile(builder: ProfileBuilder): Result<Unit> {
        log(TAG, "Execution started")
        val result = cardRepository.updateProfile(builder, false)
        when (result) {
            is Result.Success -> Logger.info(TAG, result.data.toString())
            is Result.Failure -> Logger.error(TAG, "Failure running action. Error Code - ${result.error.code}")
        }
        return result
    }

    private companion object {
        private const val TAG = "CreateWriteProfileUseCase"
    }
}
