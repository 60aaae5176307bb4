package o

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Callers pass id 0 so that Room autogenerates the primary key.
 */
@Entity(tableName = "RemoteCPMetaDataEntity")
data class RemoteCPMetaDataEntity(
    @field:PrimaryKey(autoGenerate = true) val id: Long,
    @field:ColumnInfo(name = "accountIdentifier") val accountIdentifier: String,
    @field:ColumnInfo(name = "rid") val rid: String,
    @field:ColumnInfo(name = "role") val role: String,
)
