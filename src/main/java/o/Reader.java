/*
 * Implements the token DAO on a Room database through three prepared statement adapters: an
 * insert, a delete by id, and an update by id. Each write method asserts that no suspending
 * transaction is open, then begins a transaction. It marks the transaction successful only after
 * the adapter call returns, so an exception leaves endTransaction to roll back. getEntity reads a
 * single row through a pooled RoomSQLiteQuery. Converters map the modality list, token type and
 * creation time to and from their stored text forms.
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

import com.sylatix.compass.data.datasource.local.dao.TokenDao;
import com.sylatix.compass.data.datasource.local.entity.TokenEntity;
import com.sylatix.compass.domain.models.token.TokenType;

import java.util.Collections;
import java.util.List;

public final class Reader implements TokenDao {
    private final RoomDatabase database;
    /**
     * Deletes rows matched by id alone. The other columns of the entity are ignored.
     */
    private final EntityDeletionOrUpdateAdapter<TokenEntity> deletionAdapter;
    private final EntityInsertionAdapter<TokenEntity> insertionAdapter;
    /**
     * Rewrites every column of the row whose id matches the entity's id.
     */
    private final EntityDeletionOrUpdateAdapter<TokenEntity> updateAdapter;

    @Override
    public final void deleteEntity(TokenEntity obj) {
        TokenEntity tokenEntity = (TokenEntity) obj;
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(tokenEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insertEntity(TokenEntity obj) {
        // The cast changes nothing, because the parameter is already a TokenEntity.
        return insertToken((TokenEntity) obj);
    }

    @Override
    public final int updateEntity(TokenEntity obj) {
        return updateToken((TokenEntity) obj);
    }

    public Reader(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // The nullif turns an id of 0 into NULL in the id column, while any other id is
                // bound as given.
                return "INSERT OR ABORT INTO `token` (`id`,`program_id`,`reliant_app_guid`,`r_Id`,`device_id`,`match_found`,`modality_types`,`type`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                TokenEntity tokenEntity = (TokenEntity) obj;
                supportSQLiteStatement.bindLong(1, tokenEntity.getId());
                if (tokenEntity.getProgramId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, tokenEntity.getProgramId());
                }
                if (tokenEntity.getReliantAppGuid() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, tokenEntity.getReliantAppGuid());
                }
                if (tokenEntity.getRId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, tokenEntity.getRId());
                }
                if (tokenEntity.getDeviceId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, tokenEntity.getDeviceId());
                }
                Number matchFound;
                if (tokenEntity.getMatchFound() == null) {
                    matchFound = null;
                } else {
                    // The Boolean is stored as an integer: true becomes 1, false becomes 0, and
                    // null stays NULL.
                    matchFound = tokenEntity.getMatchFound().booleanValue() ? 1 : 0;
                }
                if (matchFound == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, (long) matchFound.intValue());
                }
                Converters converters = Converters.INSTANCE;
                // The list, type and time are bound as text, and a null result from a converter is
                // bound as NULL.
                String fromModalityTypes = Converters.fromModalityTypes(tokenEntity.getModalityTypes());
                if (fromModalityTypes == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, fromModalityTypes);
                }
                String fromTokenType = Converters.fromTokenType(tokenEntity.getType());
                if (fromTokenType == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, fromTokenType);
                }
                String fromOffsetDateTime = Converters.fromOffsetDateTime(tokenEntity.getCreatedAt());
                if (fromOffsetDateTime == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, fromOffsetDateTime);
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                // Binding the id is enough, because the statement matches on that column alone.
                return "DELETE FROM `token` WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                supportSQLiteStatement.bindLong(1, ((TokenEntity) obj).getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter(roomDatabase) {
            @Override
            public final String createQuery() {
                return "UPDATE OR ABORT `token` SET `id` = ?,`program_id` = ?,`reliant_app_guid` = ?,`r_Id` = ?,`device_id` = ?,`match_found` = ?,`modality_types` = ?,`type` = ?,`created_at` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
                TokenEntity tokenEntity = (TokenEntity) obj;
                supportSQLiteStatement.bindLong(1, tokenEntity.getId());
                if (tokenEntity.getProgramId() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, tokenEntity.getProgramId());
                }
                if (tokenEntity.getReliantAppGuid() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, tokenEntity.getReliantAppGuid());
                }
                if (tokenEntity.getRId() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, tokenEntity.getRId());
                }
                if (tokenEntity.getDeviceId() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, tokenEntity.getDeviceId());
                }
                Number matchFound;
                if (tokenEntity.getMatchFound() == null) {
                    matchFound = null;
                } else {
                    matchFound = tokenEntity.getMatchFound().booleanValue() ? 1 : 0;
                }
                if (matchFound == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindLong(6, (long) matchFound.intValue());
                }
                Converters converters = Converters.INSTANCE;
                String fromModalityTypes = Converters.fromModalityTypes(tokenEntity.getModalityTypes());
                if (fromModalityTypes == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, fromModalityTypes);
                }
                String fromTokenType = Converters.fromTokenType(tokenEntity.getType());
                if (fromTokenType == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, fromTokenType);
                }
                String fromOffsetDateTime = Converters.fromOffsetDateTime(tokenEntity.getCreatedAt());
                if (fromOffsetDateTime == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, fromOffsetDateTime);
                }
                // Position 10 selects the row to update. Without it the WHERE placeholder would
                // have no bound value.
                supportSQLiteStatement.bindLong(10, tokenEntity.getId());
            }
        };
    }

    private long insertToken(TokenEntity tokenEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // insertAndReturnId returns the row id of the new row. That id is read inside the
            // transaction but returned only after endTransaction has run.
            long insertAndReturnId = this.insertionAdapter.insertAndReturnId(tokenEntity);
            this.database.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            this.database.endTransaction();
        }
    }

    private int updateToken(TokenEntity tokenEntity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of rows the update changed, which is 0 when no row has the
            // entity's id.
            int handle = this.updateAdapter.handle(tokenEntity);
            this.database.setTransactionSuccessful();
            return handle;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final TokenEntity getEntity(long id) {
        // Room acquires the query from a pool with one argument slot, and it must be released
        // afterwards. The finally block below does that.
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM token WHERE id=?", 1);
        roomQuery.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        TokenEntity tokenEntity = null;
        String missingValue = null;
        Cursor cursor = DBUtil.query(this.database, roomQuery, false, null);
        try {
            // Each column index is looked up by name, and a missing column throws before any row
            // is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int programIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "program_id");
            int reliantAppGuidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reliant_app_guid");
            int rIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "r_Id");
            int deviceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "device_id");
            int matchFoundIndex = CursorUtil.getColumnIndexOrThrow(cursor, "match_found");
            int modalityTypesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modality_types");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            // Only the first row is read. An empty result leaves tokenEntity null, so callers get
            // null for an unknown id.
            if (cursor.moveToFirst()) {
                long entityId = cursor.getLong(idIndex);
                String programId = cursor.isNull(programIdIndex) ? null : cursor.getString(programIdIndex);
                String reliantAppGuid = cursor.isNull(reliantAppGuidIndex) ? null : cursor.getString(reliantAppGuidIndex);
                String rId = cursor.isNull(rIdIndex) ? null : cursor.getString(rIdIndex);
                String deviceId = cursor.isNull(deviceIdIndex) ? null : cursor.getString(deviceIdIndex);
                // Any non-zero stored integer reads as true, which mirrors the 1 and 0 written by
                // the adapters.
                Boolean matchFound = cursor.isNull(matchFoundIndex) ? null : Boolean.valueOf(cursor.getInt(matchFoundIndex) != 0);
                String modalityTypesValue = cursor.isNull(modalityTypesIndex) ? null : cursor.getString(modalityTypesIndex);
                Converters converters = Converters.INSTANCE;
                List<String> modalityTypes = Converters.toModalityTypes(modalityTypesValue);
                String typeValue = cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex);
                Converters typeConverters = Converters.INSTANCE;
                TokenType type = Converters.toTokenType(typeValue);
                // A NULL creation time passes null on to the time converter.
                String createdAtValue = !cursor.isNull(createdAtIndex) ? cursor.getString(createdAtIndex) : missingValue;
                Converters dateConverters = Converters.INSTANCE;
                tokenEntity = new TokenEntity(entityId, programId, reliantAppGuid, rId, deviceId, matchFound, modalityTypes, type, Converters.toOffsetDateTime(createdAtValue));
            }
        } finally {
            // Runs whether or not reading the row throws, so the cursor is closed and the query is
            // always returned to the pool.
            cursor.close();
            roomQuery.release();
        }
        return tokenEntity;
    }

    /**
     * Returns an empty list, so this DAO needs no type converters supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
