package com.sylatix.report_sdk.data.database

import androidx.room.RoomDatabase
import com.sylatix.report_sdk.ErrorReportDao

/**
 * Report database.
 *
 * @constructor Create empty Report database
 */
internal abstract class ReportDatabase : RoomDatabase() {
    /**
     * Room generates this accessor's implementation for the built database instance.
     */
    abstract fun getErrorReportDao(): ErrorReportDao
}
