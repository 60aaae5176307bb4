/*
 * Describes one downloaded index file by part number, modality, vendor, file path and group id,
 * plus a numeric id.
 */
package o

data class DownloadedIndexFilesEntity(
    val id: Long,
    val partNumber: Int,
    val modality: String,
    val vendor: String,
    val filePath: String,
    val groupId: String
) {
    /**
     * Builds a record without an id by setting id to zero.
     */
    constructor(
        partNumber: Int,
        modality: String,
        vendor: String,
        filePath: String,
        groupId: String
    ) : this(
        id = 0,
        partNumber = partNumber,
        modality = modality,
        vendor = vendor,
        filePath = filePath,
        groupId = groupId
    )
}
