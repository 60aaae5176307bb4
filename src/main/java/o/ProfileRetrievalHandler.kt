package o

import com.sylatix.compass.model.card.CardRequest

/**
 * Retrieves the profiles stored at [indexes] and posts the outcome to the owner's result.
 *
 * Posts an error with code 200 when no indexes are given.
 */
internal class ProfileRetrievalHandler(
    private val indexes: IntArray?,
    owner: ProfileViewModel,
    private val cardRequest: CardRequest,
    private val isSharedAppData: Boolean
) {
    private val owner: ProfileViewModel = owner
    suspend fun run() {
        // A null or empty array posts error 200 and returns before any profile service is created,
        // so the retrieve call below always gets a non-empty array.
        if (indexes == null || indexes.isEmpty()) {
            // The context passed here is null, unlike the failure branch below, which uses the
            // view context.
            owner.result.postResult(ResultState.Error(ResponseMapper.toError(InternalError(200, ProfileViewModel.emptyIndexesMessage(owner)), null)))
            return
        }

        val profileService: ProfileService = ProfileViewModel.useCaseFactory(owner).profileService()

        // Retrieve the profiles at the requested indexes
        when (val result = ProfileService.retrieve(profileService, cardRequest, isSharedAppData, indexes)) {
            is ApiResult.Success -> {
                // Handle successful response
                owner.result.postResult(
                    ResultState.Success(ResponseMapper.mapList(result.data))
                )
            }
            is ApiResult.Failure -> {
                // Handle failure
                owner.result.postResult(
                    ResultState.Error(
                        ResponseMapper.toError(
                            result.error,
                            ProfileViewModel.viewContext(owner).context
                        )
                    )
                )
            }
        }
    }
}
