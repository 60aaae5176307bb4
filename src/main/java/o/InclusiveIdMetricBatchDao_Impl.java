/*
 * Stores and reads batch records in the SQLite table inclusive_id_metric_batch through Room, with
 * upload_id as the key used by both delete and update. The constructor builds one insert, one
 * delete and one update statement adapter. insert, delete and update each run their adapter inside
 * an explicit transaction through CoroutinesRoom.execute. The three queries bind their arguments
 * when the method is called, read the cursor inside a callable, and turn each row into an entity.
 * The state enum is stored as its constant name and read back through the two private converters
 * at the end.
 */
package o;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.compass.data.datasource.local.entity.InclusiveIdMetricBatchState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class InclusiveIdMetricBatchDao_Impl implements InclusiveIdMetricBatchDao {
    /**
     * The one database every adapter, transaction and query below goes through.
     */
    private final RoomDatabase database;

    /**
     * Binds only upload_id, so a row is deleted by key alone whatever its other columns hold.
     */
    private final EntityDeletionOrUpdateAdapter<InclusiveIdMetricBatchEntity>
            deletionAdapter;

    private final EntityInsertionAdapter<InclusiveIdMetricBatchEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<InclusiveIdMetricBatchEntity>
            updateAdapter;

    public InclusiveIdMetricBatchDao_Impl(RoomDatabase database) {
        this.database = database;
        // INSERT OR REPLACE makes SQLite delete a row whose unique or primary key would conflict
        // and then insert this one, so inserting an existing key overwrites that row instead of
        // failing.
        this.insertionAdapter =
                new EntityInsertionAdapter<InclusiveIdMetricBatchEntity>(database) {
                    @Override
                    public String createQuery() {
                        return "INSERT OR REPLACE INTO `inclusive_id_metric_batch`"
                                + " (`upload_id`,`uuid`,`state`,`uploaded_at`,`synced_at`) VALUES"
                                + " (?,?,?,?,?)";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                     InclusiveIdMetricBatchEntity value) {
                        // The bind indices 1 to 5 follow the column order in the INSERT text; a
                        // null field is written as SQL NULL rather than skipped.
                        if (value.uploadId == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.uploadId);
                        }
                        if (value.uuid == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, value.uuid);
                        }
                        // The enum is written as its constant name, e.g. SYNCED becomes the text
                        // "SYNCED"; a null state is stored as NULL.
                        final String _tmp = stateToString(value.state);
                        if (_tmp == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, _tmp);
                        }
                        if (value.uploadedAt == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, value.uploadedAt);
                        }
                        if (value.syncedAt == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(5, value.syncedAt);
                        }
                    }
                };
        this.deletionAdapter =
                new EntityDeletionOrUpdateAdapter<InclusiveIdMetricBatchEntity>(database) {
                    @Override
                    public String createQuery() {
                        // An entity whose uploadId is null binds NULL here, and "= NULL" matches
                        // no row in SQL, so such an entity deletes nothing.
                        return "DELETE FROM `inclusive_id_metric_batch` WHERE `upload_id` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                     InclusiveIdMetricBatchEntity value) {
                        if (value.uploadId == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.uploadId);
                        }
                    }
                };
        this.updateAdapter =
                new EntityDeletionOrUpdateAdapter<InclusiveIdMetricBatchEntity>(database) {
                    @Override
                    public String createQuery() {
                        // UPDATE OR ABORT stops the statement if a constraint is violated. The
                        // WHERE key is the entity's own uploadId, so only the row that already has
                        // this id is rewritten.
                        return "UPDATE OR ABORT `inclusive_id_metric_batch` SET"
                                + " `upload_id` = ?,`uuid` = ?,`state` = ?,`uploaded_at` = ?,`synced_at` = ?"
                                + " WHERE `upload_id` = ?";
                    }

                    @Override
                    public void bind(SupportSQLiteStatement statement,
                                     InclusiveIdMetricBatchEntity value) {
                        if (value.uploadId == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindString(1, value.uploadId);
                        }
                        if (value.uuid == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindString(2, value.uuid);
                        }
                        final String _tmp = stateToString(value.state);
                        if (_tmp == null) {
                            statement.bindNull(3);
                        } else {
                            statement.bindString(3, _tmp);
                        }
                        if (value.uploadedAt == null) {
                            statement.bindNull(4);
                        } else {
                            statement.bindString(4, value.uploadedAt);
                        }
                        if (value.syncedAt == null) {
                            statement.bindNull(5);
                        } else {
                            statement.bindString(5, value.syncedAt);
                        }
                        // The sixth placeholder is the WHERE key; it is bound from the same
                        // uploadId as the first, so the key column is set to the value it already
                        // has.
                        if (value.uploadId == null) {
                            statement.bindNull(6);
                        } else {
                            statement.bindString(6, value.uploadId);
                        }
                    }
                };
    }

    @Override
    public Object insert(InclusiveIdMetricBatchEntity item, Continuation<? super Unit> arg1) {
        // The true flag asks Room to run the callable in a transaction context. The returned
        // Object is the result of the coroutine call through arg1, its continuation.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    insertionAdapter.insert(item);
                    // Marking success before endTransaction is what commits the insert; if insert
                    // throws, this line is skipped and the finally block rolls the transaction
                    // back.
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public Object delete(List<InclusiveIdMetricBatchEntity> items,
                         Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // handleMultiple runs the delete once for each item in the one transaction, so
                    // a failure on any item rolls back the whole list. An empty list commits with
                    // no change; the returned row count is not used.
                    deletionAdapter.handleMultiple(items);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public Object update(List<InclusiveIdMetricBatchEntity> items,
                         Continuation<? super Unit> arg1) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() {
                database.beginTransaction();
                try {
                    // Items whose upload_id has no row update nothing and raise no error. A
                    // constraint failure on any item aborts and rolls back the whole batch.
                    updateAdapter.handleMultiple(items);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, arg1);
    }

    @Override
    public Object getByState(final InclusiveIdMetricBatchState state, Continuation<? super
            List<InclusiveIdMetricBatchEntity>> arg1) {
        final String _sql = "SELECT * FROM inclusive_id_metric_batch WHERE state=?";
        // The statement comes from Room's pool sized for one argument. It must be released after
        // use, which the finally block of the callable does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null state binds NULL, and "state=NULL" matches no row, so that call yields an empty
        // list.
        final String _tmp = stateToString(state);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmp);
        }
        // The signal is handed to Room so the read can be cancelled with its coroutine. The false
        // flag runs the read outside a transaction.
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<List<InclusiveIdMetricBatchEntity>>() {
                    @Override
                    public List<InclusiveIdMetricBatchEntity> call() {
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            // Column positions are looked up once by name before the loop.
                            // getColumnIndexOrThrow throws if the result set lacks a column, so a
                            // schema without one of these five fails the whole query.
                            final int _cursorIndexOfUploadId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
                            final int _cursorIndexOfUuid =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                            final int _cursorIndexOfState =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                            final int _cursorIndexOfUploadedAt =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_at");
                            final int _cursorIndexOfSyncedAt =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
                            // Sized from the row count so the list does not grow while rows are
                            // added.
                            final List<InclusiveIdMetricBatchEntity> _result =
                                    new ArrayList<InclusiveIdMetricBatchEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final InclusiveIdMetricBatchEntity _item;
                                final String _tmpUploadId;
                                if (_cursor.isNull(_cursorIndexOfUploadId)) {
                                    _tmpUploadId = null;
                                } else {
                                    _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                                }
                                final String _tmpUuid;
                                if (_cursor.isNull(_cursorIndexOfUuid)) {
                                    _tmpUuid = null;
                                } else {
                                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                                }
                                final InclusiveIdMetricBatchState _tmpState;
                                // The state column is read without an isNull check and goes
                                // straight to stateFromString. That converter returns null for
                                // null input but throws for any text other than the two known
                                // names, so one unknown stored value fails the whole query.
                                final String _tmp = _cursor.getString(_cursorIndexOfState);
                                _tmpState = stateFromString(_tmp);
                                final String _tmpUploadedAt;
                                if (_cursor.isNull(_cursorIndexOfUploadedAt)) {
                                    _tmpUploadedAt = null;
                                } else {
                                    _tmpUploadedAt = _cursor.getString(_cursorIndexOfUploadedAt);
                                }
                                final String _tmpSyncedAt;
                                if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
                                    _tmpSyncedAt = null;
                                } else {
                                    _tmpSyncedAt = _cursor.getString(_cursorIndexOfSyncedAt);
                                }
                                // The constructor takes the five columns in table order.
                                _item = new InclusiveIdMetricBatchEntity(_tmpUploadId, _tmpUuid, _tmpState, _tmpUploadedAt, _tmpSyncedAt);
                                _result.add(_item);
                            }
                            return _result;
                        } finally {
                            // The cursor is closed and the pooled statement released in finally,
                            // so both happen even when mapping a row throws.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, arg1);
    }

    @Override
    public Object getByUploadIds(final List<String> uploadIds,
                                 Continuation<? super List<InclusiveIdMetricBatchEntity>> arg1) {
        // Builds one placeholder for each id, e.g. three ids give "... WHERE upload_id IN
        // (?,?,?)".
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM inclusive_id_metric_batch WHERE upload_id IN (");
        final int _inputSize = uploadIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The list is the only source of arguments, so the argument count equals its size.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Ids are bound in list order from index 1, as SQLite parameters are 1-based. Each
        // duplicate id takes its own placeholder, but IN matches a row once, so duplicates do not
        // repeat rows in the result.
        for (String _item : uploadIds) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<List<InclusiveIdMetricBatchEntity>>() {
                    @Override
                    public List<InclusiveIdMetricBatchEntity> call() {
                        // The cursor is opened inside the callable, so the read runs where Room
                        // executes it and not on the caller's thread.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            final int _cursorIndexOfUploadId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
                            final int _cursorIndexOfUuid =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                            final int _cursorIndexOfState =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                            final int _cursorIndexOfUploadedAt =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_at");
                            final int _cursorIndexOfSyncedAt =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
                            // Rows are mapped exactly as in getByState; the result order is
                            // whatever SQLite returns, not the order of uploadIds.
                            final List<InclusiveIdMetricBatchEntity> _result =
                                    new ArrayList<InclusiveIdMetricBatchEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final InclusiveIdMetricBatchEntity _item_1;
                                final String _tmpUploadId;
                                if (_cursor.isNull(_cursorIndexOfUploadId)) {
                                    _tmpUploadId = null;
                                } else {
                                    _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                                }
                                final String _tmpUuid;
                                if (_cursor.isNull(_cursorIndexOfUuid)) {
                                    _tmpUuid = null;
                                } else {
                                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                                }
                                final InclusiveIdMetricBatchState _tmpState;
                                // As in getByState, an unknown stored state makes stateFromString
                                // throw and fails the whole call.
                                final String _tmp = _cursor.getString(_cursorIndexOfState);
                                _tmpState = stateFromString(_tmp);
                                final String _tmpUploadedAt;
                                if (_cursor.isNull(_cursorIndexOfUploadedAt)) {
                                    _tmpUploadedAt = null;
                                } else {
                                    _tmpUploadedAt = _cursor.getString(_cursorIndexOfUploadedAt);
                                }
                                final String _tmpSyncedAt;
                                if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
                                    _tmpSyncedAt = null;
                                } else {
                                    _tmpSyncedAt = _cursor.getString(_cursorIndexOfSyncedAt);
                                }
                                _item_1 = new InclusiveIdMetricBatchEntity(_tmpUploadId, _tmpUuid, _tmpState, _tmpUploadedAt, _tmpSyncedAt);
                                _result.add(_item_1);
                            }
                            return _result;
                        } finally {
                            // The statement is released only here, so its bindings from the method
                            // body stay in place until the cursor is done.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, arg1);
    }

    @Override
    public Object getByUuids(final List<String> uuids,
                             Continuation<? super List<InclusiveIdMetricBatchEntity>> arg1) {
        // Same construction as getByUploadIds but filtered on uuid, e.g. two uuids give "... WHERE
        // uuid IN (?,?)".
        final StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT * FROM inclusive_id_metric_batch WHERE uuid IN (");
        final int _inputSize = uuids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        // The pool statement is sized to the number of uuids, matching the placeholders appended
        // above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // A null uuid binds NULL, which IN never matches, so it adds no rows.
        for (String _item : uuids) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        final CancellationSignal _cancellationSignal = androidx.room.util.DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, _cancellationSignal,
                new Callable<List<InclusiveIdMetricBatchEntity>>() {
                    @Override
                    public List<InclusiveIdMetricBatchEntity> call() {
                        // Each call reads through its own cursor and statement; nothing is shared
                        // between calls except the database.
                        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                        try {
                            final int _cursorIndexOfUploadId =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
                            final int _cursorIndexOfUuid =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                            final int _cursorIndexOfState =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "state");
                            final int _cursorIndexOfUploadedAt =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "uploaded_at");
                            final int _cursorIndexOfSyncedAt =
                                    CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
                            // The list holds at most one entity per matching row and is empty when
                            // nothing matches.
                            final List<InclusiveIdMetricBatchEntity> _result =
                                    new ArrayList<InclusiveIdMetricBatchEntity>(_cursor.getCount());
                            while (_cursor.moveToNext()) {
                                final InclusiveIdMetricBatchEntity _item_1;
                                final String _tmpUploadId;
                                if (_cursor.isNull(_cursorIndexOfUploadId)) {
                                    _tmpUploadId = null;
                                } else {
                                    _tmpUploadId = _cursor.getString(_cursorIndexOfUploadId);
                                }
                                final String _tmpUuid;
                                if (_cursor.isNull(_cursorIndexOfUuid)) {
                                    _tmpUuid = null;
                                } else {
                                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                                }
                                final InclusiveIdMetricBatchState _tmpState;
                                final String _tmp = _cursor.getString(_cursorIndexOfState);
                                // Same state conversion and failure rule as the other two queries.
                                _tmpState = stateFromString(_tmp);
                                final String _tmpUploadedAt;
                                if (_cursor.isNull(_cursorIndexOfUploadedAt)) {
                                    _tmpUploadedAt = null;
                                } else {
                                    _tmpUploadedAt = _cursor.getString(_cursorIndexOfUploadedAt);
                                }
                                final String _tmpSyncedAt;
                                if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
                                    _tmpSyncedAt = null;
                                } else {
                                    _tmpSyncedAt = _cursor.getString(_cursorIndexOfSyncedAt);
                                }
                                _item_1 = new InclusiveIdMetricBatchEntity(_tmpUploadId, _tmpUuid, _tmpState, _tmpUploadedAt, _tmpSyncedAt);
                                _result.add(_item_1);
                            }
                            return _result;
                        } finally {
                            // Closing before releasing keeps the statement bound while the cursor
                            // could still use it.
                            _cursor.close();
                            _statement.release();
                        }
                    }
                }, arg1);
    }

    /**
     * The enum conversion is done by the private helpers below, so the list of converter classes
     * is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Maps each enum constant to its exact name and null to null, e.g. UPLOADED_TO_PLATFORM gives
     * "UPLOADED_TO_PLATFORM". Any constant not listed here throws instead of being stored.
     */
    private static String stateToString(InclusiveIdMetricBatchState _value) {
        if (_value == null) {
            return null;
        }
        switch (_value) {
            case UPLOADED_TO_PLATFORM: {
                return "UPLOADED_TO_PLATFORM";
            }
            case SYNCED: {
                return "SYNCED";
            }
            default: {
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: "
                        + _value);
            }
        }
    }

    /**
     * The inverse of stateToString. The explicit null check is needed because a switch on a null
     * String throws. Matching is exact and case-sensitive, so "synced" throws just like any other
     * unknown text.
     */
    private static InclusiveIdMetricBatchState stateFromString(String _value) {
        if (_value == null) {
            return null;
        } else {
            switch (_value) {
                case "UPLOADED_TO_PLATFORM": {
                    return InclusiveIdMetricBatchState.UPLOADED_TO_PLATFORM;
                }
                case "SYNCED": {
                    return InclusiveIdMetricBatchState.SYNCED;
                }
                default: {
                    throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
                }
            }
        }
    }
}
