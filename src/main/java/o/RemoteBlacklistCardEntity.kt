package o

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "RemoteBlacklistCardEntity")
data class RemoteBlacklistCardEntity(
    @field:PrimaryKey(autoGenerate = true) val id: Long,
    @field:ColumnInfo(name = "consumerDeviceId") val consumerDeviceId: String,
    @field:ColumnInfo(name = "consumerDeviceNumber") val consumerDeviceNumber: String,
) {

    /**
     * Passing id 0 lets Room treat the key as unset and generate one on insert.
     */
    constructor(
        consumerDeviceId: String,
        consumerDeviceNumber: String
    ) : this(
        id = 0L,
        consumerDeviceId = consumerDeviceId,
        consumerDeviceNumber = consumerDeviceNumber
    )

}
