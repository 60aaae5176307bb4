package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

/** The IT2 configurations per modality and vendor (table data_configurations_info). */
interface DataConfigurationsDao : CommonDao<DataConfigurationsEntity> {
    fun insertAll(configInfo: List<DataConfigurationsEntity>)

    /** Deletes every configuration and inserts [entities], in one transaction. */
    fun replaceAll(entities: List<DataConfigurationsEntity>)

    fun deleteAll()

    fun getByModalityAndVendor(modality: String, vendor: String): DataConfigurationsEntity?
}
