/*
 * Room migration from schema 3 to 4 that adds the profile_stage table, keyed by an integer id,
 * holding a packet's staged profile data with its sync timestamps and failure count.
 */
package o

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration3To4 : Migration(3, 4) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS profile_stage ('id' INTEGER NOT NULL, 'packet_id' TEXT NOT NULL, 'status' TEXT NOT NULL, " +
            "'created_at' TEXT NOT NULL, 'started_syncing_at' TEXT, 'ended_syncing_at' TEXT, 'failure_attempts' INTEGER  NOT NULL, " +
            "'last_attempt_failure_reason' TEXT,'profile_data' TEXT NOT NULL, PRIMARY KEY('id'))")
        // Unique index, so inserting a second row with an existing packet_id fails.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_profile_stage_packet_id` ON `profile_stage` (`packet_id`)")
    }
}
