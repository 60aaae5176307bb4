package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

/**
 * Adds insert, lookup and delete by String id to the common DAO for DataSchemaEntity.
 */
internal interface DataSchemaDao : CommonDao<DataSchemaEntity> {
    fun insert(modal: DataSchemaEntity)

    fun findById(id: String): DataSchemaEntity?

    fun nameOf(id: String): String?

    fun deleteById(id: String)

    /** Closes the given resource when run. */
    class CloseTask(
        val resource: ClosableResource
    ) : Runnable {
        override fun run() {
            resource.close()
        }
    }
}
