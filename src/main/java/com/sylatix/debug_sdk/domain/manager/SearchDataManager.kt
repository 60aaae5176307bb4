/*
 * Declares storage of search debug data as JSON keyed by an id, with deletion and cleanup.
 */
package com.sylatix.debug_sdk.domain.manager

import com.sylatix.debug_sdk.data.model.JsonData

interface SearchDataManager {
    fun saveSearchDebugData(id: String, jsonData: JsonData)
    fun deleteSearchDebugData(): Boolean
    fun clean()
}
