/*
 * Wraps SyncObjectDao to read sync object row ids by status and type and to set a sync object's
 * status, with static helpers for Java callers.
 */
package o

import com.sylatix.compass.data.datasource.local.dao.SyncObjectDao
import com.sylatix.compass.data.datasource.local.entity.SyncObjectEntity
import com.sylatix.compass.data.model.SyncObjectStatus
import com.sylatix.compass.data.model.SyncObjectType

class SyncObjectStore(val dao: SyncObjectDao) : BaseStore<SyncObjectEntity>(dao) {
    fun getIds(statuses: List<SyncObjectStatus>, type: SyncObjectType): List<Long> {
        return dao.getIds(statuses, type)
    }

    /**
     * backendId may be null, and both helpers pass null.
     */
    fun updateStatus(id: String, status: SyncObjectStatus, backendId: String?) {
        dao.update(id, status, backendId)
    }

    companion object {
        @JvmStatic
        fun updateStatusById(objectStore: SyncObjectStore, id: String, status: SyncObjectStatus) {
            objectStore.updateStatus(id, status, null)
        }

        @JvmStatic
        fun updateStatusesByIds(objectStore: SyncObjectStore, syncObjectsIds: List<Long>, status: SyncObjectStatus) {
            for (id in syncObjectsIds) {
                updateStatusById(objectStore, id.toString(), status)
            }
        }
    }
}
