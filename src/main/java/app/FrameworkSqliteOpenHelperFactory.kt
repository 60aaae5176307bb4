/*
 * Adapts the androidx framework SQLite open helper to the app's SqliteOpenHelper.Factory by
 * forwarding context, name, callback and both recovery and backup flags from the configuration.
 */
package app

import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper

class FrameworkSqliteOpenHelperFactory : SqliteOpenHelper.Factory {

    override fun create(
        configuration: SqliteOpenHelper.Configuration,
    ): SqliteOpenHelper = FrameworkSQLiteOpenHelper(
        configuration.context,
        configuration.name,
        configuration.callback,
        configuration.useNoBackupDirectory,
        configuration.allowDataLossOnRecovery,
    ) as SqliteOpenHelper
}
