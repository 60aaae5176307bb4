package com.sylatix.debug_sdk.data.database;

import androidx.room.RoomDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import o.animate;
import o.getName;
import o.pause;
import o.valueOf;

/**
 * Creates, drops and checks the schema of DebugDatabase_Impl. The DDL in createAllTables and the
 * expected tables in onValidateSchema must change together, or opening an existing file fails
 * validation.
 */
public final class DebugDatabaseCallback extends animate.ReaderException {
    public final DebugDatabase_Impl database;

    public DebugDatabaseCallback(final DebugDatabase_Impl db) {
        super(2);
        this.database = db;
    }

    @Override
    public final void createAllTables(final pause _db) {
        // Deleting a session cascades to its files. session_id gets its own index because the
        // foreign key does not create one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `file_table` (`checksum` TEXT NOT NULL, `file_path` TEXT NOT NULL, `is_sent` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `fatal_error_occurred` INTEGER NOT NULL, `upload_retry_counter` INTEGER NOT NULL, `file_type` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`session_id`) REFERENCES `session_table`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_file_table_session_id` ON `file_table` (`session_id`)");
        // data is the only nullable column in the schema; onValidateSchema expects it with the
        // not-null flag set to false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `session_table` (`is_finished` INTEGER NOT NULL, `data` TEXT, `directory` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `session_id` TEXT NOT NULL, PRIMARY KEY(`session_id`))");
        // Unlike file_table and issue_table, id here is not AUTOINCREMENT, so once the highest id
        // is deleted SQLite may hand it out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `certificate_table` (`data` TEXT NOT NULL, `validity_time` INTEGER NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // session_id is both the primary key and the foreign key, so a session has at most one
        // challenge, and it is removed with the session.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `challenge_table` (`challenge_data` TEXT NOT NULL, `session_id` TEXT NOT NULL, PRIMARY KEY(`session_id`), FOREIGN KEY(`session_id`) REFERENCES `session_table`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_challenge_table_session_id` ON `challenge_table` (`session_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `issue_table` (`session_id` TEXT NOT NULL, `file_name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `description` TEXT NOT NULL, `is_fatal` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, FOREIGN KEY(`session_id`) REFERENCES `session_table`(`session_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_issue_table_session_id` ON `issue_table` (`session_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash must match the one passed to the open helper in createOpenHelper. INSERT OR
        // REPLACE keeps a single row when this runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c8e99d85f0a52bf2619fe8987a5fc1b2')");
    }

    @Override
    public final void dropAllTables(final pause _db) {
        _db.execSQL("DROP TABLE IF EXISTS `file_table`");
        _db.execSQL("DROP TABLE IF EXISTS `session_table`");
        _db.execSQL("DROP TABLE IF EXISTS `certificate_table`");
        _db.execSQL("DROP TABLE IF EXISTS `challenge_table`");
        _db.execSQL("DROP TABLE IF EXISTS `issue_table`");
        final List<? extends RoomDatabase.HWType> _callbacks = DebugDatabase_Impl.getDropCallbacks(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.HWType _callback : _callbacks) {
                RoomDatabase.HWType.ReaderException(_db);
            }
        }
    }

    @Override
    public final void onCreate(final pause _db) {
        final List<? extends RoomDatabase.HWType> _callbacks = DebugDatabase_Impl.getCreateCallbacks(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.HWType _callback : _callbacks) {
                RoomDatabase.HWType.HWType(_db);
            }
        }
    }

    @Override
    public final void onOpen(final pause _db) {
        DebugDatabase_Impl.setDatabase(this.database, _db);
        // SQLite starts each connection with foreign keys off, so they are turned on at every
        // open. Without this the ON DELETE CASCADE clauses do nothing and child rows outlive their
        // session.
        _db.execSQL("PRAGMA foreign_keys = ON");
        DebugDatabase_Impl.initInvalidationTracker(this.database, _db);
        final List<? extends RoomDatabase.HWType> _callbacks = DebugDatabase_Impl.getOpenCallbacks(this.database);
        if (_callbacks != null) {
            for (RoomDatabase.HWType _callback : _callbacks) {
                _callback.valueOf(_db);
            }
        }
    }

    @Override
    public final void onPostMigrate(final pause _db) {
    }

    @Override
    public final void onPreMigrate(final pause _db) {
        valueOf.valueOf(_db);
    }

    /**
     * Each expected table is compared with the one found in the file, and the first mismatch ends
     * the check. The message names the table and its entity class and prints both forms.
     */
    @Override
    public final animate.RemoteActionCompatParcelizer onValidateSchema(final pause _db) {
        final HashMap<String, getName.HWType> fileTableColumns = new HashMap<String, getName.HWType>(8);
        // The third argument is true for NOT NULL columns. The fourth is the column's place in the
        // primary key, 0 when it is not part of it, so only id gets 1 here.
        fileTableColumns.put("checksum", new getName.HWType("checksum", "TEXT", true, 0, null, 1));
        fileTableColumns.put("file_path", new getName.HWType("file_path", "TEXT", true, 0, null, 1));
        fileTableColumns.put("is_sent", new getName.HWType("is_sent", "INTEGER", true, 0, null, 1));
        fileTableColumns.put("session_id", new getName.HWType("session_id", "TEXT", true, 0, null, 1));
        fileTableColumns.put("fatal_error_occurred", new getName.HWType("fatal_error_occurred", "INTEGER", true, 0, null, 1));
        fileTableColumns.put("upload_retry_counter", new getName.HWType("upload_retry_counter", "INTEGER", true, 0, null, 1));
        fileTableColumns.put("file_type", new getName.HWType("file_type", "INTEGER", true, 0, null, 1));
        fileTableColumns.put("id", new getName.HWType("id", "INTEGER", true, 1, null, 1));

        final HashSet<getName.RemoteActionCompatParcelizer> fileTableForeignKeys = new HashSet<getName.RemoteActionCompatParcelizer>(1);
        // Mirrors the DDL: session_id refers to session_table.session_id, deletes cascade and
        // updates take no action.
        fileTableForeignKeys.add(new getName.RemoteActionCompatParcelizer("session_table", "CASCADE", "NO ACTION", Arrays.asList("session_id"), Arrays.asList("session_id")));

        final HashSet<getName.ReaderException> fileTableIndices = new HashSet<getName.ReaderException>(1);
        // A non-unique ascending index on session_id, the same one createAllTables builds.
        fileTableIndices.add(new getName.ReaderException("index_file_table_session_id", false, Arrays.asList("session_id"), Arrays.asList("ASC")));

        final getName fileTableInfo = new getName("file_table", fileTableColumns, fileTableForeignKeys, fileTableIndices);
        final getName fileTableExisting = getName.RemoteActionCompatParcelizer(_db, "file_table");
        if (!fileTableInfo.equals(fileTableExisting)) {
            return new animate.RemoteActionCompatParcelizer(false, "file_table(com.sylatix.debug_sdk.data.database.entity.FileEntity).\n Expected:\n" + fileTableInfo + "\n Found:\n" + fileTableExisting);
        }

        HashMap<String, getName.HWType> sessionTableColumns = new HashMap<String, getName.HWType>(5);
        sessionTableColumns.put("is_finished", new getName.HWType("is_finished", "INTEGER", true, 0, null, 1));
        // false matches the nullable data column in session_table; every other column in the
        // schema is NOT NULL.
        sessionTableColumns.put("data", new getName.HWType("data", "TEXT", false, 0, null, 1));
        sessionTableColumns.put("directory", new getName.HWType("directory", "TEXT", true, 0, null, 1));
        sessionTableColumns.put("created_at", new getName.HWType("created_at", "INTEGER", true, 0, null, 1));
        sessionTableColumns.put("session_id", new getName.HWType("session_id", "TEXT", true, 1, null, 1));

        final HashSet<getName.RemoteActionCompatParcelizer> sessionTableForeignKeys = new HashSet<getName.RemoteActionCompatParcelizer>(0);
        final HashSet<getName.ReaderException> sessionTableIndices = new HashSet<getName.ReaderException>(0);

        final getName sessionTableInfo = new getName("session_table", sessionTableColumns, sessionTableForeignKeys, sessionTableIndices);
        final getName sessionTableExisting = getName.RemoteActionCompatParcelizer(_db, "session_table");
        if (!sessionTableInfo.equals(sessionTableExisting)) {
            return new animate.RemoteActionCompatParcelizer(false, "session_table(com.sylatix.debug_sdk.data.database.entity.SessionEntity).\n Expected:\n" + sessionTableInfo + "\n Found:\n" + sessionTableExisting);
        }

        HashMap<String, getName.HWType> certificateTableColumns = new HashMap<String, getName.HWType>(3);
        certificateTableColumns.put("data", new getName.HWType("data", "TEXT", true, 0, null, 1));
        certificateTableColumns.put("validity_time", new getName.HWType("validity_time", "INTEGER", true, 0, null, 1));
        certificateTableColumns.put("id", new getName.HWType("id", "INTEGER", true, 1, null, 1));

        final HashSet<getName.RemoteActionCompatParcelizer> certificateTableForeignKeys = new HashSet<getName.RemoteActionCompatParcelizer>(0);
        final HashSet<getName.ReaderException> certificateTableIndices = new HashSet<getName.ReaderException>(0);

        final getName certificateTableInfo = new getName("certificate_table", certificateTableColumns, certificateTableForeignKeys, certificateTableIndices);
        final getName certificateTableExisting = getName.RemoteActionCompatParcelizer(_db, "certificate_table");
        if (!certificateTableInfo.equals(certificateTableExisting)) {
            return new animate.RemoteActionCompatParcelizer(false, "certificate_table(com.sylatix.debug_sdk.data.database.entity.CertificateEntity).\n Expected:\n" + certificateTableInfo + "\n Found:\n" + certificateTableExisting);
        }

        final HashMap<String, getName.HWType> challengeTableColumns = new HashMap<String, getName.HWType>(2);
        challengeTableColumns.put("challenge_data", new getName.HWType("challenge_data", "TEXT", true, 0, null, 1));
        // session_id is the primary key here, so its position is 1, even though it is also the
        // foreign key.
        challengeTableColumns.put("session_id", new getName.HWType("session_id", "TEXT", true, 1, null, 1));

        final HashSet<getName.RemoteActionCompatParcelizer> challengeTableForeignKeys = new HashSet<getName.RemoteActionCompatParcelizer>(1);
        challengeTableForeignKeys.add(new getName.RemoteActionCompatParcelizer("session_table", "CASCADE", "NO ACTION", Arrays.asList("session_id"), Arrays.asList("session_id")));

        final HashSet<getName.ReaderException> challengeTableIndices = new HashSet<getName.ReaderException>(1);
        challengeTableIndices.add(new getName.ReaderException("index_challenge_table_session_id", false, Arrays.asList("session_id"), Arrays.asList("ASC")));

        final getName challengeTableInfo = new getName("challenge_table", challengeTableColumns, challengeTableForeignKeys, challengeTableIndices);
        final getName challengeTableExisting = getName.RemoteActionCompatParcelizer(_db, "challenge_table");
        if (!challengeTableInfo.equals(challengeTableExisting)) {
            return new animate.RemoteActionCompatParcelizer(false, "challenge_table(com.sylatix.debug_sdk.data.database.entity.ChallengeEntity).\n Expected:\n" + challengeTableInfo + "\n Found:\n" + challengeTableExisting);
        }

        final HashMap<String, getName.HWType> issueTableColumns = new HashMap<String, getName.HWType>(6);
        issueTableColumns.put("session_id", new getName.HWType("session_id", "TEXT", true, 0, null, 1));
        issueTableColumns.put("file_name", new getName.HWType("file_name", "TEXT", true, 0, null, 1));
        issueTableColumns.put("timestamp", new getName.HWType("timestamp", "INTEGER", true, 0, null, 1));
        issueTableColumns.put("description", new getName.HWType("description", "TEXT", true, 0, null, 1));
        issueTableColumns.put("is_fatal", new getName.HWType("is_fatal", "INTEGER", true, 0, null, 1));
        issueTableColumns.put("id", new getName.HWType("id", "INTEGER", true, 1, null, 1));

        final HashSet<getName.RemoteActionCompatParcelizer> issueTableForeignKeys = new HashSet<getName.RemoteActionCompatParcelizer>(1);
        issueTableForeignKeys.add(new getName.RemoteActionCompatParcelizer("session_table", "CASCADE", "NO ACTION", Arrays.asList("session_id"), Arrays.asList("session_id")));

        final HashSet<getName.ReaderException> issueTableIndices = new HashSet<getName.ReaderException>(1);
        issueTableIndices.add(new getName.ReaderException("index_issue_table_session_id", false, Arrays.asList("session_id"), Arrays.asList("ASC")));

        final getName issueTableInfo = new getName("issue_table", issueTableColumns, issueTableForeignKeys, issueTableIndices);
        final getName issueTableExisting = getName.RemoteActionCompatParcelizer(_db, "issue_table");
        if (!issueTableInfo.equals(issueTableExisting)) {
            return new animate.RemoteActionCompatParcelizer(false, "issue_table(com.sylatix.debug_sdk.data.database.entity.IssueInfoEntity).\n Expected:\n" + issueTableInfo + "\n Found:\n" + issueTableExisting);
        }
        // This is reached only when all five tables match what was found.
        return new animate.RemoteActionCompatParcelizer(true, null);
    }
}
