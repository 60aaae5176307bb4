/*
 * Stores and reads rows of the `program` table for ProgramInfoEntity through Room. The constructor
 * builds four statement adapters (insert that aborts on conflict, insert that ignores conflicts,
 * delete by id, full-row update by id), and each write method runs one of them inside its own
 * transaction on the shared RoomDatabase. insertOrUpdate combines two of them into an upsert: it
 * inserts the list with conflicts ignored, then updates every row whose insert was skipped, all
 * inside one outer transaction. The two lookups map at most the first row of the result into a new
 * entity.
 */
package o;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.compass.data.datasource.local.dao.ProgramInfoDao;
import com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class ProgramInfoDaoImpl implements ProgramInfoDao {
    /**
     * With OR ABORT, a row that breaks a table constraint makes the statement fail with an
     * exception, so insertEntity and insertAllEntity throw instead of skipping it.
     */
    private final EntityInsertionAdapter<ProgramInfoEntity> insertAdapter;
    /**
     * With OR IGNORE, a conflicting row is skipped and reported as -1 in the returned id list
     * rather than throwing.
     */
    private final EntityInsertionAdapter<ProgramInfoEntity> insertIgnoreAdapter;
    private final EntityDeletionOrUpdateAdapter<ProgramInfoEntity> deleteAdapter;
    private final EntityDeletionOrUpdateAdapter<ProgramInfoEntity> updateAdapter;
    private final RoomDatabase db;

    @Override
    public final void deleteEntity(ProgramInfoEntity programInfoEntity) {
        ProgramInfoEntity programInfoEntity2 = (ProgramInfoEntity) programInfoEntity;
        // Room's check that this blocking call is not made from inside a suspending transaction
        // runs before the transaction opens.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.deleteAdapter.handle(programInfoEntity2);
            // Only a transaction marked successful commits in endTransaction; if handle throws,
            // this line is skipped and the delete is rolled back.
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final long insertEntity(ProgramInfoEntity programInfoEntity) {
        return insertSingle((ProgramInfoEntity) programInfoEntity);
    }

    @Override
    public final int updateEntity(ProgramInfoEntity programInfoEntity) {
        return updateSingle((ProgramInfoEntity) programInfoEntity);
    }

    public ProgramInfoDaoImpl(RoomDatabase roomDatabase) {
        this.db = roomDatabase;
        this.insertAdapter = new EntityInsertionAdapter<ProgramInfoEntity>(roomDatabase) {
            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `program` (`id`,`sponsor`,`owner`,`name`,`schema_active_version`,`program_space_id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, ProgramInfoEntity programInfoEntity) {
                ProgramInfoEntity programInfoEntity2 = programInfoEntity;
                // A null getter value binds SQL NULL instead of a string; placeholders 1 to 6
                // follow the column list in createQuery, so reordering either side alone would put
                // values in the wrong columns.
                if (programInfoEntity2.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, programInfoEntity2.getId());
                }
                if (programInfoEntity2.getSponsor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, programInfoEntity2.getSponsor());
                }
                if (programInfoEntity2.getOwner() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, programInfoEntity2.getOwner());
                }
                if (programInfoEntity2.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, programInfoEntity2.getName());
                }
                if (programInfoEntity2.getSchemaActiveVersion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, programInfoEntity2.getSchemaActiveVersion());
                }
                if (programInfoEntity2.getProgramSpaceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, programInfoEntity2.getProgramSpaceId());
                }
            }
        };
        this.insertIgnoreAdapter = new EntityInsertionAdapter<ProgramInfoEntity>(roomDatabase) {
            @Override
            public final String createQuery() {
                return "INSERT OR IGNORE INTO `program` (`id`,`sponsor`,`owner`,`name`,`schema_active_version`,`program_space_id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, ProgramInfoEntity programInfoEntity) {
                // Same binding as the aborting insert; only the conflict clause of the query
                // differs.
                ProgramInfoEntity programInfoEntity2 = programInfoEntity;
                if (programInfoEntity2.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, programInfoEntity2.getId());
                }
                if (programInfoEntity2.getSponsor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, programInfoEntity2.getSponsor());
                }
                if (programInfoEntity2.getOwner() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, programInfoEntity2.getOwner());
                }
                if (programInfoEntity2.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, programInfoEntity2.getName());
                }
                if (programInfoEntity2.getSchemaActiveVersion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, programInfoEntity2.getSchemaActiveVersion());
                }
                if (programInfoEntity2.getProgramSpaceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, programInfoEntity2.getProgramSpaceId());
                }
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<ProgramInfoEntity>(roomDatabase) {
            @Override
            public final String createQuery() {
                return "DELETE FROM `program` WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, ProgramInfoEntity programInfoEntity) {
                ProgramInfoEntity programInfoEntity2 = programInfoEntity;
                // Delete matches on id alone, so only placeholder 1 is bound and the other fields
                // play no part.
                if (programInfoEntity2.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, programInfoEntity2.getId());
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ProgramInfoEntity>(roomDatabase) {
            @Override
            public final String createQuery() {
                // id appears twice: placeholder 1 sets the new id and placeholder 7 selects the
                // row, and both come from the same getId, so the row's id is rewritten to its own
                // value.
                return "UPDATE OR ABORT `program` SET `id` = ?,`sponsor` = ?,`owner` = ?,`name` = ?,`schema_active_version` = ?,`program_space_id` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, ProgramInfoEntity programInfoEntity) {
                ProgramInfoEntity programInfoEntity2 = programInfoEntity;
                if (programInfoEntity2.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, programInfoEntity2.getId());
                }
                if (programInfoEntity2.getSponsor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, programInfoEntity2.getSponsor());
                }
                if (programInfoEntity2.getOwner() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, programInfoEntity2.getOwner());
                }
                if (programInfoEntity2.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, programInfoEntity2.getName());
                }
                if (programInfoEntity2.getSchemaActiveVersion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, programInfoEntity2.getSchemaActiveVersion());
                }
                if (programInfoEntity2.getProgramSpaceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, programInfoEntity2.getProgramSpaceId());
                }
                // Placeholder 7 feeds the WHERE clause; with a null id, `id = NULL` is never true
                // in SQL, so no row is updated and the count is 0.
                if (programInfoEntity2.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, programInfoEntity2.getId());
                }
            }
        };
    }

    private long insertSingle(ProgramInfoEntity programInfoEntity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // insertAndReturnId yields the SQLite rowid of the new row.
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(programInfoEntity);
            this.db.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final void insertAllEntity(ArrayList<ProgramInfoEntity> arrayList) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The whole list goes in within one transaction, so one aborting row rolls back every
            // earlier row of the same call.
            this.insertAdapter.insert(arrayList);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final List<Long> insertWithOnConflictIgnore(List<ProgramInfoEntity> list) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The returned list lines up with the input by index, e.g. inputs [A, B] where B
            // conflicts give [rowid of A, -1].
            List<Long> insertAndReturnIdsList = this.insertIgnoreAdapter.insertAndReturnIdsList(list);
            this.db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.db.endTransaction();
        }
    }

    private int updateSingle(ProgramInfoEntity programInfoEntity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle returns the number of rows changed: 1 when the id matched a row, 0 when none
            // did.
            int handle = this.updateAdapter.handle(programInfoEntity);
            this.db.setTransactionSuccessful();
            return handle;
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final void update(ProgramInfoEntity programInfoEntity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Same statement as updateSingle, with the changed-row count discarded.
            this.updateAdapter.handle(programInfoEntity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final void insertOrUpdate(List<ProgramInfoEntity> list) {
        // The nested transactions opened by insertWithOnConflictIgnore and update join this outer
        // one, so the inserts and the follow-up updates commit together or not at all.
        this.db.beginTransaction();
        try {
            if (list != null) {
                // an ignored insert returns -1; those rows already exist and are updated instead
                for (IndexedValue<Long> indexedItem : (Iterable<IndexedValue<Long>>) (Iterable) CollectionsKt.withIndex((Iterable) insertWithOnConflictIgnore(list))) {
                    // For inputs [A, B, C] with B already stored, the ignored insert returns [r1,
                    // -1, r3]; only index 1 takes this branch, so only B is updated.
                    if (((Number) indexedItem.getValue()).longValue() == -1L) {
                        update(list.get(indexedItem.getIndex()));
                    }
                }
                this.db.setTransactionSuccessful();
                return;
            }
            // A null list throws NullPointerException naming programInfoList; the transaction was
            // never marked successful, so the finally block rolls it back.
            throw Preconditions.sanitize(new NullPointerException(Preconditions.nullParameterMessage("programInfoList")), Preconditions.class.getName());
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public final ProgramInfoEntity getEntity(long j) {
        // The query object comes from a shared pool and goes back to it through release in the
        // finally block.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM program WHERE id=?", 1);
        query.bindLong(1, j);
        this.db.assertNotSuspendingTransaction();
        // false asks DBUtil.query not to copy the cursor, and null passes no cancellation signal.
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            // Column indexes are looked up by name, so mapping does not depend on the column order
            // of SELECT *; a missing column throws instead of returning a wrong field.
            int i = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "sponsor");
            int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
            int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "schema_active_version");
            int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "program_space_id");
            ProgramInfoEntity programInfoEntity = null;
            // Only the first row is read; an empty result returns null.
            if (cursor.moveToFirst()) {
                // A column that is NULL in the database becomes a null field of the entity, never
                // an empty string.
                programInfoEntity = new ProgramInfoEntity(cursor.isNull(i) ? null : cursor.getString(i), cursor.isNull(i2) ? null : cursor.getString(i2), cursor.isNull(i3) ? null : cursor.getString(i3), cursor.isNull(i4) ? null : cursor.getString(i4), cursor.isNull(i5) ? null : cursor.getString(i5), cursor.isNull(i6) ? null : cursor.getString(i6));
            }
            return programInfoEntity;
        } finally {
            // The cursor is closed before the query object is released back to the pool.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ProgramInfoEntity getProgramInfoFromId(String str) {
        // IS instead of = lets a null argument match a row whose id is NULL, which = would never
        // match.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM program WHERE id IS ?", 1);
        if (str == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, str);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.db, query, false, null);
        try {
            int i = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "sponsor");
            int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
            int i4 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int i5 = CursorUtil.getColumnIndexOrThrow(cursor, "schema_active_version");
            int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "program_space_id");
            ProgramInfoEntity programInfoEntity = null;
            if (cursor.moveToFirst()) {
                programInfoEntity = new ProgramInfoEntity(cursor.isNull(i) ? null : cursor.getString(i), cursor.isNull(i2) ? null : cursor.getString(i2), cursor.isNull(i3) ? null : cursor.getString(i3), cursor.isNull(i4) ? null : cursor.getString(i4), cursor.isNull(i5) ? null : cursor.getString(i5), cursor.isNull(i6) ? null : cursor.getString(i6));
            }
            return programInfoEntity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void deleteProgramEntity(List<String> list) {
        this.db.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM program WHERE id in(");
        // One placeholder is written per list element, separated by commas, e.g. three ids give
        // "in(?,?,?)".
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        SupportSQLiteStatement compileStatement = this.db.compileStatement(builder.toString());
        int i = 1;
        // Placeholders are 1-based, so the counter starts at 1 and follows list order; a null
        // element binds SQL NULL.
        for (String str : list) {
            if (str == null) {
                compileStatement.bindNull(i);
            } else {
                compileStatement.bindString(i, str);
            }
            i++;
        }
        // The statement is compiled and bound before the transaction opens; only the execution
        // runs inside it.
        this.db.beginTransaction();
        try {
            compileStatement.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    public static List<Class<?>> getClasses() {
        // Returns the shared immutable empty list, so callers cannot add entries to it.
        return Collections.emptyList();
    }
}
