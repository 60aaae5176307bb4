/*
 * Supplies Room with the schema for version 2 of the debug database. It creates and drops five
 * tables, runs the registered database callbacks at create, open and destructive-migration time,
 * and checks an existing file against the expected schema. The session table is the parent, and
 * the file, challenge and issue tables reference its session_id with cascading deletes. Room's
 * open helper calls these methods, and onOpen uses DebugDatabase_Impl's static accessors to store
 * the connection and start invalidation tracking before user callbacks run.
 */
package com.sylatix.debug_sdk.data.database;

import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Keeps the owning database so the hooks can reach its callback list and connection field through
 * its static accessors.
 */
public final class DebugDatabaseCallback extends RoomOpenHelper.Delegate {
    public final DebugDatabase_Impl database;

    public DebugDatabaseCallback(final DebugDatabase_Impl db) {
        // Room compares version 2 with the stored version to decide whether to create the
        // database, open it as is, or migrate it.
        super(2);
        this.database = db;
    }

    @Override
    public final void createAllTables(final SupportSQLiteDatabase _db) {
        // Deleting a session row removes its file rows through ON DELETE CASCADE, but only while
        // foreign keys are switched on, as onOpen does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_table` (`checksum` TEXT NOT NULL, `file_path` TEXT NOT NULL, `is_sent` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `fatal_error_occurred` INTEGER NOT NULL, `upload_retry_counter` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`session_id`) REFERENCES `session_table`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index name, column and ascending order here must match the Index built in
        // onValidateSchema, or validation fails.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_file_table_session_id` ON `file_table` (`session_id`)");
        // session_id is a text primary key; data is the only nullable column, which validation
        // mirrors with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session_table` (`is_finished` INTEGER NOT NULL, `data` TEXT, `directory` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `session_id` TEXT NOT NULL, PRIMARY KEY(`session_id`))");
        // The certificate id is a plain integer key without AUTOINCREMENT, unlike the keys of
        // file_table and issue_table.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `certificate_table` (`data` TEXT NOT NULL, `validity_time` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Because session_id is both the primary key and the foreign key, a session can have at
        // most one challenge row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `challenge_table` (`challenge_data` TEXT NOT NULL, `session_id` TEXT NOT NULL, PRIMARY KEY(`session_id`), FOREIGN KEY(`session_id`) REFERENCES `session_table`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_challenge_table_session_id` ON `challenge_table` (`session_id`)");
        // Issue rows are tied to sessions the same way as file rows, with their own index on
        // session_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `issue_table` (`session_id` TEXT NOT NULL, `file_name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `description` TEXT NOT NULL, `is_fatal` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`session_id`) REFERENCES `session_table`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_issue_table_session_id` ON `issue_table` (`session_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the one DebugDatabase_Impl passes to RoomOpenHelper.
        // Room checks it on later opens to catch a schema that changed without a version bump.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c8e99d85f0a52bf2619fe8987a5fc1b2')");
    }

    @Override
    public final void dropAllTables(final SupportSQLiteDatabase _db) {
        // Drops only the five entity tables; room_master_table is not touched here.
        _db.execSQL("DROP TABLE IF EXISTS `file_table`");
        _db.execSQL("DROP TABLE IF EXISTS `session_table`");
        _db.execSQL("DROP TABLE IF EXISTS `certificate_table`");
        _db.execSQL("DROP TABLE IF EXISTS `challenge_table`");
        _db.execSQL("DROP TABLE IF EXISTS `issue_table`");
        // A null list is skipped. Otherwise each callback is told about the destructive migration
        // after the tables are gone.
        final List<? extends RoomDatabase.Callback> _callbacks = DebugDatabase_Impl.getDropCallbacks(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onDestructiveMigration(_db);
            }
        }
    }

    @Override
    public final void onCreate(final SupportSQLiteDatabase _db) {
        // Room runs this after createAllTables, so registered callbacks see the new tables.
        final List<? extends RoomDatabase.Callback> _callbacks = DebugDatabase_Impl.getCreateCallbacks(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onCreate(_db);
            }
        }
    }

    @Override
    public final void onOpen(final SupportSQLiteDatabase _db) {
        // The connection is stored first, so it is already set when the invalidation tracker is
        // started and the callbacks run.
        DebugDatabase_Impl.setDatabase(this.database, _db);
        _db.execSQL("PRAGMA foreign_keys = ON");
        DebugDatabase_Impl.initInvalidationTracker(this.database, _db);
        final List<? extends RoomDatabase.Callback> _callbacks = DebugDatabase_Impl.getOpenCallbacks(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.Callback _callback : _callbacks) {
                _callback.onOpen(_db);
            }
        }
    }

    @Override
    public final void onPostMigrate(final SupportSQLiteDatabase _db) {
    }

    @Override
    public final void onPreMigrate(final SupportSQLiteDatabase _db) {
        // Room's helper removes any FTS content-sync triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> fileTableColumns = new HashMap<String, TableInfo.Column>(8);
        // Column arguments are name, type affinity, notNull, primary-key position (0 outside the
        // key, 1 for its first column), default value (none) and Room's source flag.
        fileTableColumns.put("checksum", new TableInfo.Column("checksum", "TEXT", true, 0, null, 1));
        fileTableColumns.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0, null, 1));
        fileTableColumns.put("is_sent", new TableInfo.Column("is_sent", "INTEGER", true, 0, null, 1));
        fileTableColumns.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, 1));
        fileTableColumns.put("fatal_error_occurred", new TableInfo.Column("fatal_error_occurred", "INTEGER", true, 0, null, 1));
        fileTableColumns.put("upload_retry_counter", new TableInfo.Column("upload_retry_counter", "INTEGER", true, 0, null, 1));
        fileTableColumns.put("file_type", new TableInfo.Column("file_type", "INTEGER", true, 0, null, 1));
        // Position 1 makes id the sole primary-key column, matching the AUTOINCREMENT key in the
        // CREATE statement.
        fileTableColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));

        final HashSet<TableInfo.ForeignKey> fileTableForeignKeys = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are the parent table, the ON DELETE action, the ON UPDATE action, the local
        // columns and the parent columns, so any edit to the DDL clause must be repeated here.
        fileTableForeignKeys.add(new TableInfo.ForeignKey("session_table", "CASCADE", "NO ACTION", Arrays.asList("session_id"), Arrays.asList("session_id")));

        final HashSet<TableInfo.Index> fileTableIndices = new HashSet<TableInfo.Index>(1);
        fileTableIndices.add(new TableInfo.Index("index_file_table_session_id", false, Arrays.asList("session_id"), Arrays.asList("ASC")));

        final TableInfo fileTableInfo = new TableInfo("file_table", fileTableColumns, fileTableForeignKeys, fileTableIndices);
        final TableInfo fileTableExisting = TableInfo.read(_db, "file_table");
        // A difference in columns, nullability or foreign keys between expected and read schema
        // rejects the file here.
        if (!fileTableInfo.equals(fileTableExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "file_table(com.sylatix.debug_sdk.data.database.entity.FileEntity).\n Expected:\n" + fileTableInfo + "\n Found:\n" + fileTableExisting);
        }

        HashMap<String, TableInfo.Column> sessionTableColumns = new HashMap<String, TableInfo.Column>(5);
        sessionTableColumns.put("is_finished", new TableInfo.Column("is_finished", "INTEGER", true, 0, null, 1));
        // false matches the nullable data column; changing only one side makes validation fail.
        sessionTableColumns.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
        sessionTableColumns.put("directory", new TableInfo.Column("directory", "TEXT", true, 0, null, 1));
        sessionTableColumns.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, 1));
        sessionTableColumns.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, 1));

        // session_table has no foreign keys or indices, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> sessionTableForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> sessionTableIndices = new HashSet<TableInfo.Index>(0);

        final TableInfo sessionTableInfo = new TableInfo("session_table", sessionTableColumns, sessionTableForeignKeys, sessionTableIndices);
        final TableInfo sessionTableExisting = TableInfo.read(_db, "session_table");
        if (!sessionTableInfo.equals(sessionTableExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "session_table(com.sylatix.debug_sdk.data.database.entity.SessionEntity).\n Expected:\n" + sessionTableInfo + "\n Found:\n" + sessionTableExisting);
        }

        HashMap<String, TableInfo.Column> certificateTableColumns = new HashMap<String, TableInfo.Column>(3);
        certificateTableColumns.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
        certificateTableColumns.put("validity_time", new TableInfo.Column("validity_time", "INTEGER", true, 0, null, 1));
        certificateTableColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));

        final HashSet<TableInfo.ForeignKey> certificateTableForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> certificateTableIndices = new HashSet<TableInfo.Index>(0);

        final TableInfo certificateTableInfo = new TableInfo("certificate_table", certificateTableColumns, certificateTableForeignKeys, certificateTableIndices);
        final TableInfo certificateTableExisting = TableInfo.read(_db, "certificate_table");
        if (!certificateTableInfo.equals(certificateTableExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "certificate_table(com.sylatix.debug_sdk.data.database.entity.CertificateEntity).\n Expected:\n" + certificateTableInfo + "\n Found:\n" + certificateTableExisting);
        }

        final HashMap<String, TableInfo.Column> challengeTableColumns = new HashMap<String, TableInfo.Column>(2);
        challengeTableColumns.put("challenge_data", new TableInfo.Column("challenge_data", "TEXT", true, 0, null, 1));
        // session_id at key position 1 is the whole primary key of challenge_table.
        challengeTableColumns.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, 1));

        final HashSet<TableInfo.ForeignKey> challengeTableForeignKeys = new HashSet<TableInfo.ForeignKey>(1);
        challengeTableForeignKeys.add(new TableInfo.ForeignKey("session_table", "CASCADE", "NO ACTION", Arrays.asList("session_id"), Arrays.asList("session_id")));

        final HashSet<TableInfo.Index> challengeTableIndices = new HashSet<TableInfo.Index>(1);
        challengeTableIndices.add(new TableInfo.Index("index_challenge_table_session_id", false, Arrays.asList("session_id"), Arrays.asList("ASC")));

        final TableInfo challengeTableInfo = new TableInfo("challenge_table", challengeTableColumns, challengeTableForeignKeys, challengeTableIndices);
        final TableInfo challengeTableExisting = TableInfo.read(_db, "challenge_table");
        if (!challengeTableInfo.equals(challengeTableExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "challenge_table(com.sylatix.debug_sdk.data.database.entity.ChallengeEntity).\n Expected:\n" + challengeTableInfo + "\n Found:\n" + challengeTableExisting);
        }

        final HashMap<String, TableInfo.Column> issueTableColumns = new HashMap<String, TableInfo.Column>(6);
        issueTableColumns.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 0, null, 1));
        issueTableColumns.put("file_name", new TableInfo.Column("file_name", "TEXT", true, 0, null, 1));
        issueTableColumns.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        issueTableColumns.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        issueTableColumns.put("is_fatal", new TableInfo.Column("is_fatal", "INTEGER", true, 0, null, 1));
        issueTableColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));

        final HashSet<TableInfo.ForeignKey> issueTableForeignKeys = new HashSet<TableInfo.ForeignKey>(1);
        issueTableForeignKeys.add(new TableInfo.ForeignKey("session_table", "CASCADE", "NO ACTION", Arrays.asList("session_id"), Arrays.asList("session_id")));

        final HashSet<TableInfo.Index> issueTableIndices = new HashSet<TableInfo.Index>(1);
        issueTableIndices.add(new TableInfo.Index("index_issue_table_session_id", false, Arrays.asList("session_id"), Arrays.asList("ASC")));

        final TableInfo issueTableInfo = new TableInfo("issue_table", issueTableColumns, issueTableForeignKeys, issueTableIndices);
        final TableInfo issueTableExisting = TableInfo.read(_db, "issue_table");
        if (!issueTableInfo.equals(issueTableExisting)) {
            return new RoomOpenHelper.ValidationResult(false, "issue_table(com.sylatix.debug_sdk.data.database.entity.IssueInfoEntity).\n Expected:\n" + issueTableInfo + "\n Found:\n" + issueTableExisting);
        }
        // Reached only when all five tables matched; the message is null on success.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
