/*
 * Reads and writes profile_stage rows as ProfilePacketEntity objects through Room. The constructor
 * builds insert, delete and update adapters keyed on id and two shared statements keyed on
 * packet_id, all on one RoomDatabase. Writes run in a transaction that is begun, marked successful
 * only after the statement returns, and ended in finally, so a thrown exception commits nothing.
 * Reads acquire a RoomSQLiteQuery, map columns by name into a new entity, then close the cursor
 * and release the query in finally. Status is stored as a string via Converters, and each database
 * path first asserts it is not inside a suspending transaction.
 */
package o;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.compass.data.model.service.request.PacketStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProfileStageDao implements ProfileStageStore {
    /**
     * Shared by every adapter and statement below; supplies the transactions the write methods
     * open and close.
     */
    private final RoomDatabase database;
    /**
     * Writes all nine columns; see the query in the constructor for how an id of 0 is handled.
     */
    private final EntityInsertionAdapter<ProfilePacketEntity> insertionAdapter;
    /**
     * Matches rows by id alone.
     */
    private final EntityDeletionOrUpdateAdapter<ProfilePacketEntity> deletionAdapter;
    /**
     * Rewrites every column of the row whose id equals the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<ProfilePacketEntity> updateAdapter;
    /**
     * Shared statements are acquired per call and must be released afterwards so the compiled
     * statement can be reused.
     */
    private final SharedSQLiteStatement deleteByPacketIdStatement;
    private final SharedSQLiteStatement updateStatusStatement;

    /**
     * Empty because this DAO holds no converter instances; status conversion goes through static
     * Converters calls.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Deletes by id only, so the other fields of the stage are ignored. Passing anything but a
     * ProfilePacketEntity throws ClassCastException, as in the other entity methods.
     */
    @Override
    public final void deleteEntity(ProfilePacketEntity entity) {
        ProfilePacketEntity stage = (ProfilePacketEntity) entity;
        // Guards against being called from within a suspending transaction; the same check
        // precedes every query and write here.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(stage);
            // Reached only if handle returned; if it throws, endTransaction runs without this mark
            // and the delete is rolled back.
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ProfilePacketEntity getEntity(long id) {
        // Returns null when no row has this id.
        return this.getById(id);
    }

    @Override
    public final long insertEntity(ProfilePacketEntity entity) {
        // Returns the row id reported by insertAndReturnId for the inserted row.
        return this.insertProfileStage((ProfilePacketEntity) entity);
    }

    @Override
    public final int updateEntity(ProfilePacketEntity entity) {
        // Returns how many rows the update touched, 0 when no row has this id.
        return this.updateProfileStage((ProfilePacketEntity) entity);
    }

    @Override
    public final List<ProfilePacketEntity> getByStatuses(List<? extends PacketStatus> statuses) {
        // Builds an IN list sized to the input, then binds each status in order. For three
        // statuses the SQL becomes SELECT * FROM profile_stage WHERE status in (?,?,?) with bind
        // indices 1 to 3.
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM profile_stage WHERE status in (");
        int size = statuses.size();
        // One placeholder per requested status.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        // The second argument is the argument count, and it must match the placeholders appended
        // above.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size);
        // Bind positions are 1-based, as in SQLite.
        int index = 1;
        for (PacketStatus status : statuses) {
            String value = Converters.fromPacketStatus(status);
            // A status that converts to null is bound as NULL, and status in (NULL) is never true,
            // so such an entry adds no rows to the result.
            if(value == null) {
                query.bindNull(index);
            }
            else {
                query.bindString(index, value);
            }

            index++;
        }

        this.database.assertNotSuspendingTransaction();
        // Runs without a cancellation signal; the cursor must be closed in finally below.
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            // Indices are looked up by name once, before the loop; a missing column throws instead
            // of silently reading the wrong one.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int packetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packet_id");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int startedSyncingAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "started_syncing_at");
            int endedSyncingAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ended_syncing_at");
            int failureAttemptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "failure_attempts");
            int failureReasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_attempt_failure_reason");
            int profileDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_data");
            // Presized to the row count; an empty match yields an empty list, never null.
            List<ProfilePacketEntity> result = new ArrayList<>(cursor.getCount());
            // Each row becomes a new entity in cursor order; the SQL has no ORDER BY, so that
            // order is whatever the database returns.
            while(cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                String packetId = cursor.isNull(packetIdIndex) ? null : cursor.getString(packetIdIndex);
                String statusValue = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                // A NULL status column is passed through as null input to the converter.
                PacketStatus status = Converters.toPacketStatus(statusValue);
                String createdAt = cursor.isNull(createdAtIndex) ? null : cursor.getString(createdAtIndex);
                String startedSyncingAt = cursor.isNull(startedSyncingAtIndex) ? null : cursor.getString(startedSyncingAtIndex);
                String endedSyncingAt = cursor.isNull(endedSyncingAtIndex) ? null : cursor.getString(endedSyncingAtIndex);
                // Read without a null check, unlike the text columns.
                int failureAttempts = cursor.getInt(failureAttemptsIndex);
                String failureReason = cursor.isNull(failureReasonIndex) ? null : cursor.getString(failureReasonIndex);
                String profileData = cursor.isNull(profileDataIndex) ? null : cursor.getString(profileDataIndex);
                result.add(new ProfilePacketEntity(id, packetId, status, createdAt, startedSyncingAt, endedSyncingAt, failureAttempts, failureReason, profileData));
            }

            return result;
        }
        finally {
            // Runs even if mapping throws: the cursor is closed and the query returned to Room's
            // shared pool.
            cursor.close();
            query.release();
        }
    }

    /**
     * Builds all adapters and shared statements up front against the one database passed in.
     */
    public ProfileStageDao(RoomDatabase database) {
        super();
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ProfilePacketEntity>(database) {
            @Override
            public final void bind(SupportSQLiteStatement target, ProfilePacketEntity entity) {
                ProfilePacketEntity stage = (ProfilePacketEntity) entity;
                // Positions 1 to 9 follow the column list in the INSERT below. An id of 0 reaches
                // the SQL as nullif(0, 0), which is NULL, so no 0 is written; an id of 7 is
                // written as 7.
                target.bindLong(1, stage.id);
                if(stage.packetId == null) {
                    target.bindNull(2);
                }
                else {
                    target.bindString(2, stage.packetId);
                }

                // A status that converts to null is stored as NULL.
                String status = Converters.fromPacketStatus(stage.syncStatus);
                if(status == null) {
                    target.bindNull(3);
                }
                else {
                    target.bindString(3, status);
                }

                if(stage.createdAt == null) {
                    target.bindNull(4);
                }
                else {
                    target.bindString(4, stage.createdAt);
                }

                if(stage.startedSyncingAt == null) {
                    target.bindNull(5);
                }
                else {
                    target.bindString(5, stage.startedSyncingAt);
                }

                if(stage.endedSyncingAt == null) {
                    target.bindNull(6);
                }
                else {
                    target.bindString(6, stage.endedSyncingAt);
                }

                // Bound with no null branch, unlike the text fields.
                target.bindLong(7, stage.failedAttempts);
                if(stage.lastFailedAttemptReason == null) {
                    target.bindNull(8);
                }
                else {
                    target.bindString(8, stage.lastFailedAttemptReason);
                }

                if(stage.profileData == null) {
                    target.bindNull(9);
                    // This early return matches the else branch in the update adapter, since
                    // position 9 is the last one.
                    return;
                }

                target.bindString(9, stage.profileData);
            }

            @Override
            public final String createQuery() {
                // OR ABORT: a constraint conflict aborts this statement and throws, so
                // insertProfileStage never marks its transaction successful.
                return "INSERT OR ABORT INTO `profile_stage` (`id`,`packet_id`,`status`,`created_at`,`started_syncing_at`,`ended_syncing_at`,`failure_attempts`,`last_attempt_failure_reason`,`profile_data`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ProfilePacketEntity>(database) {
            @Override
            public final void bind(SupportSQLiteStatement target, ProfilePacketEntity entity) {
                // Only the id is bound, matching the single placeholder in the DELETE.
                target.bindLong(1, ((ProfilePacketEntity) entity).id);
            }

            @Override
            public final String createQuery() {
                return "DELETE FROM `profile_stage` WHERE `id` = ?";
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ProfilePacketEntity>(database) {
            @Override
            public final void bind(SupportSQLiteStatement target, ProfilePacketEntity entity) {
                ProfilePacketEntity stage = (ProfilePacketEntity) entity;
                // Positions 1 to 9 mirror the insert binding; position 10 repeats the id for the
                // WHERE clause. For an entity with id 5 this runs SET `id` = 5, ... WHERE `id` =
                // 5, so the id itself never changes.
                target.bindLong(1, stage.id);
                if(stage.packetId == null) {
                    target.bindNull(2);
                }
                else {
                    target.bindString(2, stage.packetId);
                }

                String status = Converters.fromPacketStatus(stage.syncStatus);
                if(status == null) {
                    target.bindNull(3);
                }
                else {
                    target.bindString(3, status);
                }

                if(stage.createdAt == null) {
                    target.bindNull(4);
                }
                else {
                    target.bindString(4, stage.createdAt);
                }

                if(stage.startedSyncingAt == null) {
                    target.bindNull(5);
                }
                else {
                    target.bindString(5, stage.startedSyncingAt);
                }

                if(stage.endedSyncingAt == null) {
                    target.bindNull(6);
                }
                else {
                    target.bindString(6, stage.endedSyncingAt);
                }

                target.bindLong(7, stage.failedAttempts);
                if(stage.lastFailedAttemptReason == null) {
                    target.bindNull(8);
                }
                else {
                    target.bindString(8, stage.lastFailedAttemptReason);
                }

                if(stage.profileData == null) {
                    target.bindNull(9);
                }
                else {
                    target.bindString(9, stage.profileData);
                }

                target.bindLong(10, stage.id);
            }

            @Override
            public final String createQuery() {
                // OR ABORT: a constraint conflict aborts and throws, leaving updateProfileStage's
                // transaction uncommitted.
                return "UPDATE OR ABORT `profile_stage` SET `id` = ?,`packet_id` = ?,`status` = ?,`created_at` = ?,`started_syncing_at` = ?,`ended_syncing_at` = ?,`failure_attempts` = ?,`last_attempt_failure_reason` = ?,`profile_data` = ? WHERE `id` = ?";
            }
        };
        this.deleteByPacketIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Removes every row whose packet_id equals the bound value.
                return "DELETE FROM profile_stage WHERE packet_id = ?";
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Sets the status of every row sharing a packet_id; position 1 is the status,
                // position 2 the packet_id.
                return "UPDATE profile_stage set status = ? where packet_id = ? ";
            }
        };
    }

    /**
     * Wraps the insert in its own transaction; if insertAndReturnId throws, the return is skipped
     * and endTransaction rolls back.
     */
    private long insertProfileStage(ProfilePacketEntity stage) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long id = this.insertionAdapter.insertAndReturnId(stage);
            this.database.setTransactionSuccessful();
            return id;
        }
        finally {
            this.database.endTransaction();
        }
    }

    private int updateProfileStage(ProfilePacketEntity stage) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows changed by the UPDATE.
            int updated = this.updateAdapter.handle(stage);
            this.database.setTransactionSuccessful();
            return updated;
        }
        finally {
            // Rolls back if handle threw, since success was never marked.
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteByPacketId(String packetId) {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally after it ends, so the shared
        // statement is returned even when execution throws.
        SupportSQLiteStatement statement = this.deleteByPacketIdStatement.acquire();
        // A null packetId binds NULL, and packet_id = NULL is never true in SQL, so nothing is
        // deleted.
        if(packetId == null) {
            statement.bindNull(1);
        }
        else {
            statement.bindString(1, packetId);
        }

        this.database.beginTransaction();
        try {
            // Runs as a plain update or delete; its affected row count is not returned to the
            // caller.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        }
        finally {
            this.database.endTransaction();
            this.deleteByPacketIdStatement.release(statement);
        }

    }

    @Override
    public final ProfilePacketEntity getById(long id) {
        ProfilePacketEntity stage = null;
        // Returns the first row with this id, or null when none matches.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM profile_stage WHERE id = ?", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int packetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packet_id");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int startedSyncingAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "started_syncing_at");
            int endedSyncingAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ended_syncing_at");
            int failureAttemptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "failure_attempts");
            int failureReasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_attempt_failure_reason");
            int profileDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_data");
            // moveToFirst is false when no row matched, so stage stays null.
            if(cursor.moveToFirst()) {
                long rowId = cursor.getLong(idIndex);
                String packetId = cursor.isNull(packetIdIndex) ? null : cursor.getString(packetIdIndex);
                String statusValue = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                PacketStatus status = Converters.toPacketStatus(statusValue);
                String createdAt = cursor.isNull(createdAtIndex) ? null : cursor.getString(createdAtIndex);
                String startedSyncingAt = cursor.isNull(startedSyncingAtIndex) ? null : cursor.getString(startedSyncingAtIndex);
                String endedSyncingAt = cursor.isNull(endedSyncingAtIndex) ? null : cursor.getString(endedSyncingAtIndex);
                int failureAttempts = cursor.getInt(failureAttemptsIndex);
                String failureReason = cursor.isNull(failureReasonIndex) ? null : cursor.getString(failureReasonIndex);
                String profileData = cursor.isNull(profileDataIndex) ? null : cursor.getString(profileDataIndex);
                stage = new ProfilePacketEntity(rowId, packetId, status, createdAt, startedSyncingAt, endedSyncingAt, failureAttempts, failureReason, profileData);
            }

            return stage;
        }
        finally {
            // Cleanup runs on both the found and not-found paths.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ProfilePacketEntity getByPacketId(String packetId) {
        ProfilePacketEntity stage = null;
        // Returns only the first matching row if several share the packet_id; a null packetId
        // binds NULL, matches nothing, and yields null.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM profile_stage WHERE packet_id = ?", 1);
        if(packetId == null) {
            query.bindNull(1);
        }
        else {
            query.bindString(1, packetId);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int packetIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packet_id");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int startedSyncingAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "started_syncing_at");
            int endedSyncingAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ended_syncing_at");
            int failureAttemptsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "failure_attempts");
            int failureReasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_attempt_failure_reason");
            int profileDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_data");
            if(cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                // Taken from the row rather than the parameter; for a matching row the two are
                // equal.
                String rowPacketId = cursor.isNull(packetIdIndex) ? null : cursor.getString(packetIdIndex);
                String statusValue = cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex);
                PacketStatus status = Converters.toPacketStatus(statusValue);
                String createdAt = cursor.isNull(createdAtIndex) ? null : cursor.getString(createdAtIndex);
                String startedSyncingAt = cursor.isNull(startedSyncingAtIndex) ? null : cursor.getString(startedSyncingAtIndex);
                String endedSyncingAt = cursor.isNull(endedSyncingAtIndex) ? null : cursor.getString(endedSyncingAtIndex);
                int failureAttempts = cursor.getInt(failureAttemptsIndex);
                String failureReason = cursor.isNull(failureReasonIndex) ? null : cursor.getString(failureReasonIndex);
                String profileData = cursor.isNull(profileDataIndex) ? null : cursor.getString(profileDataIndex);
                stage = new ProfilePacketEntity(id, rowPacketId, status, createdAt, startedSyncingAt, endedSyncingAt, failureAttempts, failureReason, profileData);
            }

            return stage;
        }
        finally {
            cursor.close();
            query.release();
        }
    }
}
