/*
 * Declares lookups of LogicalChannelInfo by aid, as a single result or a list, plus a bulk insert.
 */
package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

interface LogicalChannelDao : CommonDao<LogicalChannelInfo> {

    fun findByAid(aid: String): LogicalChannelInfo?

    fun findAllByAid(aid: String): List<LogicalChannelInfo>?

    fun insertAll(list: List<LogicalChannelInfo>)
}
