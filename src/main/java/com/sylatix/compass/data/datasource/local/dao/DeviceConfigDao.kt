/*
 * Room access to the DEVICE_CONFIGURATION table. The no-argument read returns the first row found,
 * or null when the table is empty. The instance-ID update changes only rows whose
 * GENERATED_ALIAS_DEVICE_ID matches.
 */
package com.sylatix.compass.data.datasource.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity

@Dao
interface DeviceConfigDao : CommonDao<DeviceConfigurationEntity> {
    @Query("SELECT * from DEVICE_CONFIGURATION WHERE ID = :id")
    override fun getEntity(id: Long): DeviceConfigurationEntity?

    @Query(value = "SELECT * from DEVICE_CONFIGURATION")
    fun getEntity(): DeviceConfigurationEntity?

    @Query("UPDATE DEVICE_CONFIGURATION SET DEVICE_INSTANCE_ID = :deviceInstanceId WHERE GENERATED_ALIAS_DEVICE_ID = :aliasDeviceId")
    fun updateDeviceInstanceId(deviceInstanceId: String, aliasDeviceId: String)

    /**
     * Clears every configuration row with no filter.
     */
    @Query(value = "DELETE FROM DEVICE_CONFIGURATION")
    fun deleteAll()
}
