/*
 * Adds single and bulk inserts returning Long values, and lookup by aid, to CommonDao.
 */
package core

import com.sylatix.compass.data.datasource.local.dao.CommonDao

interface SelectAidDao : CommonDao<SelectedAidEntity> {
    fun insert(item: SelectedAidEntity): Long

    fun insertAll(list: List<SelectedAidEntity>): Array<Long>

    fun findByAid(aid: String): SelectedAidEntity
}
