/*
 * Data holder for a named, versioned schema JSON with its program id and checksum.
 */
package o

/**
 * Equality covers all seven properties, including the mutable ones.
 */
data class DataSchemaEntity(
    var id: Long?,
    var schemaVersion: String,
    var schemaName: String,
    var schemaJson: String,
    val programId: String,
    val schemaNote: String?,
    val md5CheckSum: String
)
