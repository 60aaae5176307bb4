package common

/** Downloads the data schemas of the program spaces and stores them. */
interface DataSchemaUseCase {
    suspend fun fetchDataSchema()
}
