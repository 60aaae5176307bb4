/*
 * Room migration from schema 7 to 8 that adds an index on workspec.period_start_time; IF NOT
 * EXISTS lets it run on a database that already has the index.
 */
package o

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.room.migration.Migration

public object NetworkType : Migration(7, 8) {
    public override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
    CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec`(`period_start_time`)
    """
        )
    }
}
