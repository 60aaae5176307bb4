/*
 * Declares lookups of config entities by config id, by config id with token, and by token with
 * data, on top of the operations inherited from CommonDao.
 */
package database

import com.sylatix.compass.data.datasource.local.dao.CommonDao
import o.AuxiliaryConfigDataEntity as ConfigEntity

interface ConfigDao : CommonDao<ConfigEntity> {
    fun getByConfigId(configId: String?): ConfigEntity?
    fun getByConfigIdAndToken(configId: String?, token: String?): ConfigEntity?
    fun getByTokenAndData(token: String?, data: String?): ConfigEntity?
}
