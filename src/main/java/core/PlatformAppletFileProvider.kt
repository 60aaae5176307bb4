/*
 * Supplies the similarity-search library with three things: configuration values, a local index
 * directory per modality and vendor under app storage, and metadata for stored index file parts.
 * Configuration comes from the configuration DAO and the auxiliary source, linked through
 * configId. Both index paths and index queries use modality.getNameWithSubtype().
 */
package core

import android.content.Context
import com.sylatix.similarity_search.data.model.ConfigData
import com.sylatix.similarity_search.data.model.LocalIndexFileMetadata
import com.sylatix.similarity_search.data.model.RemoteIndexFileMetadata
import com.sylatix.similarity_search.external.FileDataProvider
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor
import java.io.File

class PlatformAppletFileProvider(
    private val context: Context,
    private val downloadedIndexFilesDataSource: o.IndexFileRepository,
    private val dataConfigurationsSource: o.DataConfigurationsSource,
    private val auxiliaryConfigDataSource: o.WebSocketManager
) : FileDataProvider {

    /**
     * Created on first access; mkdirs makes filesDir/index exist before subdirectories are built
     * under it.
     */
    private val indexDir by lazy {
        File(context.filesDir, "index").apply {
            mkdirs()
        }
    }

    override fun getConfigData(modality: Modality, vendor: Vendor): ConfigData {
        // !! throws NullPointerException when no configuration row matches, instead of logging the
        // way the IT2 provider does.
        val config = dataConfigurationsSource.dao.getByModalityAndVendor(modality.name, vendor.name)!!.it2Config
        // Auxiliary data is keyed by the configuration's configId, not by modality or vendor.
        val auxiliary = auxiliaryConfigDataSource.getConfig(config.configId!!)

        return config.run {
            ConfigData(
                outputLength = this.dimOut,
                threshold = this.threshold,
                max4Norm = this.max4norm,
                auxiliaryToken = auxiliary?.run {
                    this.token
                } ?: throw NullPointerException()
            )
        }
    }


    override fun getLocalIndexFileMetadata(
        modality: Modality,
        vendor: Vendor
    ): LocalIndexFileMetadata {
        // For vendor V the directory is filesDir/index/<modality.getNameWithSubtype()>/V/local;
        // mkdirs creates any missing levels and leaves existing ones as they are.
        val file = File(indexDir, "${modality.getNameWithSubtype()}/${vendor.name}/local")
            .apply { mkdirs() }
        return LocalIndexFileMetadata(directoryPath = file.absolutePath)
    }

    override fun getRemoteIndexFilesMetadata(
        modality: Modality,
        vendor: Vendor
    ): Array<RemoteIndexFileMetadata?> =
        downloadedIndexFilesDataSource.dao.findByModalityAndVendor(
            modality.getNameWithSubtype(),
            vendor.name
        ).map {
            RemoteIndexFileMetadata(
                filePath = it.filePath,
                partNumber = it.partNumber,
                groupID = it.groupId
            )
        }.toTypedArray<RemoteIndexFileMetadata?>()
}
