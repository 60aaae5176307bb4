/*
 * Forwards each personalize request unchanged to the remote API data source and returns its
 * ApiResult.
 */
package o

class PersonalizationDataSourceImpl(private val remoteApiDataSource: RemoteApiDataSource) : PersonalizationDataSource {

    override suspend fun personalize(request: PersonalizeRequest): ApiResult<PersonalizeResponse> {
        return remoteApiDataSource.personalize(request)
    }

    companion object
}
