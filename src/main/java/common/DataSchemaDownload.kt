package common

import app.DataSchemaRepository
import o.ApiResult

/**
 * The data-schema worker's use case: downloads the schemas of the program spaces whose stored schema is
 * missing or not the active version. A download that did not succeed for every program throws, so the
 * worker's run fails.
 */
class DataSchemaDownload(private val repository: DataSchemaRepository) : DataSchemaUseCase {
    override suspend fun fetchDataSchema() {
        val result = repository.updateDataSchemas()
        if (result !is ApiResult.Success || !result.data) {
            throw IllegalStateException("data schemas not downloaded: $result")
        }
    }
}
