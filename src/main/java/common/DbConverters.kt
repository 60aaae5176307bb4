/*
 * Each pair of converters is the inverse of the other, and a null maps to null in both directions.
 * The date pair delegates to o.Converters.
 */
package common

import com.sylatix.compass.data.model.SyncObjectStatus
import com.sylatix.compass.data.model.SyncObjectType
import o.Converters
import java.time.OffsetDateTime

/** Room type converters of the sync_object columns: enums by name, dates as ISO offset text. */
object DbConverters {
    @JvmStatic
    fun statusToString(value: SyncObjectStatus?): String? = value?.name

    /**
     * valueOf throws IllegalArgumentException for stored text that names no constant of the enum.
     */
    @JvmStatic
    fun stringToStatus(value: String?): SyncObjectStatus? = value?.let { SyncObjectStatus.valueOf(it) }

    @JvmStatic
    fun typeToString(value: SyncObjectType?): String? = value?.name

    @JvmStatic
    fun stringToType(value: String?): SyncObjectType? = value?.let { SyncObjectType.valueOf(it) }

    @JvmStatic
    fun dateTimeToString(value: OffsetDateTime?): String? = Converters.fromOffsetDateTime(value)

    @JvmStatic
    fun stringToDateTime(value: String?): OffsetDateTime? = Converters.toOffsetDateTime(value)
}
