/*
 * Room migration from schema 5 to 6 that rebuilds program_configuration through a temporary table,
 * because its column set changes. The rebuilt table drops shared_space_config, which the 1 to 2
 * migration added, and gains on_soil_transaction_type. The steps must run in order: create the
 * copy, fill it, drop the old table, rename the copy, then recreate the index. The migration then
 * adds the upload_log_file table and backfills a NULL flag in ra_config.
 */
package o

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

internal class Migration5To6 : Migration(5, 6) {

    override fun migrate(database: SupportSQLiteDatabase) {

        database.execSQL("CREATE TABLE `program_configuration_temp` " +
                "(`id` TEXT NOT NULL, `version` TEXT NOT NULL, " +
                "`program_id` TEXT NOT NULL, `program_name` TEXT NOT NULL, `is_pii_consent` TEXT NOT NULL, " +
                "`is_compass_card` TEXT NOT NULL, `is_biometric_consent` TEXT NOT NULL, `is_passcode_enrollment` " +
                "TEXT NOT NULL, `is_qr_enabled` TEXT NOT NULL, `registration_modality` TEXT, " +
                "`verification_modality` TEXT, `bio_token_generation_modality` TEXT, `bio_token_verification_modality` TEXT, " +
                "`is_delegation` TEXT NOT NULL, `is_cp_user_profile` TEXT NOT NULL, `active_group_ids` TEXT, " +
                "`program_space_config` TEXT,  `on_soil_transaction_type` TEXT, PRIMARY KEY(`id`))")

        // Only the columns the two tables share are copied, so on_soil_transaction_type is NULL in
        // every carried-over row and shared_space_config values are discarded.
        database.execSQL("INSERT INTO `program_configuration_temp`(`id`, `version`, " +
                "`program_id`, `program_name`, `is_pii_consent`, `is_compass_card`, " +
                "`is_biometric_consent`, `is_passcode_enrollment`, `is_qr_enabled`, " +
                "`registration_modality`, `verification_modality`, `bio_token_generation_modality`, " +
                "`bio_token_verification_modality` , `is_delegation`, `is_cp_user_profile`, `active_group_ids`, " +
                "`program_space_config`) " +
                "SELECT `id`, `version`, " +
                "`program_id`, `program_name`, `is_pii_consent`, `is_compass_card`, " +
                "`is_biometric_consent`, `is_passcode_enrollment`, `is_qr_enabled`, " +
                "`registration_modality`, `verification_modality`, `bio_token_generation_modality`, " +
                "`bio_token_verification_modality` , `is_delegation`, `is_cp_user_profile`, `active_group_ids`," +
                " `program_space_config` from program_configuration")

        // The old table must be gone before the rename, since the target name has to be free.
        database.execSQL("DROP TABLE program_configuration")

        // The renamed table keeps the copied rows.
        database.execSQL("ALTER TABLE program_configuration_temp RENAME TO program_configuration")

        // SQLite drops a table's indexes along with it, so the unique program_id index is created
        // again on the renamed table.
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_program_configuration_program_id` ON `program_configuration` (`program_id`)")

        database.execSQL("CREATE TABLE IF NOT EXISTS `upload_log_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `zip_file_name` TEXT NOT NULL, `log_file_name` TEXT NOT NULL, `token` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `status` TEXT NOT NULL)")
        // Only NULL flags become 1; rows that already hold 0 or 1 are left as they are.
        database.execSQL("UPDATE ra_config SET is_application_space_enabled = 1 WHERE is_application_space_enabled IS NULL")
    }
}
