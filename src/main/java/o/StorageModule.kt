package o

import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity

/**
 * The kernel's stored data as its bound services read it: the device configuration (alias device
 * id) and the reliant-app instances registered with their public keys, both from the data module.
 */
class StorageModule(private val data: OfflineCinAndBatch) : DataSourceProvider, LocalDataSource {
    fun resultLazy(): DeviceConfigurationRepository = data.issuerName()

    override fun localDataSource(): LocalDataSource = this

    override fun getAppInstanceDetail(keyId: String): AppInstanceDetailEntity? =
        data.getAppInstanceSource().getByKeyId(keyId)
}
