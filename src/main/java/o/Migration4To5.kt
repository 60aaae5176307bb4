package o

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema version 4 to 5, worked out from the version 6 schema of CompassDB_Impl and the 5->6 step
 * (which already copies program_space_config and sets is_application_space_enabled): the program
 * space columns. is_qr_enabled gets the encrypted "false" as its default, as 2->3 does for
 * is_cp_user_profile.
 */
internal class Migration4To5(private val contentCryptoService: ContentCryptoService) : Migration(4, 5) {

    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("ALTER TABLE program_configuration ADD COLUMN program_space_config TEXT")
        database.execSQL(
            "ALTER TABLE program_configuration ADD COLUMN is_qr_enabled TEXT NOT NULL DEFAULT '${
                contentCryptoService.encrypt(false.toString())}'"
        )
        database.execSQL("ALTER TABLE ra_config ADD COLUMN program_space_access TEXT")
        database.execSQL("ALTER TABLE ra_config ADD COLUMN is_application_space_enabled INTEGER")
    }
}
