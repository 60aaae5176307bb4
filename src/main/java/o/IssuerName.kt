/*
 * A repository for device configuration entities that sends inserts to the DAO's insertEntity and
 * exposes the same DAO under three property names. Each read of keyDataSource builds a new
 * KeyDataSource over the secure settings store.
 */
package o

import core.BaseRepository
import com.sylatix.compass.data.datasource.local.dao.CommonDao
import com.sylatix.compass.data.datasource.local.dao.DeviceConfigDao
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity

class IssuerName(
    val dao: DeviceConfigDao,
    val secureStorageService: SecureSettingsStore,
) : BaseRepository<DeviceConfigurationEntity>(dao) {
    override fun insert(entity: DeviceConfigurationEntity): Long = dao.insertEntity(entity)

    /** [dao] under the names the repositories read it by. */
    val deviceConfigDao: DeviceConfigDao
        get() = dao
    val deviceConfigurationDao: DeviceConfigDao
        get() = dao
    val localDataSource: DeviceConfigDao
        get() = dao

    /** The device's symmetric keys, kept in [secureStorageService]. */
    val keyDataSource: KeyDataSource
        get() = KeyDataSource(secureStorageService)
}
