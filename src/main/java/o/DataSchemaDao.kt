package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

/**
 * Adds insert, lookup and delete by String id to the common DAO for DataSchemaEntity.
 */
interface DataSchemaDao : CommonDao<DataSchemaEntity> {
    /** Replaces the program's schema rows with [schema], in one transaction. */
    fun replaceSchema(schema: DataSchemaEntity)

    /** Deletes every schema row of the program. */
    fun cleanupSchema(programId: String?)

    fun getSchemaForProgram(programId: String?): DataSchemaEntity?

    fun getSchemaVersion(programId: String?): String?

    /** Stores [modal] as its program's schema, replacing the one stored before. */
    fun insert(modal: DataSchemaEntity) = replaceSchema(modal)

    /** The schema stored for the program [id]. */
    fun findById(id: String): DataSchemaEntity? = getSchemaForProgram(id)

    /** The name of the schema stored for the program [id]. */
    fun nameOf(id: String): String? = getSchemaForProgram(id)?.schemaName

    /** Deletes the schema of the program [id]. */
    fun deleteById(id: String) = cleanupSchema(id)

    /** Closes the given resource when run. */
    class CloseTask(
        val resource: ClosableResource
    ) : Runnable {
        override fun run() {
            resource.close()
        }
    }
}
