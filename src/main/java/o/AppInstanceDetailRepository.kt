/*
 * Wraps an AppInstanceDao as a data source for AppInstanceDetailEntity and adds two single-row
 * lookups, by key id and by instance id, each passing the id straight to the DAO and returning its
 * nullable result.
 */
package o

import com.sylatix.compass.data.datasource.local.dao.AppInstanceDao
import com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity

class AppInstanceDetailRepository(
    val dao: AppInstanceDao
) : CommonDataSource<AppInstanceDetailEntity>(dao){
    fun getByKeyId(id: String): AppInstanceDetailEntity? = dao.getPublicKeyByKeyId(id)
    fun getByInstanceId(instanceId: String): AppInstanceDetailEntity? = dao.getEntityByInstanceId(instanceId)
}
