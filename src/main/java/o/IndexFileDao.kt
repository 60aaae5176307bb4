/*
 * Extends CommonDao for DownloadedIndexFilesEntity with group-wide deletion and lookups keyed by
 * modality and vendor, one of them also narrowed by part number and group.
 */
package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

interface IndexFileDao : CommonDao<DownloadedIndexFilesEntity> {

    fun deleteByGroupId(groupId: String?) : Int

    fun findByModalityVendorPartAndGroup(modality: String?, vendor : String?, partNumber: Int, groupId: String?): DownloadedIndexFilesEntity?

    fun findByModalityAndVendor(modality: String?, vendor : String?): List<DownloadedIndexFilesEntity>
}
