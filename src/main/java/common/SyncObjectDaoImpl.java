/*
 * Implements SyncObjectDao over Room for the sync_object table, where deletes and full updates
 * find a row by id together with type. The constructor builds the statement adapters once, and the
 * write methods reuse them: an aborting insert, an ignoring bulk insert, a delete, a full-row
 * update and a shared status-only update. Each one turns enums and times into strings through
 * DbConverters. Every write runs its statement inside its own Room transaction and commits only if
 * the statement returns without throwing. Reads run pooled queries through DBUtil and map cursor
 * columns back through the same converters.
 */
package common;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.compass.data.datasource.local.dao.SyncObjectDao;
import com.sylatix.compass.data.datasource.local.entity.SyncObjectEntity;
import com.sylatix.compass.data.model.SyncObjectStatus;
import com.sylatix.compass.data.model.SyncObjectType;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SyncObjectDaoImpl implements SyncObjectDao {
    /**
     * Room database that every adapter is built on; it also opens and ends each transaction in
     * this class.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter<SyncObjectEntity> insertAdapter;
    /**
     * Used only by insertEntities, so a conflicting row in a batch is skipped instead of failing
     * the whole call.
     */
    private final EntityInsertionAdapter<SyncObjectEntity> insertIgnoreAdapter;
    /**
     * Matches on id and type, so an entity whose type differs from the stored row deletes nothing.
     */
    private final EntityDeletionOrUpdateAdapter<SyncObjectEntity> deleteAdapter;
    /**
     * Like the delete adapter, it finds the row by both id and type, so a type mismatch updates
     * zero rows.
     */
    private final EntityDeletionOrUpdateAdapter<SyncObjectEntity> updateAdapter;
    /**
     * Reusable statement that changes only status and failure reason by id. It is acquired before
     * binding and released after execution.
     */
    private final SharedSQLiteStatement updateStatusStatement;

    @Override
    public final void deleteEntity(SyncObjectEntity individual) {
        SyncObjectEntity entity = (SyncObjectEntity) individual;
        // Room throws here when a suspending (coroutine) transaction is active, so these blocking
        // calls must not run inside one.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // The affected-row count from handle is discarded, so deleting a row that does not
            // exist passes without notice.
            deleteAdapter.handle(entity);
            // Only marking success before endTransaction commits. If handle throws, this line is
            // skipped and the finally block rolls back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final long insertEntity(SyncObjectEntity individual) {
        // Returns the rowid from insertInternal. A constraint conflict makes the aborting insert
        // throw instead of returning.
        return insertInternal((SyncObjectEntity) individual);
    }

    @Override
    public final int updateEntity(SyncObjectEntity individual) {
        // Returns how many rows matched on both id and type, which is zero when none did.
        return updateInternal((SyncObjectEntity) individual);
    }

    /**
     * Each adapter compiles its SQL lazily and keeps the prepared statement for reuse while no
     * other caller holds it.
     */
    public SyncObjectDaoImpl(final RoomDatabase __db) {
        this.database = __db;
        insertAdapter = new EntityInsertionAdapter<SyncObjectEntity>(__db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, SyncObjectEntity entity) {
                // Placeholders are bound in the column order of createQuery: 1 id, 2 status, 3
                // type, 4 failure reason, 5 created_at, 6 processed_at.
                statement.bindLong(1, entity.getId());
                final DbConverters converterUtil = DbConverters.INSTANCE;
                // When the converter yields null, the column gets SQL NULL, because bindString
                // does not accept a null value.
                String status = DbConverters.statusToString(entity.getStatus());
                if (status == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, status);
                }
                final DbConverters converterUtil2 = DbConverters.INSTANCE;
                String type = DbConverters.typeToString(entity.getType());
                if (type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, type);
                }
                if (entity.getLastProcessingFailureReason() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLastProcessingFailureReason());
                }
                final DbConverters converterUtil3 = DbConverters.INSTANCE;
                // Times are stored as text from dateTimeToString, and getEntity reads them back
                // through stringToDateTime.
                String createdAt = DbConverters.dateTimeToString(entity.getCreatedAt());
                if (createdAt == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, createdAt);
                }
                final DbConverters converterUtil4 = DbConverters.INSTANCE;
                String processedAt = DbConverters.dateTimeToString(entity.getProcessedAt());
                if (processedAt == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, processedAt);
                }
            }

            @Override
            public final String createQuery() {
                // OR ABORT makes a conflicting row fail the statement, and the exception leaves
                // insertInternal before the commit.
                return "INSERT OR ABORT INTO `sync_object` (`id`,`status`,`type`,`last_processing_failure_reason`,`created_at`,`processed_at`) VALUES (?,?,?,?,?,?)";
            }
        };
        insertIgnoreAdapter = new EntityInsertionAdapter<SyncObjectEntity>(__db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, SyncObjectEntity entity) {
                // Binds exactly as insertAdapter does; the two differ only in the conflict clause
                // of createQuery.
                statement.bindLong(1, entity.getId());
                final DbConverters converterUtil = DbConverters.INSTANCE;
                String status = DbConverters.statusToString(entity.getStatus());
                if (status == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, status);
                }
                final DbConverters converterUtil2 = DbConverters.INSTANCE;
                String type = DbConverters.typeToString(entity.getType());
                if (type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, type);
                }
                if (entity.getLastProcessingFailureReason() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLastProcessingFailureReason());
                }
                final DbConverters converterUtil3 = DbConverters.INSTANCE;
                String createdAt = DbConverters.dateTimeToString(entity.getCreatedAt());
                if (createdAt == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, createdAt);
                }
                final DbConverters converterUtil4 = DbConverters.INSTANCE;
                String processedAt = DbConverters.dateTimeToString(entity.getProcessedAt());
                if (processedAt == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, processedAt);
                }
            }

            @Override
            public final String createQuery() {
                // OR IGNORE skips conflicting rows silently, so a batch that contains existing
                // keys still inserts the rest.
                return "INSERT OR IGNORE INTO `sync_object` (`id`,`status`,`type`,`last_processing_failure_reason`,`created_at`,`processed_at`) VALUES (?,?,?,?,?,?)";
            }
        };
        deleteAdapter = new EntityDeletionOrUpdateAdapter<SyncObjectEntity>(__db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, SyncObjectEntity entity) {
                // Binds only the WHERE key: placeholder 1 is id and placeholder 2 is type.
                statement.bindLong(1, entity.getId());
                final DbConverters converterUtil = DbConverters.INSTANCE;
                String type = DbConverters.typeToString(entity.getType());
                if (type == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, type);
                }
            }

            @Override
            public final String createQuery() {
                return "DELETE FROM `sync_object` WHERE `id` = ? AND `type` = ?";
            }
        };
        updateAdapter = new EntityDeletionOrUpdateAdapter<SyncObjectEntity>(__db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, SyncObjectEntity entity) {
                // Slots 1 to 6 are the SET values in the same order as the insert; slots 7 and 8
                // are the WHERE id and type.
                statement.bindLong(1, entity.getId());
                final DbConverters converterUtil = DbConverters.INSTANCE;
                String status = DbConverters.statusToString(entity.getStatus());
                if (status == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, status);
                }
                final DbConverters converterUtil2 = DbConverters.INSTANCE;
                String type = DbConverters.typeToString(entity.getType());
                if (type == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, type);
                }
                if (entity.getLastProcessingFailureReason() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getLastProcessingFailureReason());
                }
                final DbConverters converterUtil3 = DbConverters.INSTANCE;
                String createdAt = DbConverters.dateTimeToString(entity.getCreatedAt());
                if (createdAt == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, createdAt);
                }
                final DbConverters converterUtil4 = DbConverters.INSTANCE;
                String processedAt = DbConverters.dateTimeToString(entity.getProcessedAt());
                if (processedAt == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, processedAt);
                }
                // SET id and WHERE id both come from the entity, so this adapter cannot change a
                // key. For example, an entity with id 5 writes id 5 into the row matched by id 5
                // and its type.
                statement.bindLong(7, entity.getId());
                final DbConverters converterUtil5 = DbConverters.INSTANCE;
                String type2 = DbConverters.typeToString(entity.getType());
                if (type2 == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, type2);
                }
            }

            @Override
            public final String createQuery() {
                return "UPDATE OR ABORT `sync_object` SET `id` = ?,`status` = ?,`type` = ?,`last_processing_failure_reason` = ?,`created_at` = ?,`processed_at` = ? WHERE `id` = ? AND `type` = ?";
            }
        };
        updateStatusStatement = new SharedSQLiteStatement(__db) {
            @Override
            public final String createQuery() {
                // Touches only status and failure reason, and matches by id alone, so created_at,
                // processed_at and type keep their stored values.
                return "UPDATE sync_object SET status = ?, last_processing_failure_reason = ? WHERE id =?";
            }
        };
    }

    private long insertInternal(SyncObjectEntity syncObjectEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId returns the SQLite rowid of the new row.
            long id = this.insertAdapter.insertAndReturnId(syncObjectEntity);
            this.database.setTransactionSuccessful();
            return id;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertEntities(List<SyncObjectEntity> syncObjectEntities) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Inserts the elements one at a time inside the single transaction opened above. An
            // exception therefore rolls back the whole list, while ignored conflicts do not. An
            // empty list commits an empty transaction.
            this.insertIgnoreAdapter.insert(syncObjectEntities);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    private int updateInternal(SyncObjectEntity syncObjectEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Count of rows that matched both id and type; zero means the entity was not stored
            // under that pair.
            int handle = this.updateAdapter.handle(syncObjectEntity);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void update(String id, SyncObjectStatus status, String failureReason) {
        this.database.assertNotSuspendingTransaction();
        // May return a new statement if another caller holds the shared one, and it must be
        // released in the finally block either way.
        SupportSQLiteStatement acquire = this.updateStatusStatement.acquire();
        final DbConverters converterUtil = DbConverters.INSTANCE;
        // A null converter result binds SQL NULL for status.
        String status2 = DbConverters.statusToString(status);
        if (status2 == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, status2);
        }
        // A null failureReason clears any reason stored earlier.
        if (failureReason == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, failureReason);
        }
        // A null id binds NULL, and id = NULL matches no row, so the call then changes nothing.
        if (id == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, id);
        }
        // Binding happens before the transaction begins; only the execution is inside it.
        this.database.beginTransaction();
        try {
            // The affected-row count is dropped, so an unknown id is not reported to the caller.
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, so the statement returns for reuse even when
            // execution threw.
            this.updateStatusStatement.release(acquire);
        }
    }

    @Override
    public final SyncObjectEntity getEntity(long id) {
        // Pooled query with one argument, given back to the pool in the finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sync_object WHERE id = ?", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        // false leaves the cursor as it is rather than copying it, and null passes no cancellation
        // signal.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Each column index is looked up once by name, and the lookup throws if the result has
            // no such column.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int failureReasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_processing_failure_reason");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int processedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "processed_at");
            SyncObjectEntity syncObjectEntity = null;
            // Only the first row is mapped; when nothing matches, the method returns null.
            if (cursor.moveToFirst()) {
                long entityId = cursor.getLong(idIndex);
                // Each nullable column is checked with isNull first, so that SQL NULL reaches the
                // converter as a Java null.
                String statusValue = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                DbConverters converterUtil = DbConverters.INSTANCE;
                SyncObjectStatus status = DbConverters.stringToStatus(statusValue);
                String typeValue = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                DbConverters converterUtil2 = DbConverters.INSTANCE;
                SyncObjectType type = DbConverters.stringToType(typeValue);
                String failureReason = cursor.isNull(failureReasonIndex) ? null : cursor.getString(failureReasonIndex);
                String createdAtValue = cursor.isNull(createdAtIndex) ? null : cursor.getString(createdAtIndex);
                DbConverters converterUtil3 = DbConverters.INSTANCE;
                OffsetDateTime createdAt = DbConverters.stringToDateTime(createdAtValue);
                String processedAtValue = cursor.isNull(processedAtIndex) ? null : cursor.getString(processedAtIndex);
                DbConverters converterUtil4 = DbConverters.INSTANCE;
                // The constructor arguments follow the same column order that the insert adapters
                // bind.
                syncObjectEntity = new SyncObjectEntity(entityId, status, type, failureReason, createdAt, DbConverters.stringToDateTime(processedAtValue));
            }
            return syncObjectEntity;
        } finally {
            // The cursor is closed and the query returned to the pool whether or not mapping
            // threw.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final List<Long> getIds(List<? extends SyncObjectStatus> statuses, SyncObjectType type) {
        StringBuilder newStringBuilder = new StringBuilder();
        newStringBuilder.append("SELECT id FROM sync_object WHERE status  IN (");
        // An empty statuses list builds IN () with no placeholders, which SQLite accepts and which
        // matches no row, so the result is empty.
        int size = statuses.size();
        // appends one placeholder per status
        StringUtil.appendPlaceholders(newStringBuilder, size);
        newStringBuilder.append(") AND type = ");
        newStringBuilder.append("?");
        // Takes one argument per status plus one for type. For example, two statuses fill slots 1
        // and 2, and type takes slot 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(newStringBuilder.toString(), size + 1);
        final DbConverters converterUtil = DbConverters.INSTANCE;
        // Binding indexes start at 1 and follow the list's iteration order.
        int i = 1;
        for (SyncObjectStatus status : statuses) {
            String status2 = DbConverters.statusToString(status);
            if (status2 == null) {
                query.bindNull(i);
            } else {
                query.bindString(i, status2);
            }
            i++;
        }
        final DbConverters converterUtil2 = DbConverters.INSTANCE;
        String type2 = DbConverters.typeToString(type);
        if (type2 == null) {
            // type always takes the last slot, size + 1, after all the statuses.
            query.bindNull(size + 1);
        } else {
            query.bindString(size + 1, type2);
        }
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Presized to the row count, so the list does not need to grow while it fills.
            List<Long> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Column 0 is the only one selected, and a NULL id becomes a null element in the
                // list.
                arrayList.add(cursor.isNull(0) ? null : cursor.getLong(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Always returns the immutable empty list, so any attempt to add to it throws
     * UnsupportedOperationException.
     */
    public static List<Class<?>> emptyClassList() {
        return Collections.emptyList();
    }
}
