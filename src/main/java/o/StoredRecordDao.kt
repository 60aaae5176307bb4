/*
 * Extends CommonDao for StoredRecord with a lookup by two strings, removal by one key and bulk
 * removal of a list.
 */
package o

import com.sylatix.compass.data.datasource.local.dao.CommonDao

interface StoredRecordDao : CommonDao<StoredRecord> {
   fun get(first: String, second: String): StoredRecord

   fun remove(key: String)

   fun removeAll(records: List<StoredRecord>)
}
