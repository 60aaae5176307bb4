/*
 * Gson model for one global manifest file entry, holding its group, modality, part number, size,
 * name, vendor, URL and checksum, plus a mapping URL and checksum. The @field target puts each
 * annotation on the backing field, where Gson reads it.
 */
package o

import com.google.gson.annotations.SerializedName

data class GlobalManifestFileResponse(
    @field:SerializedName("groupId") var groupId: String,
    @field:SerializedName("modality") var modality: String,
    @field:SerializedName("partNumber") var partNumber: Int,
    @field:SerializedName("size") private var size: Int,
    @field:SerializedName("name") var name: String,
    @field:SerializedName("vendor") var vendor: String,
    @field:SerializedName("url") var url: String,
    @field:SerializedName("md5checksum") var md5Checksum: String,
    @field:SerializedName("mappingUrl") var mappingUrl: String,
    @field:SerializedName("mappingMd5checksum") var mappingMD5Checksum: String,
)
