/*
 * Room migration from schema 17 to 18 that adds two non-null integer columns to the WorkSpec
 * table.
 */
package o;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.Migration;

/**
 * {@link Migration} from version 17 to 18, adding the schedule override
 * columns to the WorkSpec table.
 */
public final class WorkSpecMigration17To18 extends Migration {
    public WorkSpecMigration17To18() {
        super(17, 18);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // 9223372036854775807 equals Long.MAX_VALUE, so every existing row gets the largest 64-bit
        // value here. NOT NULL needs this default to fill those rows.
        database.execSQL("ALTER TABLE `WorkSpec` ADD COLUMN "
                + "`next_schedule_time_override` INTEGER NOT NULL DEFAULT "
                + "9223372036854775807");
        // Existing rows start at generation 0.
        database.execSQL("ALTER TABLE `WorkSpec` ADD COLUMN"
                + " `next_schedule_time_override_generation` "
                + "INTEGER NOT NULL DEFAULT 0");
    }
}
