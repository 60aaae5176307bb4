/*
 * Plain data record describing one file, whose index and mapping paths may be null and can be
 * reassigned later.
 */
package o

data class FileMetadata(
    val modality: String,
    val vendor: String,
    val partNumber: Int,
    private val name: String,
    val groupId: String,
    var remoteIndexFilePath: String?,
    var mappingJsonFilePath: String?
)
