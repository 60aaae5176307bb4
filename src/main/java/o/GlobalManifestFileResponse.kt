package o

/**
 * Each property maps to the JSON key named in its annotation. size is private, so only this class
 * can read it.
 */
data class GlobalManifestFileResponse(
    @field:JsonField("groupId") var groupId: String,
    @field:JsonField("modality") var modality: String,
    @field:JsonField("partNumber") var partNumber: Int,
    @field:JsonField("size") private var size: Int,
    @field:JsonField("name") var name: String,
    @field:JsonField("vendor") var vendor: String,
    @field:JsonField("url") var url: String,
    @field:JsonField("md5checksum") var md5Checksum: String,
    @field:JsonField("mappingUrl") var mappingUrl: String,
    @field:JsonField("mappingMd5checksum") var mappingMD5Checksum: String,
)
