package o

/*
 * PersonalizationDataSourceImpl is the data-schema repository's remote source (app.RemoteDataSchemaSource,
 * whose one call its build named personalize): these are its request, answer and interface under the names
 * it gives them.
 */

typealias PersonalizationDataSource = app.RemoteDataSchemaSource

typealias PersonalizeRequest = app.DataSchemaRequest

typealias PersonalizeResponse = app.DataSchemaResponse
