package o

import app.SyncObjectStatusModel

/** What Scope downloaded for one sync packet, as DownloadDataProcessor applies it. */
typealias GlobalManifestResponse = DownloadModel

typealias SyncContentFileDataSource = app.SyncFileStore

/** The manifest steps of DownloadDataProcessor: index and mapping files, profiles, discarded packets. */
typealias IndexMappingTask = app.IndexMappingFileProcessor

typealias ProfileTask = ProfileDataProcessor

typealias PacketTask = DiscardedPacketProcessor

/** The steps of one manifest that a failure reverts, and the store holding its download directory. */
class RollbackHandler(
    val indexMappingTask: IndexMappingTask?,
    val profileTask: ProfileTask?,
    val directory: SyncContentFileDataSource,
)

/** A local bio data group of DiscardedPacketProcessor: the modality and vendor whose index is invalidated. */
data class ModalityVendorKey<M, V>(val modality: M, val vendor: V)

/**
 * The download as the index step reads it: each connection is one part of the group named by its
 * id, its os type the modality and its connector the vendor.
 */
fun DownloadModel.statusModel() = SyncObjectStatusModel(
    syncId, error, profileData, packetToDiscard,
    metadata?.map { FileMetadata(it.osType, it.connectorId, 0, it.mappingFileChecksumMD5, it.id, it.remoteIndex, it.mappingFile) }
)
