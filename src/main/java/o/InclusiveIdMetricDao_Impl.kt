package o

import androidx.room.RoomDatabase

/** The inclusive-id metric DAO class of compass.db; the DAO declares no queries of its own. */
class InclusiveIdMetricDao_Impl(
    @Suppress("unused") private val database: RoomDatabase,
) : InclusiveIdMetricDao {
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
