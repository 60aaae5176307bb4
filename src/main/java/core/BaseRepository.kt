/*
 * Base repository that passes insert, update and id lookup straight to its CommonDao and returns
 * the DAO's results unchanged.
 */
package core

import com.sylatix.compass.data.datasource.local.dao.CommonDao

abstract class BaseRepository<T>(
    private val dao: CommonDao<T>
) {

    open fun insert(entity: T): Long = dao.insertEntity(entity)

    open fun update(entity: T): Int = dao.updateEntity(entity)

    open fun getById(id: Long): T? = dao.getEntity(id)
}
