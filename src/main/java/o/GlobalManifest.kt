package o

import com.google.gson.annotations.SerializedName

/** The manifest of a downloaded packet (DownloadPacketResponseBody): its connections, each with its remote index and mapping file (Scope). */
class GlobalManifest(@field:SerializedName("connections") val connections: List<Connection>?) {
    class Connection(
        @field:SerializedName("id") val id: String,
        @field:SerializedName("osType") val osType: String,
        @field:SerializedName("connectorId") val connectorId: String,
        @field:SerializedName("name") val name: String,
        @field:SerializedName("checksum") val checksum: String,
        @field:SerializedName("manifestKey") val manifestKey: String,
        @field:SerializedName("remoteIndexChecksum") val remoteIndexChecksum: String,
        @field:SerializedName("mappingFileKey") val mappingFileKey: String,
        @field:SerializedName("mappingFileChecksum") val mappingFileChecksum: String,
    )
}
