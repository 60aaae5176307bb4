/*
 * Implements Room data access for the heartbeat table. Each write goes through an adapter whose
 * SQL and binder are fixed in the constructor, and each read maps the first cursor row into a
 * HeartBeatEntity. Every write runs assertNotSuspendingTransaction, beginTransaction, the adapter
 * call and setTransactionSuccessful, then endTransaction in finally, so an exception from the
 * adapter rolls the work back. Reads acquire a pooled RoomSQLiteQuery and release it together with
 * the cursor in finally.
 */
package o;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.compass.data.datasource.local.dao.HeartBeatDao;
import com.sylatix.compass.data.datasource.local.entity.HeartBeatEntity;

import java.util.Collections;
import java.util.List;

public final class HeartBeatDaoImpl implements HeartBeatDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<HeartBeatEntity> __insertionAdapterOfHeartBeatEntity;
    private final EntityDeletionOrUpdateAdapter<HeartBeatEntity> __deletionAdapterOfHeartBeatEntity;
    private final EntityDeletionOrUpdateAdapter<HeartBeatEntity> __updateAdapterOfHeartBeatEntity;

    public HeartBeatDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfHeartBeatEntity = (EntityInsertionAdapter<HeartBeatEntity>)new EntityInsertionAdapter<HeartBeatEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes an entity whose id already exists overwrite that row
                // instead of failing; bind fills the three placeholders in column order.
                return "INSERT OR REPLACE INTO `heartbeat` (`id`,`heartbeat_status`,`heartbeat_system_time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final HeartBeatEntity value) {
                statement.bindLong(1, value.getId());
                // Nullable string columns bind SQL NULL when the getter returns null, because
                // bindString does not accept a null value.
                if (value.getStatus() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getStatus());
                }
                if (value.getSystemTime() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, value.getSystemTime());
                }
            }
        };
        this.__deletionAdapterOfHeartBeatEntity = (EntityDeletionOrUpdateAdapter<HeartBeatEntity>)new EntityDeletionOrUpdateAdapter<HeartBeatEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `heartbeat` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final HeartBeatEntity value) {
                // Only the id is bound, so deletion matches by id alone and the entity's other
                // fields are ignored.
                statement.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfHeartBeatEntity = (EntityDeletionOrUpdateAdapter<HeartBeatEntity>)new EntityDeletionOrUpdateAdapter<HeartBeatEntity>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT aborts the statement on a constraint conflict; the fourth
                // placeholder repeats the id for the WHERE clause, so the row with the entity's
                // own id is rewritten.
                return "UPDATE OR ABORT `heartbeat` SET `id` = ?,`heartbeat_status` = ?,`heartbeat_system_time` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final HeartBeatEntity value) {
                statement.bindLong(1, value.getId());
                if (value.getStatus() == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindString(2, value.getStatus());
                }
                if (value.getSystemTime() == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindString(3, value.getSystemTime());
                }
                // The same id fills both the SET value and the WHERE value, so this update cannot
                // move a row to a different id.
                statement.bindLong(4, value.getId());
            }
        };
    }
    
    /**
     * Deletes the rows whose id matches the entity; when none match, nothing is removed and no
     * error is raised.
     */
    public void deleteEntity(final HeartBeatEntity note) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__deletionAdapterOfHeartBeatEntity.handle(note);
            this.__db.setTransactionSuccessful();
        }
        finally {
            this.__db.endTransaction();
        }
    }
    
    /**
     * Returns the first row of an unfiltered SELECT, or null when the table is empty; with several
     * rows there is no ORDER BY, so the one returned is whichever SQLite yields first.
     */
    public HeartBeatEntity getStatus() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM heartbeat", 0);
        this.__db.assertNotSuspendingTransaction();
        // The false argument tells DBUtil not to copy the cursor into memory, and the null means
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name and the lookup throws if one is missing, so a schema
            // mismatch fails here instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "heartbeat_status");
            final int _cursorIndexOfSystemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heartbeat_system_time");
            HeartBeatEntity _result = null;
            // moveToFirst is false on an empty result, which leaves _result null.
            if (_cursor.moveToFirst()) {
                final String _tmpStatus;
                // isNull is checked first so a NULL column becomes a null field rather than going
                // through getString.
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                }
                else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                String _tmpSystemTime;
                if (_cursor.isNull(_cursorIndexOfSystemTime)) {
                    _tmpSystemTime = null;
                }
                else {
                    _tmpSystemTime = _cursor.getString(_cursorIndexOfSystemTime);
                }
                _result = new HeartBeatEntity(_cursor.getLong(_cursorIndexOfId), _tmpStatus, _tmpSystemTime);
            }
            return _result;
        }
        finally {
            // The cursor is closed and the query returned to the pool even when mapping throws;
            // the statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }
    
    public HeartBeatEntity getEntity(final long id) {
        // Bind indexes start at 1, so the single id argument goes to index 1; the method returns
        // the first matching row, or null when no row has that id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM heartbeat WHERE id=?", 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "heartbeat_status");
            final int _cursorIndexOfSystemTime = CursorUtil.getColumnIndexOrThrow(_cursor, "heartbeat_system_time");
            HeartBeatEntity _result = null;
            if (_cursor.moveToFirst()) {
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                }
                else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                String _tmpSystemTime;
                if (_cursor.isNull(_cursorIndexOfSystemTime)) {
                    _tmpSystemTime = null;
                }
                else {
                    _tmpSystemTime = _cursor.getString(_cursorIndexOfSystemTime);
                }
                _result = new HeartBeatEntity(_cursor.getLong(_cursorIndexOfId), _tmpStatus, _tmpSystemTime);
            }
            return _result;
        }
        finally {
            _cursor.close();
            _statement.release();
        }
    }
    
    public long insertEntity(final HeartBeatEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // insertAndReturnId returns the rowid of the inserted or replacing row, and the
            // transaction is marked successful only after it returns without throwing.
            final long _result = this.__insertionAdapterOfHeartBeatEntity.insertAndReturnId(entity);
            this.__db.setTransactionSuccessful();
            return _result;
        }
        finally {
            this.__db.endTransaction();
        }
    }
    
    public int updateEntity(final HeartBeatEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handle returns the number of rows changed, so 0 means no row had the entity's id.
            final int _total = this.__updateAdapterOfHeartBeatEntity.handle(entity) + 0;
            this.__db.setTransactionSuccessful();
            return _total;
        }
        finally {
            this.__db.endTransaction();
        }
    }
    
    /**
     * No type converters are needed because every column maps to a long or a String.
     */
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }
}
