/*
 * Reads and writes rows of the upload_log_file table through Room, mapping each
 * UploadLogFileEntity to six columns: id, zip_file_name, log_file_name, token, sequence and
 * status. The constructor builds one adapter or shared statement for each kind of write, and the
 * public methods borrow them to bind arguments. Each write runs in its own transaction, which
 * commits only if setTransactionSuccessful is reached before endTransaction. Each read takes a
 * pooled RoomSQLiteQuery, runs it through DBUtil, and closes the cursor and releases the query in
 * finally. Every read and write first asserts it is not running inside a suspending transaction.
 */
package o;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.compass.data.datasource.local.dao.UploadLogFileDao;
import com.sylatix.compass.data.datasource.local.entity.UploadLogFileEntity;

import java.util.Collections;
import java.util.List;

public final class UploadLogFileDao_Impl implements UploadLogFileDao {
    private final RoomDatabase database;
    /**
     * Uses INSERT OR ABORT, so an insert that breaks a table constraint fails with an exception
     * instead of replacing the existing row.
     */
    private final EntityInsertionAdapter<UploadLogFileEntity> insertionAdapter;
    /**
     * Deletes by id alone; the other columns of the entity are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<UploadLogFileEntity> deletionAdapter;
    /**
     * Rewrites all six columns of the row whose id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<UploadLogFileEntity> updateAdapter;
    /**
     * Compiled once and then reused; callers must acquire it, bind its arguments and release it.
     */
    private final SharedSQLiteStatement updateStatusStatement;
    /**
     * Takes no arguments, so it can be acquired and executed directly.
     */
    private final SharedSQLiteStatement deleteAllExceptLatestStatement;

    public UploadLogFileDao_Impl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `upload_log_file` (`id`,`zip_file_name`,`log_file_name`,`token`,`sequence`,`status`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
                UploadLogFileEntity uploadLogFileEntity = (UploadLogFileEntity) item;
                if (uploadLogFileEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, uploadLogFileEntity.getId().longValue());
                }
                if (uploadLogFileEntity.getZipFileName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uploadLogFileEntity.getZipFileName());
                }
                if (uploadLogFileEntity.getLogFileName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, uploadLogFileEntity.getLogFileName());
                }
                if (uploadLogFileEntity.getToken() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, uploadLogFileEntity.getToken());
                }
                supportSQLiteStatement.bindLong(5, uploadLogFileEntity.getSequence());
                if (uploadLogFileEntity.getStatus() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, uploadLogFileEntity.getStatus());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                return "DELETE FROM `upload_log_file` WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
                // A null id is bound as NULL, and `id = NULL` is never true in SQL, so such an
                // entity deletes nothing.
                UploadLogFileEntity uploadLogFileEntity = (UploadLogFileEntity) item;
                if (uploadLogFileEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, uploadLogFileEntity.getId().longValue());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // The id is bound twice from the same entity: position 1 sets the new value and
                // position 7 selects the row. As a result the key is written back unchanged.
                return "UPDATE OR ABORT `upload_log_file` SET `id` = ?,`zip_file_name` = ?,`log_file_name` = ?,`token` = ?,`sequence` = ?,`status` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object item) {
                UploadLogFileEntity uploadLogFileEntity = (UploadLogFileEntity) item;
                if (uploadLogFileEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, uploadLogFileEntity.getId().longValue());
                }
                if (uploadLogFileEntity.getZipFileName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, uploadLogFileEntity.getZipFileName());
                }
                if (uploadLogFileEntity.getLogFileName() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, uploadLogFileEntity.getLogFileName());
                }
                if (uploadLogFileEntity.getToken() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, uploadLogFileEntity.getToken());
                }
                supportSQLiteStatement.bindLong(5, uploadLogFileEntity.getSequence());
                if (uploadLogFileEntity.getStatus() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, uploadLogFileEntity.getStatus());
                }
                // This is the WHERE id. A null id here matches no row, so the update changes zero
                // rows.
                if (uploadLogFileEntity.getId() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindLong(7, uploadLogFileEntity.getId().longValue());
                }
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // Every row whose zip_file_name matches gets the new status, so several rows can
                // change at once. A null zipFileName matches none.
                return "UPDATE upload_log_file SET status = ? WHERE zip_file_name =?";
            }
        };
        this.deleteAllExceptLatestStatement = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public final String createQuery() {
                // Keeps only the row with the largest id. Example: with ids 3, 7 and 9, rows 3 and
                // 7 are deleted and row 9 stays.
                return "DELETE FROM upload_log_file WHERE id NOT IN (SELECT MAX(id) FROM upload_log_file)";
            }
        };
    }

    /**
     * insertAndReturnId gives back the new row's id. If the adapter throws,
     * setTransactionSuccessful is skipped and endTransaction rolls the insert back.
     */
    private long insert(UploadLogFileEntity uploadLogFileEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(uploadLogFileEntity);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    private int update(UploadLogFileEntity uploadLogFileEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed, which is 1 when a row with that id exists
            // and 0 otherwise.
            int handle = this.updateAdapter.handle(uploadLogFileEntity) + 0;
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateStatus(String status, String zipFileName) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens. It is released in finally so
        // the next caller can reuse it even if the update throws.
        SupportSQLiteStatement acquire = this.updateStatusStatement.acquire();
        if (status == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, status);
        }
        if (zipFileName == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, zipFileName);
        }
        this.database.beginTransaction();
        try {
            // The count of affected rows is discarded, so a zip file name that matches nothing
            // passes silently.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction must come before release. Ending without setTransactionSuccessful, as
            // happens when executeUpdateDelete throws, rolls the change back.
            this.database.endTransaction();
            this.updateStatusStatement.release(acquire);
        }
    }

    @Override
    public final void deleteAllRowsExceptLatest() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement acquire = this.deleteAllExceptLatestStatement.acquire();
        this.database.beginTransaction();
        try {
            // With one row or none in the table, this deletes nothing and still commits.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllExceptLatestStatement.release(acquire);
        }
    }

    @Override
    public final UploadLogFileEntity getEntity(long id) {
        // The second argument to acquire is the number of bind slots and must match the single
        // placeholder.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM upload_log_file WHERE id =?", 1);
        acquire.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        UploadLogFileEntity uploadLogFileEntity = null;
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Columns are found by name, so the lookup throws if the result set lacks any of the
            // six columns.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "zip_file_name");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "log_file_name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "token");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "sequence");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "status");
            // Only the first row is read. When no row has that id, the method returns null.
            if (query.moveToFirst()) {
                // Each nullable column becomes null when the cursor reports SQL NULL. Sequence is
                // read with getInt and passed as a plain value.
                uploadLogFileEntity = new UploadLogFileEntity(query.isNull(columnIndexOrThrow) ? null : Long.valueOf(query.getLong(columnIndexOrThrow)), query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4), query.getInt(columnIndexOrThrow5), query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
            }
            return uploadLogFileEntity;
        } finally {
            // Closing the cursor and releasing the query happen even when reading throws, which
            // returns the query object to Room's pool.
            query.close();
            acquire.release();
        }
    }

    @Override
    public final Integer getLastSequenceIdForToken(String token) {
        Integer num = null;
        // Sorting descending with LIMIT 1 gives the highest sequence for the token. Example:
        // sequences 1, 2 and 5 give 5. A null token matches no row.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT sequence FROM upload_log_file WHERE token =? ORDER BY sequence DESC LIMIT 1", 1);
        if (token == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, token);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            // Null is returned both when no row matches and when the top row's sequence is NULL.
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    num = Integer.valueOf(query.getInt(0));
                }
            }
            return num;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final String getLastAddedToken() {
        String token = null;
        // Picks the token of the row with the largest id. The result is null on an empty table or
        // when that row's token is NULL.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT token FROM upload_log_file ORDER BY id DESC LIMIT 1", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(this.database, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    token = query.getString(0);
                }
            }
            return token;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override
    public final void deleteEntity(UploadLogFileEntity item) {
        UploadLogFileEntity uploadLogFileEntity = (UploadLogFileEntity) item;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle looks the row up by the entity's id, so an entity with no stored match
            // deletes nothing.
            this.deletionAdapter.handle(uploadLogFileEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Returns an empty list because every column maps directly to a long, an int or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public final long insertEntity(UploadLogFileEntity item) {
        // Returns the row id produced by insert, which the caller can later pass to getEntity.
        return insert((UploadLogFileEntity) item);
    }

    @Override
    public final int updateEntity(UploadLogFileEntity item) {
        // Returns how many rows the update changed, so 0 means no row had the entity's id.
        return update((UploadLogFileEntity) item);
    }
}
