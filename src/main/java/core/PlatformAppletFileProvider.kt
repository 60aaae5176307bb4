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
    private val downloadedIndexFilesDataSource: DownloadedIndexFilesDataSource,
    private val dataConfigurationsSource: DataConfigurationsSource,
    private val auxiliaryConfigDataSource: AuxiliaryConfigDataSource
) : FileDataProvider {

    /**
     * Created on first access as filesDir/index. The result of mkdirs() is not checked.
     */
    private val indexDir by lazy {
        File(context.filesDir, "index").apply {
            mkdirs()
        }
    }

    override fun getConfigData(modality: Modality, vendor: Vendor): ConfigData {
        // A missing configuration throws NullPointerException here, not IllegalStateException.
        val config = dataConfigurationsSource.findConfig(modality.name, vendor.name)!!.configuration
        // Auxiliary data is keyed by the configuration's keyValue, not by modality or vendor.
        val auxiliary = auxiliaryConfigDataSource.findById(config.keyValue)

        return config.run {
            // The fields map across names: segmentOverlap comes from sortOrder and sampleRate
            // comes from gain.
            ConfigData(
                syncThreshold = this.threshold,
                segmentOverlap = this.sortOrder,
                sampleRate = this.gain,
                sdkConfig = auxiliary?.run {
                    // A missing auxiliary entry throws NullPointerException.
                    this.value
                } ?: throw NullPointerException()
            )
        }
    }


    override fun getLocalIndexFileMetadata(
        modality: Modality,
        vendor: Vendor
    ): LocalIndexFileMetadata {
        // With nameWithSubtype "A" and vendor "B", this is filesDir/index/A/B/local. It is created
        // on every call if absent.
        val file = File(indexDir, "${modality.nameWithSubtype}/${vendor.name}/local")
            .apply { mkdirs() }
        return LocalIndexFileMetadata(filePath = file.absolutePath)
    }

    /**
     * Queries by nameWithSubtype, not name. If no files are recorded, the result is an empty
     * array.
     */
    override fun getRemoteIndexFilesMetadata(
        modality: Modality,
        vendor: Vendor
    ): Array<RemoteIndexFileMetadata> =
        downloadedIndexFilesDataSource.dataSource.findIndexFiles(
            modality.nameWithSubtype,
            vendor.name
        ).map {
            RemoteIndexFileMetadata(
                fileName = it.name,
                originalUrl = it.url,
                md5Checksum = it.checksum
            )
        }.toTypedArray()
}
