/*
 * Stores and reads ApplicationConfigDetailEntity rows in the ra_config table through one
 * RoomDatabase. The constructor builds three statement adapters that turn an entity into bound
 * parameters: one inserts, one deletes by id and one updates by id. Each write runs in its own
 * transaction on the shared database. The four lookups follow one pattern: bind the arguments into
 * a pooled query, run it, map the first row back into an entity by column name, and return null
 * when nothing matches. All calls block and must not be made from inside a suspending transaction.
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

import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess;

import java.util.Collections;
import java.util.List;

/**
 * Data access object for the {@code ra_config} table.
 */
public final class RaConfigDaoImpl implements ApplicationConfigDetailDao {
  /**
   * Every adapter and query in this class runs against this database, and the write methods open
   * their transactions on it.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole entity as a new row. Its statement aborts on a constraint conflict instead of
   * replacing the existing row.
   */
  private final EntityInsertionAdapter<ApplicationConfigDetailEntity> __insertionAdapterOfRaConfig;

  /**
   * Matches rows only by id, so the other fields of the entity passed to deleteEntity play no
   * part.
   */
  private final EntityDeletionOrUpdateAdapter<ApplicationConfigDetailEntity> __deletionAdapterOfRaConfig;

  /**
   * Rewrites every column of the row whose id equals the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<ApplicationConfigDetailEntity> __updateAdapterOfRaConfig;

  /**
   * All three adapters are built once here and bound to the same database. Each takes its SQL from
   * createQuery and binds it again for every entity it handles.
   */
  public RaConfigDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // bind fills positions 1 to 10 in the order of the column list in createQuery. Moving a column
    // in one and not the other would store values under the wrong columns.
    this.__insertionAdapterOfRaConfig = new EntityInsertionAdapter<ApplicationConfigDetailEntity>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR ABORT, a row that breaks a uniqueness or other constraint makes SQLite
        // throw. The surrounding transaction is then never marked successful.
        return "INSERT OR ABORT INTO `ra_config` (`id`,`app_id`,`app_cert_fp`,`app_name`,`app_guid`,`program_id`,`is_sharing_allowed`,`isDelegationAllowed`,`program_space_access`,`is_application_space_enabled`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApplicationConfigDetailEntity value) {
        // A null field is written as SQL NULL, never skipped, so all ten placeholders are always
        // bound.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.appId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appId);
        }
        if (value.appCertificateFingerprint == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.appCertificateFingerprint);
        }
        if (value.applicationName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.applicationName);
        }
        if (value.appGuid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.appGuid);
        }
        if (value.programId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.programId);
        }
        final int _tmp;
        // is_sharing_allowed comes from a primitive boolean, so it has no null case: true is
        // stored as 1 and false as 0.
        _tmp = value.isSharingAllowed ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final Integer _tmp_1;
        // isDelegationAllowed is a Boolean with three states. true becomes 1, false becomes 0, and
        // null stays NULL, so an unset value reads back as null rather than false.
        if (value.isDelegationAllowed == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isDelegationAllowed ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final String _tmp_2;
        // Column 9 holds whatever text Converters produces for the access value. When the
        // converter returns null, the column is stored as NULL.
        _tmp_2 = Converters.fromProgramSpaceAccess(value.programSpaceAccess);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final Integer _tmp_3;
        // This uses the same three-state mapping as column 8: Boolean.TRUE gives 1, Boolean.FALSE
        // gives 0 and null gives NULL.
        if (value.isApplicationSpaceEnabled == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isApplicationSpaceEnabled ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
      }
    };
    // This adapter binds only position 1, the entity's id.
    this.__deletionAdapterOfRaConfig = new EntityDeletionOrUpdateAdapter<ApplicationConfigDetailEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ra_config` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApplicationConfigDetailEntity value) {
        // A null id is bound as NULL. Because id = NULL is never true in SQL, no row is deleted in
        // that case.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    // This adapter fills the same ten columns as the insertion adapter, plus an eleventh
    // placeholder for the WHERE clause.
    this.__updateAdapterOfRaConfig = new EntityDeletionOrUpdateAdapter<ApplicationConfigDetailEntity>(__db) {
      @Override
      public String createQuery() {
        // id appears both in SET and in WHERE with the same value, so a matched row keeps its id.
        // A null id matches no row, and the update count is 0.
        return "UPDATE OR ABORT `ra_config` SET `id` = ?,`app_id` = ?,`app_cert_fp` = ?,`app_name` = ?,`app_guid` = ?,`program_id` = ?,`is_sharing_allowed` = ?,`isDelegationAllowed` = ?,`program_space_access` = ?,`is_application_space_enabled` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ApplicationConfigDetailEntity value) {
        // Positions 1 to 10 are bound exactly as in the insertion adapter. Keep the two bind
        // methods in step when a column changes.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.appId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.appId);
        }
        if (value.appCertificateFingerprint == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.appCertificateFingerprint);
        }
        if (value.applicationName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.applicationName);
        }
        if (value.appGuid == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.appGuid);
        }
        if (value.programId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.programId);
        }
        final int _tmp;
        // As on insert, true is stored as 1 and false as 0.
        _tmp = value.isSharingAllowed ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final Integer _tmp_1;
        if (value.isDelegationAllowed == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isDelegationAllowed ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final String _tmp_2;
        // The access value goes through the same converter as on insert, so stored text stays
        // consistent between inserted and updated rows.
        _tmp_2 = Converters.fromProgramSpaceAccess(value.programSpaceAccess);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isApplicationSpaceEnabled == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isApplicationSpaceEnabled ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        // The id is bound again for the WHERE clause.
        if (value.id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.id);
        }
      }
    };
  }

  /**
   * Returns the row id SQLite assigned to the new row. It comes from insertAndReturnId inside
   * insertEntityInTransaction.
   */
  @Override
  public long insertEntity(final ApplicationConfigDetailEntity entity) {
    // The cast throws ClassCastException for anything other than a ApplicationConfigDetailEntity. The same holds for
    // deleteEntity and updateEntity.
    return insertEntityInTransaction((ApplicationConfigDetailEntity) entity);
  }

  @Override
  public void deleteEntity(final ApplicationConfigDetailEntity entity) {
    final ApplicationConfigDetailEntity config = (ApplicationConfigDetailEntity) entity;
    // Blocking database work is refused here if the current thread is inside a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    // On a thread that already has a transaction open, this one nests inside it, and only the
    // outermost transaction actually commits.
    __db.beginTransaction();
    try {
      // handle returns the number of rows removed, but this method discards it. Callers cannot
      // tell whether a row with that id existed.
      __deletionAdapterOfRaConfig.handle(config);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only when setTransactionSuccessful was reached. If handle throws,
      // the delete is rolled back here and the exception propagates.
      __db.endTransaction();
    }
  }

  /**
   * Returns the number of rows whose id matched the entity's id. The result is 0 when none matched
   * or the id was null.
   */
  @Override
  public int updateEntity(final ApplicationConfigDetailEntity entity) {
    return updateEntityInTransaction((ApplicationConfigDetailEntity) entity);
  }

  /**
   * Reads by id through findById and returns null when no row has that id.
   */
  @Override
  public ApplicationConfigDetailEntity getEntity(final long uid) {
    return findById(uid);
  }

  /**
   * The id is returned only after the transaction is marked successful. If insertAndReturnId
   * throws, for example on an aborted constraint conflict, nothing is committed and no id reaches
   * the caller.
   */
  private long insertEntityInTransaction(final ApplicationConfigDetailEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfRaConfig.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Follows the same begin, mark and end sequence as the insert, so a failed update leaves the
   * table unchanged.
   */
  private int updateEntityInTransaction(final ApplicationConfigDetailEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the update once and returns the count of affected rows.
      int _total = __updateAdapterOfRaConfig.handle(entity);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the first row whose app_id equals appId, or null when none match. The query has no
   * ORDER BY, so it does not fix which of several matching rows comes first.
   */
  @Override
  public ApplicationConfigDetailEntity findByAppId(final String appId) {
    final String _sql = "SELECT * FROM ra_config WHERE app_id = ?";
    // acquire takes a statement from a shared pool, sized here for one argument. The release in
    // the finally block returns it, so it must not be used after this method ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null appId is bound as NULL. Since app_id = NULL is never true, the call then returns
    // null, even when rows have a NULL app_id.
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    __db.assertNotSuspendingTransaction();
    // false tells DBUtil not to copy the cursor's rows into memory, and null means the query has
    // no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because the query uses SELECT *. A missing column throws
      // IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfAppCertFp = CursorUtil.getColumnIndexOrThrow(_cursor, "app_cert_fp");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "app_guid");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfIsSharingAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sharing_allowed");
      final int _cursorIndexOfIsDelegationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelegationAllowed");
      final int _cursorIndexOfProgramSpaceAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "program_space_access");
      final int _cursorIndexOfIsApplicationSpaceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_application_space_enabled");
      final ApplicationConfigDetailEntity _result;
      // Only the first row is mapped, and any further matches are ignored.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        // Each nullable column is tested with isNull first, so a stored NULL becomes a Java null.
        // getLong and getInt return primitives that cannot carry null.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        final String _tmpAppCertFp;
        if (_cursor.isNull(_cursorIndexOfAppCertFp)) {
          _tmpAppCertFp = null;
        } else {
          _tmpAppCertFp = _cursor.getString(_cursorIndexOfAppCertFp);
        }
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpAppGuid;
        if (_cursor.isNull(_cursorIndexOfAppGuid)) {
          _tmpAppGuid = null;
        } else {
          _tmpAppGuid = _cursor.getString(_cursorIndexOfAppGuid);
        }
        final String _tmpProgramId;
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _tmpProgramId = null;
        } else {
          _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        }
        final boolean _tmpIsSharingAllowed;
        final int _tmp;
        // There is no isNull check because the entity field is a primitive boolean. Any non-zero
        // value reads as true: 1 or 2 gives true, and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsSharingAllowed);
        _tmpIsSharingAllowed = _tmp != 0;
        final Boolean _tmpIsDelegationAllowed;
        final Integer _tmp_1;
        // This two-step decode reverses the write mapping: NULL gives null, 0 gives false, and any
        // other integer gives true.
        if (_cursor.isNull(_cursorIndexOfIsDelegationAllowed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelegationAllowed);
        }
        if (_tmp_1 == null) {
          _tmpIsDelegationAllowed = null;
        } else {
          _tmpIsDelegationAllowed = _tmp_1 != 0;
        }
        final ProgramSpaceAccess _tmpProgramSpaceAccess;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfProgramSpaceAccess)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfProgramSpaceAccess);
        }
        // A NULL column reaches the converter as null. What it returns for null or for
        // unrecognised text is decided in Converters.
        _tmpProgramSpaceAccess = Converters.toProgramSpaceAccess(_tmp_2);
        final Boolean _tmpIsApplicationSpaceEnabled;
        final Integer _tmp_3;
        // This is the same three-state decode as isDelegationAllowed, so a NULL column becomes a
        // null Boolean rather than false.
        if (_cursor.isNull(_cursorIndexOfIsApplicationSpaceEnabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsApplicationSpaceEnabled);
        }
        if (_tmp_3 == null) {
          _tmpIsApplicationSpaceEnabled = null;
        } else {
          _tmpIsApplicationSpaceEnabled = _tmp_3 != 0;
        }
        // Constructor arguments follow the table's column order. The argument order must match
        // ApplicationConfigDetailEntity's constructor.
        _result = new ApplicationConfigDetailEntity(_tmpId,_tmpAppId,_tmpAppCertFp,_tmpAppName,_tmpAppGuid,_tmpProgramId,_tmpIsSharingAllowed,_tmpIsDelegationAllowed,_tmpProgramSpaceAccess,_tmpIsApplicationSpaceEnabled);
      } else {
        _result = null;
      }
      // null here means no row matched. It is not an error.
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool. Both steps run even when
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by app GUID and program id, returning null when none match. The parameters
   * arrive as programId then appGuid, but the SQL names app_guid first, so appGuid is bound to
   * position 1.
   */
  @Override
  public ApplicationConfigDetailEntity findByProgramIdAndAppGuid(final String programId, final String appGuid) {
    final String _sql = "SELECT * FROM ra_config WHERE app_guid = ? AND program_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // As with findByAppId, a null for either argument makes its comparison false, so the method
    // returns null.
    if (appGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appGuid);
    }
    _argIndex = 2;
    if (programId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, programId);
    }
    __db.assertNotSuspendingTransaction();
    // The query, cursor and pooled statement are handled exactly as in findByAppId.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfAppCertFp = CursorUtil.getColumnIndexOrThrow(_cursor, "app_cert_fp");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "app_guid");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfIsSharingAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sharing_allowed");
      final int _cursorIndexOfIsDelegationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelegationAllowed");
      final int _cursorIndexOfProgramSpaceAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "program_space_access");
      final int _cursorIndexOfIsApplicationSpaceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_application_space_enabled");
      final ApplicationConfigDetailEntity _result;
      // The mapping below matches findByAppId column for column. A schema change must be applied
      // to all four lookups.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        final String _tmpAppCertFp;
        if (_cursor.isNull(_cursorIndexOfAppCertFp)) {
          _tmpAppCertFp = null;
        } else {
          _tmpAppCertFp = _cursor.getString(_cursorIndexOfAppCertFp);
        }
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpAppGuid;
        if (_cursor.isNull(_cursorIndexOfAppGuid)) {
          _tmpAppGuid = null;
        } else {
          _tmpAppGuid = _cursor.getString(_cursorIndexOfAppGuid);
        }
        final String _tmpProgramId;
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _tmpProgramId = null;
        } else {
          _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        }
        final boolean _tmpIsSharingAllowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSharingAllowed);
        _tmpIsSharingAllowed = _tmp != 0;
        final Boolean _tmpIsDelegationAllowed;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDelegationAllowed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelegationAllowed);
        }
        if (_tmp_1 == null) {
          _tmpIsDelegationAllowed = null;
        } else {
          _tmpIsDelegationAllowed = _tmp_1 != 0;
        }
        final ProgramSpaceAccess _tmpProgramSpaceAccess;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfProgramSpaceAccess)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfProgramSpaceAccess);
        }
        _tmpProgramSpaceAccess = Converters.toProgramSpaceAccess(_tmp_2);
        final Boolean _tmpIsApplicationSpaceEnabled;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsApplicationSpaceEnabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsApplicationSpaceEnabled);
        }
        if (_tmp_3 == null) {
          _tmpIsApplicationSpaceEnabled = null;
        } else {
          _tmpIsApplicationSpaceEnabled = _tmp_3 != 0;
        }
        _result = new ApplicationConfigDetailEntity(_tmpId,_tmpAppId,_tmpAppCertFp,_tmpAppName,_tmpAppGuid,_tmpProgramId,_tmpIsSharingAllowed,_tmpIsDelegationAllowed,_tmpProgramSpaceAccess,_tmpIsApplicationSpaceEnabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same SQL and binding as findByProgramIdAndAppGuid, with its parameters in the order
   * the query uses them. Both methods return the same row for the same pair.
   */
  @Override
  public ApplicationConfigDetailEntity findByAppGuidAndProgramId(final String appGuid, final String programId) {
    final String _sql = "SELECT * FROM ra_config WHERE app_guid = ? AND program_id = ?";
    // Two arguments are bound: appGuid at position 1 for app_guid, then programId at position 2
    // for program_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (appGuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appGuid);
    }
    _argIndex = 2;
    if (programId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, programId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfAppCertFp = CursorUtil.getColumnIndexOrThrow(_cursor, "app_cert_fp");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "app_guid");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfIsSharingAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sharing_allowed");
      final int _cursorIndexOfIsDelegationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelegationAllowed");
      final int _cursorIndexOfProgramSpaceAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "program_space_access");
      final int _cursorIndexOfIsApplicationSpaceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_application_space_enabled");
      final ApplicationConfigDetailEntity _result;
      // Only the first matching row is read. The columns map into the entity in the same way as in
      // the other lookups.
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        final String _tmpAppCertFp;
        if (_cursor.isNull(_cursorIndexOfAppCertFp)) {
          _tmpAppCertFp = null;
        } else {
          _tmpAppCertFp = _cursor.getString(_cursorIndexOfAppCertFp);
        }
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpAppGuid;
        if (_cursor.isNull(_cursorIndexOfAppGuid)) {
          _tmpAppGuid = null;
        } else {
          _tmpAppGuid = _cursor.getString(_cursorIndexOfAppGuid);
        }
        final String _tmpProgramId;
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _tmpProgramId = null;
        } else {
          _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        }
        final boolean _tmpIsSharingAllowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSharingAllowed);
        _tmpIsSharingAllowed = _tmp != 0;
        final Boolean _tmpIsDelegationAllowed;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDelegationAllowed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelegationAllowed);
        }
        if (_tmp_1 == null) {
          _tmpIsDelegationAllowed = null;
        } else {
          _tmpIsDelegationAllowed = _tmp_1 != 0;
        }
        final ProgramSpaceAccess _tmpProgramSpaceAccess;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfProgramSpaceAccess)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfProgramSpaceAccess);
        }
        _tmpProgramSpaceAccess = Converters.toProgramSpaceAccess(_tmp_2);
        final Boolean _tmpIsApplicationSpaceEnabled;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsApplicationSpaceEnabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsApplicationSpaceEnabled);
        }
        if (_tmp_3 == null) {
          _tmpIsApplicationSpaceEnabled = null;
        } else {
          _tmpIsApplicationSpaceEnabled = _tmp_3 != 0;
        }
        _result = new ApplicationConfigDetailEntity(_tmpId,_tmpAppId,_tmpAppCertFp,_tmpAppName,_tmpAppGuid,_tmpProgramId,_tmpIsSharingAllowed,_tmpIsDelegationAllowed,_tmpProgramSpaceAccess,_tmpIsApplicationSpaceEnabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Backs getEntity. Unlike the string lookups, the id is a primitive long and so has no NULL
   * case, and an id with no matching row gives null.
   */
  private ApplicationConfigDetailEntity findById(final long id) {
    final String _sql = "SELECT * FROM ra_config WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the id as an integer, so it matches rows whose stored id has that numeric value.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final int _cursorIndexOfAppCertFp = CursorUtil.getColumnIndexOrThrow(_cursor, "app_cert_fp");
      final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, "app_name");
      final int _cursorIndexOfAppGuid = CursorUtil.getColumnIndexOrThrow(_cursor, "app_guid");
      final int _cursorIndexOfProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "program_id");
      final int _cursorIndexOfIsSharingAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_sharing_allowed");
      final int _cursorIndexOfIsDelegationAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isDelegationAllowed");
      final int _cursorIndexOfProgramSpaceAccess = CursorUtil.getColumnIndexOrThrow(_cursor, "program_space_access");
      final int _cursorIndexOfIsApplicationSpaceEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_application_space_enabled");
      // If no row has this id, the result is null, not an exception.
      final ApplicationConfigDetailEntity _result;
      if (_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpAppId;
        if (_cursor.isNull(_cursorIndexOfAppId)) {
          _tmpAppId = null;
        } else {
          _tmpAppId = _cursor.getString(_cursorIndexOfAppId);
        }
        final String _tmpAppCertFp;
        if (_cursor.isNull(_cursorIndexOfAppCertFp)) {
          _tmpAppCertFp = null;
        } else {
          _tmpAppCertFp = _cursor.getString(_cursorIndexOfAppCertFp);
        }
        final String _tmpAppName;
        if (_cursor.isNull(_cursorIndexOfAppName)) {
          _tmpAppName = null;
        } else {
          _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
        }
        final String _tmpAppGuid;
        if (_cursor.isNull(_cursorIndexOfAppGuid)) {
          _tmpAppGuid = null;
        } else {
          _tmpAppGuid = _cursor.getString(_cursorIndexOfAppGuid);
        }
        final String _tmpProgramId;
        if (_cursor.isNull(_cursorIndexOfProgramId)) {
          _tmpProgramId = null;
        } else {
          _tmpProgramId = _cursor.getString(_cursorIndexOfProgramId);
        }
        final boolean _tmpIsSharingAllowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSharingAllowed);
        _tmpIsSharingAllowed = _tmp != 0;
        final Boolean _tmpIsDelegationAllowed;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsDelegationAllowed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsDelegationAllowed);
        }
        if (_tmp_1 == null) {
          _tmpIsDelegationAllowed = null;
        } else {
          _tmpIsDelegationAllowed = _tmp_1 != 0;
        }
        final ProgramSpaceAccess _tmpProgramSpaceAccess;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfProgramSpaceAccess)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfProgramSpaceAccess);
        }
        _tmpProgramSpaceAccess = Converters.toProgramSpaceAccess(_tmp_2);
        final Boolean _tmpIsApplicationSpaceEnabled;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsApplicationSpaceEnabled)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsApplicationSpaceEnabled);
        }
        if (_tmp_3 == null) {
          _tmpIsApplicationSpaceEnabled = null;
        } else {
          _tmpIsApplicationSpaceEnabled = _tmp_3 != 0;
        }
        _result = new ApplicationConfigDetailEntity(_tmpId,_tmpAppId,_tmpAppCertFp,_tmpAppName,_tmpAppGuid,_tmpProgramId,_tmpIsSharingAllowed,_tmpIsDelegationAllowed,_tmpProgramSpaceAccess,_tmpIsApplicationSpaceEnabled);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty, immutable list. Collections.emptyList gives a shared instance that throws on
   * any attempt to add to it.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
