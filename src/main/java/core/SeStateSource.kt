/*
 * Declares suspending lookups for a name by id, the device SE state in three variants, and a
 * serial, each returned as Result2.
 */
package core

import com.sylatix.compass.domain.models.DeviceSEState
import o.Result2

internal interface SeStateSource {

    suspend fun loadName(id: String): Result2<String>

    suspend fun getSeState(): Result2<DeviceSEState>

    suspend fun getSeStateSafe(): Result2<DeviceSEState>

    suspend fun refreshSeState(): Result2<DeviceSEState>

    suspend fun fetchSerial(): Result2<String>
}
