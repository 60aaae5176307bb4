/*
 * Loads the data schema for a program on a background dispatcher and turns the outcome into a
 * DataSchemaResponse. Each call builds a new FetchSchemaUseCase from the service's dependencies,
 * with a store taken fresh from storeProvider. It queries the use case with the request's program
 * and reliant app GUIDs. Success copies the schema fields and flags into the response, while
 * failure sets only the error status and message.
 */
package core

import com.sylatix.compass.base.ResponseStatus
import com.sylatix.compass.model.programspace.DataSchemaRequest
import com.sylatix.compass.model.programspace.DataSchemaResponse
import com.sylatix.compass.model.programspace.SchemaConfigurations
import kotlinx.coroutines.withContext
import o.ApiResult as Result2

class FetchSchema(
    private val compassApi: ApiService,
    private val dataSchemaRequest: DataSchemaRequest
) {

    suspend fun fetch(): DataSchemaResponse =
        withContext(compassApi.dispatchers().background()) {
            val dependencies = compassApi.dependencies()
            val session =
                FetchSchemaUseCase(
                    dependencies.storeProvider.get(),
                    dependencies.schemaStore,
                    dependencies.apiClient(),
                    dependencies.schemaSource
                )
            when (
                val result =
                    session.fetchSchema(
                        dataSchemaRequest.getProgramGuid(),
                        dataSchemaRequest.getReliantAppGuid()
                    )
            ) {
                is Result2.Success -> {
                    DataSchemaResponse().apply {
                        this.setResponseStatus(ResponseStatus.SUCCESS)
                        this.setMessage("Success")
                        // The schema may be null, and then each of these fields is set to null
                        // instead of throwing.
                        this.setSchemaVersion(result.data.schema?.version)
                        this.setSchemaName(result.data.schema?.name)
                        this.setSchemaJson(result.data.schema?.json)
                        this.setSchemaNote(result.data.schema?.note)
                        this.setProgramId(result.data.programId)
                        // A missing schema gives empty version and configuration strings. The
                        // second argument is fixed at true, and the three flags come from the
                        // result.
                        this.setSchemaConfig(
                            SchemaConfigurations(result.data.schema?.version ?: "", true, result.data.flags.enabled, result.data.flags.visible, result.data.flags.editable, result.data.schema?.configuration ?: "")
                        )
                    }
                }

                is Result2.Failure -> {
                    DataSchemaResponse().apply {
                        this.setResponseStatus(ResponseStatus.ERROR)
                        this.setMessage(result.error.message())
                    }
                }
            }
        }
}
